/*
 * Shows a list of charge records for a date range picked with two date selectors, loading today's
 * records when the screen opens. onCreate binds the views and then calls initView, which fills
 * both selectors with the current date and sends the first request. Picking either date or tapping
 * the lookup text sends the request again through requestGetCnsgnmChrgeList. The result comes back
 * through onSuccess, which hands the new list to the adapter. A reply with an error code, or a
 * failed request, goes to onFail, where a 401 forces a fresh login.
 */
package kr.velriza.rider.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.ConsignListAdapter;
import kr.lantevo.driver.api.resp.money.CnsgnmChrge;
import kr.lantevo.driver.api.resp.money.GetCnsgnmChrgeListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

public class ConsignActivity extends AppBaseActivity
	implements
	WorkInThread.OnResultListener,
	TitleBarView.TitleClickListener,
	SelDateView.SelectDateListener
{
	private Context				mContext;
	private String				TAG				= ConsignActivity.class.getSimpleName();
	@BindView(R.id.v_titlebar)
	TitleBarView				v_titlebar;
	@BindView(R.id.v_start_dt)
	SelDateView					v_start_dt;
	@BindView(R.id.v_end_dt)
	SelDateView					v_end_dt;
	@BindView(R.id.txt_lookup)
	TextView					txt_lookup;
	@BindView(R.id.recycler_consign_list)
	EmptyViewRecyclerView		recycler_consign_list;
	@BindView(R.id.txt_nodata)
	TextView					txt_nodata;
	private ConsignListAdapter	mAdapter;
	private Calendar			mCalendar;
	/**
	 * Handed to the adapter when it is built; onSuccess later replaces this reference with each
	 * response's list.
	 */
	private List<CnsgnmChrge>	mList			= new ArrayList<>();
	private boolean				isMoreData		= false;
	private int					visibleThreshold	= 1;
	/**
	 * Activity LifyCycle Method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_consign);

		mContext = this;
		ButterKnife.bind(this);
		// Holds the current time until a date is picked; both selectors read their first value
		// from it.
		mCalendar = Calendar.getInstance();
		initView();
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

	@Override
	public boolean onSelectDate(View p_view, Calendar p_cal) {
		switch (p_view.getId()) {
		case R.id.v_start_dt: {
			// The picked date is written as yyyy-MM-dd and paired with the end selector's current
			// text, so only the changed bound differs from the previous query.
			mCalendar = p_cal;
			String sDate = UDate.convertStringFromLong(p_cal.getTimeInMillis(), "yyyy-MM-dd");
			v_start_dt.setDate(sDate);
			requestGetCnsgnmChrgeList(sDate, v_end_dt.getDate());
		}
			break;
		case R.id.v_end_dt: {
			mCalendar = p_cal;
			String sDate = UDate.convertStringFromLong(p_cal.getTimeInMillis(), "yyyy-MM-dd");
			v_end_dt.setDate(sDate);
			requestGetCnsgnmChrgeList(v_start_dt.getDate(), sDate);
		}
			break;
		}
		// The pick is reported as handled for both selectors and for any other view id.
		return true;
	}

	@OnClick(R.id.txt_lookup)
	public void onClickTxtLookup() {
		requestGetCnsgnmChrgeList(v_start_dt.getDate(), v_end_dt.getDate());
	}

	private void initTitleBar() {
		v_titlebar.setTitleClickListener(this);
	}

	private void initView() {
		initTitleBar();
		initRecyclerView();
		// Both bounds start as the same day, so the first request covers a single day.
		v_start_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
		v_start_dt.setonSelectListener(this);
		v_end_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
		v_end_dt.setonSelectListener(this);

		// This runs only after the selectors are filled, because it reads their text as the query
		// bounds.
		requestGetCnsgnmChrgeList(v_start_dt.getDate(), v_end_dt.getDate());

	}

	private void initRecyclerView() {
		LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
			false);
		recycler_consign_list.setLayoutManager(llm);
		recycler_consign_list.setEmptyView(txt_nodata);
		recycler_consign_list.setItemAnimator(new DefaultItemAnimator());
		recycler_consign_list.setHasFixedSize(true);

		// Skipping when a decoration exists stops dividers from stacking if the list is set up
		// again on the same view.
		if (recycler_consign_list.getItemDecorationCount() == 0) {
			DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,
				LinearLayoutManager.VERTICAL);

			Drawable divider = ContextCompat.getDrawable(mContext,
				R.drawable.recycle_line_divider_858eb1);
			itemDecoration.setDrawable(divider);
			recycler_consign_list.addItemDecoration(itemDecoration);
		}

		// An existing adapter is kept, so a repeated setup keeps the list already on screen.
		if (mAdapter == null) {
			mAdapter = new ConsignListAdapter(mContext, mList);
			mAdapter.setHasStableIds(true);
		}
		recycler_consign_list.setAdapter(mAdapter);
	}

	int	firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItem;
	/**
	 * Http Request Methods
	 */
	private void requestGetCnsgnmChrgeList(final String start_dt, final String end_dt) {
		Bundle data = new Bundle();
		// The proto ordinal passed here comes back as p_proto in onSuccess or onFail, where it
		// selects the response type.
		new WorkInThread(mContext, API.PROTO.GETCNSGNMCHRGELIST.ordinal(), ConsignActivity.this) {

			@Override
			public void doWork(Bundle p_data) throws IOException {

				// The response is stored under "resp", the key onSuccess reads back, and the
				// session id is read when the work runs rather than when the request is built.
				p_data.putSerializable("resp",
					AsyncRequest.getCnsgnmChrgeList(start_dt, end_dt, UMem.Inst.getSessionId()));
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
		// A reply with a non-success code is passed to onFail with its own code and message, so
		// the server's 401 triggers the same re-login as a transport failure.
		if (resp.getCode() != Validation.SUCCESS.getCode()) {
			onFail(p_proto, resp.getCode(), resp.getMsg());
			return ret;
		}
		switch (API.PROTO.valueOf(p_proto)) {
		case GETCNSGNMCHRGELIST: {
			// The adapter gets the whole list from the response in place of the old entries; no
			// paging or appending is done here.
			mList = ((GetCnsgnmChrgeListResp) resp).getCnsgnmChrges();

			mAdapter.setList(mList);
		}
			break;
		}
		return ret;
	}

	@Override
	public void onFail(int p_proto, int p_errcode, String p_errstr) {
		ULog.w(TAG, "code: " + p_errcode + ", message : " + p_errstr);
		// 401 sends the user to log in again; every other code only shows the message as a short
		// toast.
		if (p_errcode == HttpURLConnection.HTTP_UNAUTHORIZED) {
			onForceReLogin();
		} else {
			Toast.makeText(mContext, p_errstr, Toast.LENGTH_SHORT)
				.show();
		}
	}
}
