/*
 * Holds the reply to a request for a list of organisation users, adding a total count and the user
 * list to whatever HCallResp already carries.
 */
package kr.lantevo.driver.api.resp.user;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.user.OrgnztUser;

public class GetOrgnztuserListResp extends HCallResp {
	private static final long serialVersionUID = 6596337066475899721L;

	@Description("총 관리자 수")
	private Integer totalCount;
	
	@Description("관리자 리스트")
	private List<OrgnztUser> users;

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public List<OrgnztUser> getUsers() {
		return users;
	}

	public void setUsers(List<OrgnztUser> users) {
		this.users = users;
	}
}
