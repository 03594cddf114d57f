/*
 * Response that adds a list of Long mrhstIds to HCallResp; the getter hands back the stored list
 * itself, not a copy.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetCaralcLimitMrhstListResp extends HCallResp {

    private static final long serialVersionUID = -3822367706597667478L;

    @Description("배차 제한 가맹점 ID 리스트")
    private List<Long> mrhstIds;

    public List<Long> getMrhstIds() {
        return mrhstIds;
    }

}
