/*
 * Holds the reply to postMrhstMessageAsync: the HCallResp result plus the message as the server
 * stored it.
 */
package kr.lantevo.driver.api.resp.message;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.message.Message;

public class PostMrhstMessageResp extends HCallResp {

    private static final long serialVersionUID = 1409152033047625162L;

    @Description("등록된 메시지")
    private Message message;

    public Message getMessage() {
        return message;
    }

}
