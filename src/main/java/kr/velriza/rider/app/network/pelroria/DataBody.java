/*
 * Gson-mapped response body that carries the fields of several replies at once: token fields,
 * result and message codes, and site or token-version values. Fields absent from a given reply
 * stay null, or 0 and false for primitives.
 */
package kr.velriza.rider.app.network.pelroria;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataBody implements Serializable {

	@Expose @SerializedName("access_token")
	String access_token;

	@Expose @SerializedName("token_type")
	String token_type;

	/**
	 * Read as a plain int, so a missing value reads as 0, not as "no expiry given".
	 */
	@Expose @SerializedName("expires_in")
	int expires_in;

	@Expose @SerializedName("scope")
	String scope;

	/**
	 * A missing "result" key deserializes as false, the same as an explicit failure.
	 */
	@Expose @SerializedName("result")
	boolean result;

	@Expose @SerializedName("rsp_cd")
	String rsp_cd;

	@Expose @SerializedName("res_msg")
	String res_msg;

	@Expose @SerializedName("site_code")
	String site_code;

	@Expose @SerializedName("token_version_id")
	String token_version_id;

	@Expose @SerializedName("token_val")
	String token_val;

	/**
	 * Like expires_in, a missing period reads as 0.
	 */
	@Expose @SerializedName("period")
	int period;

	@Expose @SerializedName("result_cd")
	String result_cd;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public int getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(int expires_in) {
		this.expires_in = expires_in;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getRsp_cd() {
		return rsp_cd;
	}

	public void setRsp_cd(String rsp_cd) {
		this.rsp_cd = rsp_cd;
	}

	public String getRes_msg() {
		return res_msg;
	}

	public void setRes_msg(String res_msg) {
		this.res_msg = res_msg;
	}

	public String getSite_code() {
		return site_code;
	}

	public void setSite_code(String site_code) {
		this.site_code = site_code;
	}

	public String getToken_version_id() {
		return token_version_id;
	}

	public void setToken_version_id(String token_version_id) {
		this.token_version_id = token_version_id;
	}

	public String getToken_val() {
		return token_val;
	}

	public void setToken_val(String token_val) {
		this.token_val = token_val;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getResult_cd() {
		return result_cd;
	}

	public void setResult_cd(String result_cd) {
		this.result_cd = result_cd;
	}
}
