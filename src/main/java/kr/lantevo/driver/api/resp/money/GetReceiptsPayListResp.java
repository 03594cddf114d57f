/*
 * Wraps a list of ReceiptsPay entries in a response type that extends HCallResp, exposed through
 * one getter and setter pair.
 */
package kr.lantevo.driver.api.resp.money;

import com.bumdori.spring.annotation.Description;

import java.util.List;

import kr.lantevo.lib.api.resp.HCallResp;

public class GetReceiptsPayListResp extends HCallResp {

	private static final long serialVersionUID = 3144988929607887014L;
	@Description("적립금 내역 리스트")
	private List<ReceiptsPay> receiptsPays;
	/**
	 * @return the receiptsPays
	 */
	public List<ReceiptsPay> getReceiptsPays() {
		return receiptsPays;
	}
	/**
	 * @param receiptsPays the receiptsPays to set
	 */
	public void setReceiptsPays(List<ReceiptsPay> receiptsPays) {
		// Stores the caller's list without copying it, so later edits to that list show here.
		this.receiptsPays = receiptsPays;
	}
}
