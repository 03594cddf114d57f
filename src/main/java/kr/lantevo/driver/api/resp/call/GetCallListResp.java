/*
 * Response carrying a list of calls together with a total count and a server time string, all
 * three set independently by the caller.
 */
package kr.lantevo.driver.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;

public class GetCallListResp extends HCallResp {

    private static final long serialVersionUID = 5924123150084733386L;

    @Description("서버 시간<br>mqtt에서와 동일")
    private String serverTime;

    /**
     * calls starts null while totalCount starts at 0, and neither setter updates the other, so
     * totalCount need not equal calls.size().
     */
    @Description("콜 리스트")
    private List<Call> calls = null;

    @Description("총 콜 수")
    private Integer totalCount = 0;

    public List<Call> getCalls() {
        return calls;
    }

    public void setCalls(List<Call> calls) {
        this.calls = calls;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

}
