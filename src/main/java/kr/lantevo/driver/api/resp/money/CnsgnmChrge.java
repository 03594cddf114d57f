package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import java.io.Serializable;

/**
 * Response item for one consignment-fee entry in a list; every field is a wrapper type, so any of
 * them may be null and callers must check before unboxing.
 */
public class CnsgnmChrge implements Serializable {
	/**
	 * Fixed serialVersionUID so that serialized instances stay readable after the field set
	 * changes; change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 6858004608854888218L;
	@Description("요청 시간")
	private Long reqTime;
	@Description("요청일")
	private Long reqDe;
	@Description("콜 ID")
	private Long callSn;
	@Description("탁송료")
	private Integer cnsgnmChrge;
	@Description("가맹점명")
	private String mrhstNm;
	@Description("메모")
	private String ordMemo;
	@Description("출발지 정보")
	private String startInfo;
	@Description("도착지 정보")
	private String alocInfo;
	/**
	 * @return the reqTime
	 */
	public Long getReqTime() {
		return reqTime;
	}
	/**
	 * @param reqTime the reqTime to set
	 */
	public void setReqTime(Long reqTime) {
		this.reqTime = reqTime;
	}
	/**
	 * @return the reqDe
	 */
	public Long getReqDe() {
		return reqDe;
	}
	/**
	 * @param reqDe the reqDe to set
	 */
	public void setReqDe(Long reqDe) {
		this.reqDe = reqDe;
	}
	/**
	 * @return the callSn
	 */
	public Long getCallSn() {
		return callSn;
	}
	/**
	 * @param callSn the callSn to set
	 */
	public void setCallSn(Long callSn) {
		this.callSn = callSn;
	}
	/**
	 * @return the cnsgnmChrge
	 */
	public Integer getCnsgnmChrge() {
		return cnsgnmChrge;
	}
	/**
	 * @param cnsgnmChrge the cnsgnmChrge to set
	 */
	public void setCnsgnmChrge(Integer cnsgnmChrge) {
		this.cnsgnmChrge = cnsgnmChrge;
	}
	/**
	 * @return the mrhstNm
	 */
	public String getMrhstNm() {
		return mrhstNm;
	}
	/**
	 * @param mrhstNm the mrhstNm to set
	 */
	public void setMrhstNm(String mrhstNm) {
		this.mrhstNm = mrhstNm;
	}
	/**
	 * @return the startInfo
	 */
	public String getStartInfo() {
		return startInfo;
	}
	/**
	 * @param startInfo the startInfo to set
	 */
	public void setStartInfo(String startInfo) {
		this.startInfo = startInfo;
	}
	/**
	 * @return the alocInfo
	 */
	public String getAlocInfo() {
		return alocInfo;
	}
	/**
	 * @param alocInfo the alocInfo to set
	 */
	public void setAlocInfo(String alocInfo) {
		this.alocInfo = alocInfo;
	}
	/**
	 * @return the ordMemo
	 */
	public String getOrdMemo() {
		return ordMemo;
	}
	/**
	 * @param ordMemo the ordMemo to set
	 */
	public void setOrdMemo(String ordMemo) {
		this.ordMemo = ordMemo;
	}
	/**
	 * Null fields print as the text "null"; the order here differs from the declaration order,
	 * with ordMemo last, so a log line does not mirror the field layout.
	 */
	@Override
	public String toString() {
		return "CnsgnmChrge [reqTime=" + reqTime + ", reqDe=" + reqDe
				+ ", callSn=" + callSn + ", cnsgnmChrge=" + cnsgnmChrge
				+ ", mrhstNm=" + mrhstNm + ", startInfo=" + startInfo
				+ ", alocInfo=" + alocInfo + ", ordMemo=" + ordMemo + "]";
	}
}
