package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import kr.lantevo.lib.api.resp.HCallResp;

/**
 * Daily settlement figures; each is a nullable Integer, so a missing amount arrives as null rather
 * than 0. No relation such as sum being the total of the other fields is enforced here, and each
 * setter stores its value unchecked.
 */
public class GetDayExcclcResp extends HCallResp {
	private static final long serialVersionUID = 8597200679728180365L;
	/**
	 * Integer caps each amount at 2147483647; larger values cannot be held in these fields.
	 */
	@Description("하루 전 잔액")
	private Integer prevBlce;
	@Description("시작 금액")
	private Integer start;
	@Description("당일 입금")
	private Integer rcp;
	@Description("당일 수익")
	private Integer ern;
	@Description("차감액")
	private Integer deduction;
	@Description("수수료")
	private Integer fee;
	@Description("탁송료")
	private Integer cnsgnm;
	@Description("현금")
	private Integer cash;
	@Description("고용 보험")
	private Integer empinsu;
	@Description("적립금")
	private Integer rsrv;
	@Description("신용")
	private Integer credit;
	@Description("합계")
	private Integer sum;
	@Description("잔액")
	private Integer blce;
	/**
	 * @return the prevBlce
	 */
	public Integer getPrevBlce() {
		return prevBlce;
	}
	/**
	 * @param prevBlce the prevBlce to set
	 */
	public void setPrevBlce(Integer prevBlce) {
		this.prevBlce = prevBlce;
	}
	/**
	 * @return the deduction
	 */
	public Integer getDeduction() {
		return deduction;
	}
	/**
	 * @param deduction the deduction to set
	 */
	public void setDeduction(Integer deduction) {
		this.deduction = deduction;
	}
	/**
	 * @return the start
	 */
	public Integer getStart() {
		return start;
	}
	/**
	 * @param start the start to set
	 */
	public void setStart(Integer start) {
		this.start = start;
	}
	/**
	 * @return the cash
	 */
	public Integer getCash() {
		return cash;
	}
	/**
	 * @param cash the cash to set
	 */
	public void setCash(Integer cash) {
		this.cash = cash;
	}
	/**
	 * @return the rsrv
	 */
	public Integer getRsrv() {
		return rsrv;
	}
	/**
	 * @param rsrv the rsrv to set
	 */
	public void setRsrv(Integer rsrv) {
		this.rsrv = rsrv;
	}
	/**
	 * @return the credit
	 */
	public Integer getCredit() {
		return credit;
	}
	/**
	 * @param credit the credit to set
	 */
	public void setCredit(Integer credit) {
		this.credit = credit;
	}
	/**
	 * @return the sum
	 */
	public Integer getSum() {
		return sum;
	}
	/**
	 * @param sum the sum to set
	 */
	public void setSum(Integer sum) {
		this.sum = sum;
	}
	/**
	 * @return the fee
	 */
	public Integer getFee() {
		return fee;
	}
	/**
	 * @param fee the fee to set
	 */
	public void setFee(Integer fee) {
		this.fee = fee;
	}
	/**
	 * @return the cnsgnm
	 */
	public Integer getCnsgnm() {
		return cnsgnm;
	}
	/**
	 * @param cnsgnm the cnsgnm to set
	 */
	public void setCnsgnm(Integer cnsgnm) {
		this.cnsgnm = cnsgnm;
	}
	/**
	 * @return the ern
	 */
	public Integer getErn() {
		return ern;
	}
	/**
	 * @param ern the ern to set
	 */
	public void setErn(Integer ern) {
		this.ern = ern;
	}
	/**
	 * @return the rcp
	 */
	public Integer getRcp() {
		return rcp;
	}
	/**
	 * @param rcp the rcp to set
	 */
	public void setRcp(Integer rcp) {
		this.rcp = rcp;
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
	/**
	 * @return the empinsu
	 */
	public Integer getEmpinsu() {
		return empinsu;
	}
	/**
	 * @param empinsu the empinsu to set
	 */
	public void setEmpinsu(Integer empinsu) {
		this.empinsu = empinsu;
	}
}
