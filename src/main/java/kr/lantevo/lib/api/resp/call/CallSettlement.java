/*
 * Carries one payment row: the server-filled amount, instalment and approval fields, plus the
 * client-side type marker. Only setle_amount and type have setters, so the screen can edit the
 * amount and the row state while sn and the approval data stay as received.
 */
package kr.lantevo.lib.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

/**
 * One card (or cash) part of a call's payment. type is the payment screen's own row state and
 * is not sent by the server.
 */
public class CallSettlement implements Serializable {

    private static final long serialVersionUID = 4044122895769952169L;

    @Description("결제 번호")
    private Long sn;

    @Description("결제 금액")
    private Integer setle_amount;

    @Description("할부 개월수")
    private String instlmt_month;

    @Description("승인 번호")
    private String confm_no;

    /**
     * confm_de is kept as a String in the yyyy-MM-dd HH:mm:ss form, so any caller that needs a
     * date must parse it itself.
     */
    @Description("승인 일시<br>yyyy-MM-dd HH:mm:ss")
    private String confm_de;

    public static final int TYPE_NEW = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_CASH = 2;
    public static final int TYPE_END = 3;

    /**
     * An int field starts at 0, so a freshly constructed row is TYPE_NEW until setType changes it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getSn() {
        return sn;
    }

    public Integer getSetle_amount() {
        return setle_amount;
    }

    public void setSetle_amount(Integer setle_amount) {
        this.setle_amount = setle_amount;
    }

    public String getInstlmt_month() {
        return instlmt_month;
    }

    public String getConfm_no() {
        return confm_no;
    }

    public String getConfm_de() {
        return confm_de;
    }

}
