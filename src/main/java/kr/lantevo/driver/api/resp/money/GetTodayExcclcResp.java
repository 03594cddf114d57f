package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

/**
 * Reports three amounts as nullable Integers; blce is set on its own and never computed from today
 * or elctc.
 */
public class GetTodayExcclcResp extends HCallResp {
	private static final long serialVersionUID = -2542657198218295940L;
	@Description("당일금액")
	private Integer today;
	@Description("충전금액")
	private Integer elctc;
	@Description("현재잔액")
	private Integer blce;
	/**
	 * @return the today
	 */
	public Integer getToday() {
		return today;
	}
	/**
	 * @param today the today to set
	 */
	public void setToday(Integer today) {
		this.today = today;
	}
	/**
	 * @return the elctc
	 */
	public Integer getElctc() {
		return elctc;
	}
	/**
	 * @param elctc the elctc to set
	 */
	public void setElctc(Integer elctc) {
		this.elctc = elctc;
	}
	/**
	 * @return the blce
	 */
	public Integer getBlce() {
		return blce;
	}
	/**
	 * @param blce the blce to set
	 */
	public void setBlce(Integer blce) {
		this.blce = blce;
	}
}
