package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

/**
 * One deposit or withdrawal entry in the history list; all fields are wrapper types and may be
 * null.
 */
public class ReceiptsPay  implements Serializable{

	private static final long serialVersionUID = 2145447594696742602L;

	/**
	 * Held as a Long; nothing in this class sets its unit or epoch.
	 */
	@Description("발생 일시")
	private Long rcppayDt;
	@Description("발생 사유명(구분)")
	private String rcppayResnNm;
	/**
	 * A coded value whose meanings belong to IPP_SE, which this class does not check; any Integer
	 * is accepted.
	 */
	@Description("입출금 구분<br>IPP_SE 참고")
	private Integer ippSe;
	/**
	 * Held as a String flag with no format enforced here.
	 */
	@Description("출금처리여부(출금)")
	private String defrayAt;
	/**
	 * rcpmny and defray are separate fields rather than one signed amount, and nothing here stops
	 * both being set on the same entry.
	 */
	@Description("입금액")
	private Integer rcpmny; 
	@Description("출금액")
	private Integer defray;
	/**
	 * cyfd and blce are stored as given and are never checked against rcpmny and defray.
	 */
	@Description("시작일 잔액")
	private Integer cyfd;
	@Description("잔액(총적립금)")
	private Integer blce;
	@Description("비고(적용)")
	private String remark;
	@Description("메모")
	private String memo;
	/**
	 * @return the rcppayDt
	 */
	public Long getRcppayDt() {
		return rcppayDt;
	}
	/**
	 * @param rcppayDt the rcppayDt to set
	 */
	public void setRcppayDt(Long rcppayDt) {
		this.rcppayDt = rcppayDt;
	}
	/**
	 * @return the rcppayResnNm
	 */
	public String getRcppayResnNm() {
		return rcppayResnNm;
	}
	/**
	 * @param rcppayResnNm the rcppayResnNm to set
	 */
	public void setRcppayResnNm(String rcppayResnNm) {
		this.rcppayResnNm = rcppayResnNm;
	}
	/**
	 * @return the ippSe
	 */
	public Integer getIppSe() {
		return ippSe;
	}
	/**
	 * @param ippSe the ippSe to set
	 */
	public void setIppSe(Integer ippSe) {
		this.ippSe = ippSe;
	}
	/**
	 * @return the defrayAt
	 */
	public String getDefrayAt() {
		return defrayAt;
	}
	/**
	 * @param defrayAt the defrayAt to set
	 */
	public void setDefrayAt(String defrayAt) {
		this.defrayAt = defrayAt;
	}
	/**
	 * @return the rcpmny
	 */
	public Integer getRcpmny() {
		return rcpmny;
	}
	/**
	 * @param rcpmny the rcpmny to set
	 */
	public void setRcpmny(Integer rcpmny) {
		this.rcpmny = rcpmny;
	}
	/**
	 * @return the defray
	 */
	public Integer getDefray() {
		return defray;
	}
	/**
	 * @param defray the defray to set
	 */
	public void setDefray(Integer defray) {
		this.defray = defray;
	}
	/**
	 * @return the cyfd
	 */
	public Integer getCyfd() {
		return cyfd;
	}
	/**
	 * @param cyfd the cyfd to set
	 */
	public void setCyfd(Integer cyfd) {
		this.cyfd = cyfd;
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
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @return the memo
	 */
	public String getMemo() {
		return memo;
	}
	/**
	 * @param memo the memo to set
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}
	/**
	 * Includes memo and remark as free text, so whatever they contain appears in any log that
	 * prints this object.
	 */
	@Override
	public String toString() {
		return "ReceiptsPay [rcppayDt=" + rcppayDt + ", rcppayResnNm="
				+ rcppayResnNm + ", ippSe=" + ippSe + ", defrayAt="
				+ defrayAt + ", rcpmny=" + rcpmny + ", defray=" + defray
				+ ", cyfd=" + cyfd + ", blce=" + blce + ", remark=" + remark
				+ ", memo=" + memo + "]";
	}
}
