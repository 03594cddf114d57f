/*
 * Response that adds one split card payment, as a CallSettlement, to what HCallResp holds; settle
 * has no setter and is returned as stored.
 */
package kr.lantevo.lib.api.resp.call;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.CallSettlement;

public class CardSettleResp extends HCallResp {

    private static final long serialVersionUID = -1074631710152516301L;

    @Description("분할 카드 결제 내역")
    private CallSettlement settle;

    public CallSettlement getSettle() {
        return settle;
    }

}
