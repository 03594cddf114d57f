/*
 * Pairs a Call with a selection flag so a list can mark calls on or off.
 */
package kr.velriza.rider.app.network.data;

import kr.lantevo.lib.api.resp.call.Call;

public class SelectableCall {
	/**
	 * New wrappers start selected.
	 */
	boolean isSelect = true;
	Call call;

	public SelectableCall() {
	}

	public SelectableCall(Call call) {
		this.call = call;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public Call getCall() {
		return call;
	}

	public void setCall(Call call) {
		this.call = call;
	}
}
