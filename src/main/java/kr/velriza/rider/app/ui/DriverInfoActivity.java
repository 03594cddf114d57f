/*
 * Shows the rider's profile, balance, bank accounts and identity details, fetched from the server
 * when the screen opens. onCreate binds the views, sets up the title bar, then calls
 * requestGetInfo. The reply arrives in onSuccess, which passes it to setData for display and saves
 * several fields to UPref and the balance to UMem. Nationality and visa go through UPref on the
 * way to the screen, so a value saved earlier is still shown when a reply leaves it empty.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.driver.api.resp.driver.GetDriverInfoResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

public class DriverInfoActivity extends AppBaseActivity
	implements
	WorkInThread.OnResultListener,
	TitleBarView.TitleClickListener
{
	private Context		mContext;
	private String		TAG	= DriverInfoActivity.class.getSimpleName();
	@BindView(R.id.v_titlebar)
	TitleBarView		v_titlebar;
	@BindView(R.id.v_belong)
	BotLineTextView		v_belong;
	@BindView(R.id.v_name)
	BotLineTextView		v_name;
	@BindView(R.id.v_phone)
	BotLineTextView		v_phone;
	@BindView(R.id.v_cid)
	BotLineTextView		v_cid;
	@BindView(R.id.v_saved_money)
	BotLineTextView		v_saved_money;
	@BindView(R.id.v_vitual_account)
	BotLineTextView		v_vitual_account;
	@BindView(R.id.v_withdraw_account)
	BotLineTextView		v_withdraw_account;
	@BindView(R.id.v_account_name)
	BotLineTextView		v_account_name;
	@BindView(R.id.v_verify_name)
	BotLineTextView		v_verify_name;
	@BindView(R.id.v_verify_ihidnum)
	BotLineTextView		v_verify_ihidnum;
	@BindView(R.id.v_verify_nationality)
	BotLineTextView		v_verify_nationality;
	@BindView(R.id.v_verify_visa)
	BotLineTextView		v_verify_visa;
	/**
	 * Activity LifyCycle Method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_driver_info);

		mContext = this;
		ButterKnife.bind(this);
		initView();
		// The request is sent only after binding, because the reply fills the bound views.
		requestGetInfo();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * TitleView Listener
	 */
	@Override
	public void onTitleClick(View p_view) {
		int id = p_view.getId();

		if (R.id.img_menu == id) {
			onBackPressed();
		}
	}

	private void initTitleBar() {
		v_titlebar.setTitleClickListener(this);
	}

	private void initView() {
		initTitleBar();

	}

	private void setData(GetDriverInfoResp resp) {
		if (resp != null) {
			v_belong.setValue(resp.getBhfNm());
			v_name.setValue(resp.getDrverNM());
			// The phone number and balance are formatted by UString helpers; the balance is cut to
			// an int first, so any fraction is dropped.
			v_phone.setValue(UString.getPhoneNumberFormat(resp.getTelno()));
			v_cid.setValue(resp.getCid());
			v_saved_money.setValue(UString.changeNumberWon(resp.getAccmlBlce().intValue()));
			// Account and owner rows are filled only when the reply has a value, so an empty value
			// leaves the row as the layout defines it.
			if (!UString.isEmpty(resp.getVirtualBankAccount()))
				v_vitual_account.setValue(resp.getVirtualBankNm() + " (" + resp.getVirtualBankAccount() + ")");
			if (!UString.isEmpty(resp.getBankAccount()))
				v_withdraw_account.setValue(resp.getBankNm() + " (" + resp.getBankAccount() + ")");
			if (!UString.isEmpty(resp.getBankOwner()))
				v_account_name.setValue(resp.getBankOwner());
			// Name and ID number come only from saved preferences, not from this reply.
			v_verify_name.setValue(UPref.getString(mContext, UPref.StringKey.VERIFY_NAME));
			v_verify_ihidnum.setValue(UString.getIhidNumFormat(
				UPref.getString(mContext, UPref.StringKey.VERIFY_IHIDNUM)));
			// A non-empty nationality from the server replaces the saved one; a null or empty one
			// keeps the saved value.
			if (resp.getNationality() != null && !resp.getNationality().isEmpty()) {
				UPref.setString(mContext, UPref.StringKey.VERIFY_NATIONALITY, resp.getNationality());
			}
			if (!UPref.getString(mContext, UPref.StringKey.VERIFY_NATIONALITY).isEmpty()) {
				v_verify_nationality.setValue(UPref.getString(mContext, UPref.StringKey.VERIFY_NATIONALITY));
				v_verify_nationality.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the row's space in the layout, so the rows below do not move up.
				v_verify_nationality.setVisibility(View.INVISIBLE);
			}
			// Visa type follows the same rule as nationality: save when present, then display
			// whatever is saved.
			if (resp.getVisa_type() != null && !resp.getVisa_type().isEmpty()) {
				UPref.setString(mContext, UPref.StringKey.VERIFY_VISA, resp.getVisa_type());
			}
			if (!UPref.getString(mContext, UPref.StringKey.VERIFY_VISA).isEmpty()) {
				v_verify_visa.setValue(UPref.getString(mContext, UPref.StringKey.VERIFY_VISA));
				v_verify_visa.setVisibility(View.VISIBLE);
			} else {
				v_verify_visa.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Http Request Methods
	 */
	private void requestGetInfo() {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.GETINFO.ordinal(), DriverInfoActivity.this) {

			@Override
			public void doWork(Bundle p_data) throws IOException {

				// The reply is stored under "resp" for onSuccess to read, and the session id is
				// read when the work runs.
				p_data.putSerializable("resp",
					AsyncRequest.getInfo(UMem.Inst.getSessionId()));
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	/**
	 * WorkInThread Callback Methods
	 */
	@Override
	public boolean onSuccess(int p_proto, Bundle p_data) {
		boolean ret = true;

		HCallResp resp = (HCallResp) p_data.getSerializable("resp");
		// A non-success code goes to onFail with the server's code and message, so a 401 here also
		// forces a new login.
		if (resp != null && resp.getCode() != Validation.SUCCESS.getCode()) {
			onFail(p_proto, resp.getCode(), resp.getMsg());
			return ret;
		}
		switch (API.PROTO.valueOf(p_proto)) {
		case GETINFO: {
			GetDriverInfoResp driverInfoResp = (GetDriverInfoResp) resp;
			if (driverInfoResp == null) {
				Toast.makeText(mContext, "기사 정보 조회를 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT)
					.show();
				delayFinish();
				return ret;
			}
			setData(driverInfoResp);
			// Profile and bank values are saved after display so other screens can read them from
			// preferences without asking the server again.
			UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, driverInfoResp.getVirtualBankNm());
			UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, driverInfoResp.getVirtualBankAccount());
			UPref.setString(mContext, UPref.StringKey.BANK_NAME, driverInfoResp.getBankNm());
			UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT, driverInfoResp.getBankAccount());
			UPref.setString(mContext, UPref.StringKey.ORGNZT_NM, driverInfoResp.getBhfNm());
			UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, driverInfoResp.getDrverNM());
			UPref.setString(mContext, UPref.StringKey.CID, driverInfoResp.getCid());
			// The balance is kept in the in-memory UMem instance, not in preferences.
			UMem.Inst.setAccmlBlce(driverInfoResp.getAccmlBlce());
		}
			break;
		}
		return ret;
	}

	@Override
	public void onFail(int p_proto, int p_errcode, String p_errstr) {
		ULog.w(TAG, "code: " + p_errcode + ", message : " + p_errstr);
		// 401 forces a new login; any other failure shows its message in a short toast.
		if (p_errcode == 401) {
			onForceReLogin();
		} else {
			Toast.makeText(mContext, p_errstr, Toast.LENGTH_SHORT)
				.show();
		}
	}
}
