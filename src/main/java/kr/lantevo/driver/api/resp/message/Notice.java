/*
 * One entry of the GetNoticeListResp list: a serializable bean whose three fields each have a
 * plain getter and setter with no checks.
 */
package kr.lantevo.driver.api.resp.message;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

public class Notice implements Serializable {

    private static final long serialVersionUID = -3949694397914627044L;

    @Description("공지 ID")
    private Long noticeId;

    @Description("공지 내용")
    private String notice;

    @Description("등록 일시(ms)")
    private Long regDt;

    public Long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * A boxed Long, so it is null rather than 0 when the time is left out, and unboxing it then
     * throws.
     */
    public Long getRegDt() {
        return regDt;
    }

    public void setRegDt(Long regDt) {
        this.regDt = regDt;
    }

}
