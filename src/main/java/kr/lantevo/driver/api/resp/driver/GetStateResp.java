/*
 * Driver state response with the accumulated-balance start and current pair, the time of the last
 * message received from the organization, and delivery count and charge totals.
 */
package kr.lantevo.driver.api.resp.driver;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.etc.PairInteger;

public class GetStateResp extends HCallResp {
    private static final long serialVersionUID = 1562384661502090290L;

    @Description("적립금 금액<br>number1: 시작 금액, number2: 현재 잔액")
    private PairInteger accmlBlce;

    @Description("단체로 부터 수신한 메시지 최종 일시")
    private Long lastMessageDt;

    /**
     * Delivery count and charge sum are Long and start at 0L, so a caller that never sets them
     * reads 0 rather than null; unlike the other fields, they carry no Description.
     */
    private Long deliveryCount = 0L;
    private Long deliveryChargeSum = 0L;

    public PairInteger getAccmlBlce() {
        return accmlBlce;
    }

    public void setAccmlBlce(PairInteger accmlBlce) {
        this.accmlBlce = accmlBlce;
    }

    public Long getLastMessageDt() {
        return lastMessageDt;
    }

    public void setLastMessageDt(Long lastMessageDt) {
        this.lastMessageDt = lastMessageDt;
    }

    public Long getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(Long deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public Long getDeliveryChargeSum() {
        return deliveryChargeSum;
    }

    public void setDeliveryChargeSum(Long deliveryChargeSum) {
        this.deliveryChargeSum = deliveryChargeSum;
    }

}
