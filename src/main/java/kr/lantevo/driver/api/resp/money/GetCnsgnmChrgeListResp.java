/*
 * Holds a list of CnsgnmChrge entries in a response type that extends HCallResp, read and replaced
 * through one getter and setter pair.
 */
package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetCnsgnmChrgeListResp extends HCallResp {
	private static final long serialVersionUID = 8500925445171631640L;
	@Description("탁송료 리스트")
	private List<CnsgnmChrge> cnsgnmChrges;

	/**
	 * @return the cnsgnmChrges
	 */
	public List<CnsgnmChrge> getCnsgnmChrges() {
		// Returns the stored reference itself, which is null until the setter runs.
		return cnsgnmChrges;
	}

	/**
	 * @param cnsgnmChrges the cnsgnmChrges to set
	 */
	public void setCnsgnmChrges(List<CnsgnmChrge> cnsgnmChrges) {
		this.cnsgnmChrges = cnsgnmChrges;
	}
}
