/*
 * One manager entry with an id, a name and the time of the last message. The id and the time have
 * setters, while the name stays as received.
 */
package kr.lantevo.lib.api.resp.user;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class OrgnztUser implements Serializable {

    private static final long serialVersionUID = 2130961578306922461L;

    @Description("관리자 ID")
    private String userid;

    /**
     * usernm has no setter, so only reflection or deserialization fills it.
     */
    @Description("관리자명")
    private String usernm;

    /**
     * lastmessagedt is a Long in milliseconds, per its description, so check it for null before
     * treating it as a number.
     */
    @Description("마지막 메시지 일시(ms)")
    private Long lastmessagedt;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernm() {
        return usernm;
    }

    public Long getLastmessagedt() {
        return lastmessagedt;
    }

    public void setLastmessagedt(Long lastmessagedt) {
        this.lastmessagedt = lastmessagedt;
    }

}
