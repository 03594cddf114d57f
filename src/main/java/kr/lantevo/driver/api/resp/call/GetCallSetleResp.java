/*
 * Response carrying the card payment approval record for a call: merchant details (business
 * number, phone, representative), approval date and number, installment months, amount, terminal
 * ID and VAN ID. Each value is a plain field the caller sets, with no validation or defaults, so
 * any of them may be null.
 */
package kr.lantevo.driver.api.resp.call;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetCallSetleResp extends HCallResp {

    private static final long serialVersionUID = -369388619620157423L;

    @Description("사업자 번호")
    private String bizrno;

    @Description("가맹점 전화번호")
    private String bsnTelno;

    /**
     * The approval date is a Long rather than a string or date type; its encoding is decided by
     * whoever sets it.
     */
    @Description("승인일")
    private Long confmDe;

    @Description("승인 번호")
    private String confmNo;

    /**
     * Installment months has no range check here; null and any integer pass through unchanged.
     */
    @Description("할부 개월수")
    private Integer instlmtMonth;

    @Description("가맹점 대표명")
    private String rprsntv;

    /**
     * The amount is an Integer, so it cannot carry values above Integer.MAX_VALUE.
     */
    @Description("결제 금액")
    private Integer setleAmount;

    @Description("TID")
    private String tid;

    @Description("VAN ID")
    private Integer vanId;

    public Integer getVanId() {
        return vanId;
    }

    public void setVanId(Integer vanId) {
        this.vanId = vanId;
    }

    public String getBizrno() {
        return bizrno;
    }

    public void setBizrno(String bizrno) {
        this.bizrno = bizrno;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRprsntv() {
        return rprsntv;
    }

    public void setRprsntv(String rprsntv) {
        this.rprsntv = rprsntv;
    }

    public String getBsnTelno() {
        return bsnTelno;
    }

    public void setBsnTelno(String bsnTelno) {
        this.bsnTelno = bsnTelno;
    }

    public Long getConfmDe() {
        return confmDe;
    }

    public void setConfmDe(Long confmDe) {
        this.confmDe = confmDe;
    }

    public String getConfmNo() {
        return confmNo;
    }

    public void setConfmNo(String confmNo) {
        this.confmNo = confmNo;
    }

    public Integer getInstlmtMonth() {
        return instlmtMonth;
    }

    public void setInstlmtMonth(Integer instlmtMonth) {
        this.instlmtMonth = instlmtMonth;
    }

    public Integer getSetleAmount() {
        return setleAmount;
    }

    public void setSetleAmount(Integer setleAmount) {
        this.setleAmount = setleAmount;
    }

    /**
     * Lists vanId first, unlike the declaration order, and omits inherited HCallResp fields.
     */
    @Override
    public String toString() {
        return "GetCallSetleResp [vanId=" + vanId + ", bizrno=" + bizrno + ", tid=" + tid + ", rprsntv=" + rprsntv
                + ", bsnTelno=" + bsnTelno + ", confmDe=" + confmDe + ", confmNo=" + confmNo + ", instlmtMonth="
                + instlmtMonth + ", setleAmount=" + setleAmount + "]";
    }

}
