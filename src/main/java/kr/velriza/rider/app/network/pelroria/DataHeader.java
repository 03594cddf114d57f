/*
 * Gson-mapped response header holding a gateway result code, its message and a transaction id.
 */
package kr.velriza.rider.app.network.pelroria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataHeader implements Serializable {
	@Expose @SerializedName("GW_RSLT_CD")
	String GW_RSLT_CD;

	@Expose @SerializedName("GW_RSLT_MSG")
	String GW_RSLT_MSG;

	@Expose @SerializedName("TRAN_ID")
	String TRAN_ID;

	public String getGW_RSLT_CD() {
		return GW_RSLT_CD;
	}

	public void setGW_RSLT_CD(String GW_RSLT_CD) {
		this.GW_RSLT_CD = GW_RSLT_CD;
	}

	public String getGW_RSLT_MSG() {
		return GW_RSLT_MSG;
	}

	public void setGW_RSLT_MSG(String GW_RSLT_MSG) {
		this.GW_RSLT_MSG = GW_RSLT_MSG;
	}

	public String getTRAN_ID() {
		return TRAN_ID;
	}

	public void setTRAN_ID(String TRAN_ID) {
		this.TRAN_ID = TRAN_ID;
	}
}
