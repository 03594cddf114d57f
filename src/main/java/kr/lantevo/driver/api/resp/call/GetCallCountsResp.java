/*
 * Response holding five per-category call counts, each a plain field the caller sets
 * independently; nothing here derives one count from another or checks that they add up.
 */
package kr.lantevo.driver.api.resp.call;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetCallCountsResp extends HCallResp {

    private static final long serialVersionUID = 7573747700176243191L;

    /**
     * Counts start at 0, so a count the caller never sets reads as 0, but each setter accepts null
     * and stores it unchanged.
     */
    @Description("신규(접수) 콜 수")
    private Integer newCount = 0;

    @Description("운행 콜 수")
    private Integer runningCount = 0;

    @Description("완료 콜 수")
    private Integer completeCount = 0;

    @Description("카드 완료 콜 수")
    private Integer cardCompleteCount = 0;

    /**
     * Counts running calls of other drivers in the same branch, kept apart from runningCount.
     */
    @Description("타기사(같은 지점) 운행 콜 수")
    private Integer otherRunningCount = 0;

    public Integer getNewCount() {
        return newCount;
    }

    public void setNewCount(Integer newCount) {
        this.newCount = newCount;
    }

    public Integer getRunningCount() {
        return runningCount;
    }

    public void setRunningCount(Integer runningCount) {
        this.runningCount = runningCount;
    }

    public Integer getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(Integer completeCount) {
        this.completeCount = completeCount;
    }

    public Integer getCardCompleteCount() {
        return cardCompleteCount;
    }

    public void setCardCompleteCount(Integer cardCompleteCount) {
        this.cardCompleteCount = cardCompleteCount;
    }

    public Integer getOtherRunningCount() {
        return otherRunningCount;
    }

    public void setOtherRunningCount(Integer otherRunningCount) {
        this.otherRunningCount = otherRunningCount;
    }

    /**
     * Prints only this class's five counts; fields inherited from HCallResp are left out of the
     * string.
     */
    @Override
    public String toString() {
        return "GetCallCountsResp [newCount=" + newCount + ", runningCount=" + runningCount + ", completeCount="
                + completeCount + ", cardCompleteCount=" + cardCompleteCount + ", otherRunningCount="
                + otherRunningCount + "]";
    }

}
