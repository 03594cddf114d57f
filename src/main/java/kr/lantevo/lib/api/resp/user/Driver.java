/*
 * One driver entry with an id, a name and the time of the last message. The id and the time have
 * setters, while the name stays as received.
 */
package kr.lantevo.lib.api.resp.user;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class Driver implements Serializable {

    private static final long serialVersionUID = -2137071685478474616L;

    @Description("기사 ID")
    private String drverId;

    /**
     * drverNm has no setter, so only reflection or deserialization fills it.
     */
    @Description("기사명")
    private String drverNm;

    /**
     * lastMessageDt is a Long in milliseconds, per its description, so check it for null before
     * treating it as a number.
     */
    @Description("마지막 메시지 일시(ms)")
    private Long lastMessageDt;

    public String getDrverId() {
        return drverId;
    }

    public void setDrverId(String drverId) {
        this.drverId = drverId;
    }

    public String getDrverNm() {
        return drverNm;
    }

    public Long getLastMessageDt() {
        return lastMessageDt;
    }

    public void setLastMessageDt(Long lastMessageDt) {
        this.lastMessageDt = lastMessageDt;
    }

}
