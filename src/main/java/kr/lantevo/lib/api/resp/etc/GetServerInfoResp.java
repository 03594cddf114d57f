/*
 * Response that adds a list of ServerInfo entries to HCallResp; the getter returns the stored list
 * itself, which may be null.
 */
package kr.lantevo.lib.api.resp.etc;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetServerInfoResp extends HCallResp {

    private static final long serialVersionUID = -1671276211023356591L;

    @Description("서버 정보 리스트")
    private List<ServerInfo> serverInfoList;

    public List<ServerInfo> getServerInfoList() {
        return serverInfoList;
    }

}
