/*
 * Holds the reply to the notices request: the HCallResp result plus a list of Notice entries, with
 * no total count, unlike the message lists.
 */
package kr.lantevo.driver.api.resp.message;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetNoticeListResp extends HCallResp {

    private static final long serialVersionUID = 4517301690320214779L;

    @Description("공지 리스트")
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }

}
