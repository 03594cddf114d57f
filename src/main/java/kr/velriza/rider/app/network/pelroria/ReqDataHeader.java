/*
 * Request header holding a country code and transaction id, with plain accessors and no Gson
 * annotations.
 */
package kr.velriza.rider.app.network.pelroria;

public class ReqDataHeader {
	String CNTY_CD;
	String TRAN_ID;

	public String getCNTY_CD() {
		return CNTY_CD;
	}

	public void setCNTY_CD(String CNTY_CD) {
		this.CNTY_CD = CNTY_CD;
	}

	public String getTRAN_ID() {
		return TRAN_ID;
	}

	public void setTRAN_ID(String TRAN_ID) {
		this.TRAN_ID = TRAN_ID;
	}
}
