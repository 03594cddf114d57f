/*
 * Response that adds one withdrawal fee amount to HCallResp; fee is a boxed Integer, so it can be
 * null.
 */
package kr.lantevo.lib.api.resp.money;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetWithdrawAccmlFeeResp extends HCallResp {

    private static final long serialVersionUID = 3263872624304660318L;

    @Description("출금 수수료")
    private Integer fee;

    public Integer getFee() {
        return fee;
    }

}
