/*
 * Response carrying a call's change-history list on top of the HCallResp base fields; the list
 * stays null until setChghsts is called.
 */
package kr.lantevo.driver.api.resp.call;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.CallChghst;

public class GetCallChghstListResp extends HCallResp {

    private static final long serialVersionUID = -5545255254484580892L;

    /**
     * The setter stores the list reference as passed, without copying it.
     */
    @Description("변경 이력 리스트")
    private List<CallChghst> chghsts;

    public List<CallChghst> getChghsts() {
        return chghsts;
    }

    public void setChghsts(List<CallChghst> chghsts) {
        this.chghsts = chghsts;
    }

}
