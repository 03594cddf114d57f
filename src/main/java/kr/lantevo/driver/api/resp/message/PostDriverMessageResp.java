/*
 * Holds the reply to postDriverMessageAsync: the HCallResp result plus the message as the server
 * stored it.
 */
package kr.lantevo.driver.api.resp.message;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.message.Message;

public class PostDriverMessageResp extends HCallResp {

    private static final long serialVersionUID = 547604532872155472L;

    @Description("등록된 메시지")
    private Message message;

    public Message getMessage() {
        return message;
    }

}
