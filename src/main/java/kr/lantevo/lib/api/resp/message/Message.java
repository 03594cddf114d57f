/*
 * Mutable bean for one chat message, with an id, a registration time, text and sender fields.
 * Every field has a getter and a setter, so the caller can build a message locally or fill one
 * from a reply.
 */
package kr.lantevo.lib.api.resp.message;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 2538430326883606584L;

    @Description("메시지 ID")
    private Long messageid;

    /**
     * regdt is a Long in milliseconds per its description, so it is null rather than 0 when unset.
     */
    @Description("등록 일시(ms)")
    private Long regdt;

    @Description("메시지")
    private String message;

    /**
     * trnsmiterSe holds an OWNER_SE code: for example, 1404 for BHF or 1406 for DRVER. Because it
     * is an Integer, compare it with equals or after a null check.
     */
    @Description("발신자 구분<br>OWNER_SE 참고")
    private Integer trnsmiterSe;

    @Description("발신자 ID")
    private String trnsmiterId;

    @Description("발신자명")
    private String trnsmiterNm;

    public Long getMessageid() {
        return messageid;
    }

    public void setMessageid(Long messageid) {
        this.messageid = messageid;
    }

    public Long getRegdt() {
        return regdt;
    }

    public void setRegdt(Long regdt) {
        this.regdt = regdt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTrnsmiterSe() {
        return trnsmiterSe;
    }

    public void setTrnsmiterSe(Integer trnsmiterSe) {
        this.trnsmiterSe = trnsmiterSe;
    }

    public String getTrnsmiterId() {
        return trnsmiterId;
    }

    public void setTrnsmiterId(String trnsmiterId) {
        this.trnsmiterId = trnsmiterId;
    }

    public String getTrnsmiterNm() {
        return trnsmiterNm;
    }

    public void setTrnsmiterNm(String trnsmiterNm) {
        this.trnsmiterNm = trnsmiterNm;
    }

}
