/*
 * Response for a single call's detail, with two extra Integer values, grabTime and cancelLimit,
 * set alongside it.
 */
package kr.lantevo.driver.api.resp.call;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;

public class GetCallResp extends HCallResp {

    private static final long serialVersionUID = -5801470782504273632L;

    @Description("콜 상세")
    private Call call;

    /**
     * grabTime and cancelLimit have no default and no Description, so they stay null until set;
     * this class does not define their units.
     */
    private Integer grabTime;

    private Integer cancelLimit;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Integer getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(Integer grabTime) {
        this.grabTime = grabTime;
    }

    public Integer getCancelLimit() {
        return cancelLimit;
    }

    public void setCancelLimit(Integer cancelLimit) {
        this.cancelLimit = cancelLimit;
    }

}
