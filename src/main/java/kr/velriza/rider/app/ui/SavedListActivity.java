/*
 * 적립금 관리: the reserve money deposits and withdrawals for a date range picked with two date
 * selectors, today's when the screen opens. A row opens its detail; the withdrawal button opens
 * WithdrawDialog. A reply with an error code, or a failed request, goes to onFail, where a 401
 * forces a fresh login.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.VerticalSpaceItemDecoration;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.SavedListAdapter;
import kr.velriza.rider.app.ui.dialog.SavedListDetailDialog;
import kr.velriza.rider.app.ui.dialog.WithdrawDialog;
import kr.lantevo.driver.api.resp.money.GetReceiptsPayListResp;
import kr.lantevo.driver.api.resp.money.ReceiptsPay;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

/**
 * Serves as the result listener for its own WorkInThread requests, the title bar listener and the
 * date listener for both date selectors.
 */
public class SavedListActivity extends AppBaseActivity
	implements
	WorkInThread.OnResultListener,
	TitleBarView.TitleClickListener,
	SelDateView.SelectDateListener
{
	private Context				mContext;
	private String				TAG				= SavedListActivity.class.getSimpleName();
	@BindView(R.id.v_titlebar)
	TitleBarView				v_titlebar;
	@BindView(R.id.v_start_dt)
	SelDateView					v_start_dt;
	@BindView(R.id.v_end_dt)
	SelDateView					v_end_dt;
	@BindView(R.id.recycler_saved_list)
	EmptyViewRecyclerView		recycler_saved_list;
	@BindView(R.id.txt_nodata)
	TextView					txt_nodata;
	private SavedListAdapter	mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_saved_list);

		mContext = this;
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void onTitleClick(View p_view) {
		if (R.id.img_menu == p_view.getId()) {
			onBackPressed();
		}
	}

	@Override
	public boolean onSelectDate(View p_view, Calendar p_cal) {
		// The picked day is written back in yyyy-MM-dd, the same format the selectors start with,
		// before both dates are read again.
		String sDate = UDate.convertStringFromLong(p_cal.getTimeInMillis(), "yyyy-MM-dd");
		((SelDateView) p_view).setDate(sDate);
		// Any pick, start or end, reloads the list at once with both selectors' current dates; the
		// lookup button repeats the same request.
		requestGetReceiptsPayList(v_start_dt.getDate(), v_end_dt.getDate());
		return true;
	}

	@OnClick(R.id.txt_lookup)
	public void onClickTxtLookup() {
		requestGetReceiptsPayList(v_start_dt.getDate(), v_end_dt.getDate());
	}

	// 출금 신청
	@OnClick(R.id.txt_withdraw)
	public void onClickTxtWithdraw() {
		// the dialog shows itself on construction
		new WithdrawDialog(mContext);
	}

	/**
	 * Called by SavedListAdapter when a row is tapped.
	 */
	public void showSavedItemDetail(ReceiptsPay item) {
		new SavedListDetailDialog(mContext, item);
	}

	private void initView() {
		v_titlebar.setTitleClickListener(this);

		recycler_saved_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		recycler_saved_list.setEmptyView(txt_nodata);
		recycler_saved_list.setItemAnimator(new DefaultItemAnimator());
		recycler_saved_list.setHasFixedSize(true);
		// The count check keeps the R.dimen.dp6 spacing from being added a second time if initView
		// runs again on the same list.
		if (recycler_saved_list.getItemDecorationCount() == 0) {
			recycler_saved_list.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp6)));
		}
		if (mAdapter == null) {
			mAdapter = new SavedListAdapter(mContext);
			mAdapter.setHasStableIds(true);
		}
		recycler_saved_list.setAdapter(mAdapter);

		// Both ends start on today, so the first load covers a single day.
		String today = UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
		v_start_dt.setDate(today);
		v_start_dt.setonSelectListener(this);
		v_end_dt.setDate(today);
		v_end_dt.setonSelectListener(this);

		// Runs after the listeners are set and the dates filled, so the first request uses today
		// for both ends.
		requestGetReceiptsPayList(v_start_dt.getDate(), v_end_dt.getDate());
	}

	private void requestGetReceiptsPayList(final String start_dt, final String end_dt) {
		Bundle data = new Bundle();
		// The proto ordinal travels as the command id and comes back in onSuccess and onFail as
		// p_proto.
		new WorkInThread(mContext, API.PROTO.GETRECEIPTSPAYLIST.ordinal(), SavedListActivity.this) {

			@Override
			public void doWork(Bundle p_data) throws IOException {
				p_data.putSerializable("resp",
					AsyncRequest.getReceiptsPayList(start_dt, end_dt, UMem.Inst.getSessionId()));
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	@Override
	public boolean onSuccess(int p_proto, Bundle p_data) {
		HCallResp resp = (HCallResp) p_data.getSerializable("resp");
		// An error code in a delivered reply is treated like a failed request: it goes to onFail,
		// and true is still returned.
		if (resp.getCode() != Validation.SUCCESS.getCode()) {
			onFail(p_proto, resp.getCode(), resp.getMsg());
			return true;
		}
		switch (API.PROTO.valueOf(p_proto)) {
		// Any other proto is ignored; only this one is requested from this screen.
		case GETRECEIPTSPAYLIST:
			mAdapter.setList(((GetReceiptsPayListResp) resp).getReceiptsPays());
			break;
		}
		return true;
	}

	@Override
	public void onFail(int p_proto, int p_errcode, String p_errstr) {
		ULog.w(TAG, "code: " + p_errcode + ", message : " + p_errstr);
		// HTTP_UNAUTHORIZED is 401; every other code only shows the message as a toast.
		if (p_errcode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			onForceReLogin();
		} else {
			Toast.makeText(mContext, p_errstr, Toast.LENGTH_SHORT).show();
		}
	}
}
