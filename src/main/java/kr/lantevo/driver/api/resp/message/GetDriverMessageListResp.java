/*
 * Holds the reply to the drivers/messages list: the HCallResp result, a total count and a list of
 * Message entries.
 */
package kr.lantevo.driver.api.resp.message;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.message.Message;

public class GetDriverMessageListResp extends HCallResp {

    private static final long serialVersionUID = 2906761691520264884L;

    @Description("총 메시지 수")
    private Integer totalCount;

    @Description("메시지 리스트<br>오래된 순")
    private List<Message> messages;

    /**
     * A boxed Integer, so a count missing from the reply reads as null; unboxing it to int throws.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    public List<Message> getMessages() {
        return messages;
    }

}
