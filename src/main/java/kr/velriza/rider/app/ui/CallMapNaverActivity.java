/*
 * Shows one delivery call on a map, with its shop and customer markers, the driver's own position
 * and lines between them, and lets the driver accept, release, pick up or complete that call.
 * onCreate reads the call from the intent, and initView fills the text fields and then calls
 * initMap. initMap either fetches the running calls to show alongside this one or uses this call
 * alone. drawMarker needs both the NaverMap from onMapReady and a non-empty mapCallList, so it is
 * called from both paths and draws on whichever comes second. Server requests run on WorkInThread,
 * and their results come back to onSuccess and onFail, which route them by request id.
 */
package kr.velriza.rider.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.DeviceUtils;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.dialog.CardPayDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.lantevo.driver.api.resp.call.GetCallListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.SETLE_SE;

/**
 * Acts as the listener for its own background requests, title-bar clicks and map readiness.
 */
public class CallMapNaverActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, OnMapReadyCallback {
	private String TAG = CallMapNaverActivity.class.getSimpleName();
	@BindView(R.id.v_titlebar) TitleBarView v_titlebar;
	@BindView(R.id.map_view) MapView mapView;

	@BindView(R.id.txt_show_info) TextView txt_show_info;
	@BindView(R.id.layout_info) LinearLayout layout_info;
	@BindView(R.id.txt_start_addr) TextView txt_start_addr;
	@BindView(R.id.txt_start_info) TextView txt_start_info;
	@BindView(R.id.txt_end_addr) TextView txt_end_addr;
	@BindView(R.id.txt_target_addr) TextView txt_target_addr;
	@BindView(R.id.txt_end_phone) TextView txt_end_phone;
	@BindView(R.id.txt_end_distance_price) TextView txt_end_distance_price;

	@BindView(R.id.img_settle_se) ImageView img_settle_se;

	@BindView(R.id.txt_accept) TextView txt_accept;
	@BindView(R.id.txt_cancel) TextView txt_cancel;
	@BindView(R.id.layout_accept) LinearLayout layout_accept;

	@BindView(R.id.layoutRunningBtns) LinearLayout layoutRunningBtns;
	@BindView(R.id.txtDetailCall) TextView txtDetailCall;
	@BindView(R.id.txtPickup) TextView txtPickup;
	@BindView(R.id.txtComplete) TextView txtComplete;

	/**
	 * Static handle to the live instance; set in onCreate and cleared in onDestroy, so it is null
	 * once the screen is destroyed.
	 */
	public static CallMapNaverActivity gMapActivity;

	private Context mContext;

	private NaverMap naverMap;

	private Call mCall;

	/**
	 * Grab-mode state: the timer and isBattleMode are set only when the call is 접수 and a non-zero
	 * grab time was passed; callGrabTime is in seconds, and countdownSecond is overwritten with it
	 * before the timer starts.
	 */
	private CountDownTimer countdownTimer;
	private int countdownSecond = 10;
	private boolean isBattleMode = false;
	private int callGrabTime = 0;
	/**
	 * Passed on to CallDetailActivity and, after a grab release in battle mode, written back into
	 * MainActivity plus one.
	 */
	private int callCancelLimit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_call_map_naver);

		mContext = this;
		gMapActivity = this;

		ButterKnife.bind(this);
		DeviceUtils.keepScreenOn(this);

		// MapView needs every lifecycle callback forwarded, starting with onCreate before
		// getMapAsync; the overrides below each forward one.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(this);

		mCall = (Call) getIntent().getSerializableExtra("ext_reg_call_detail");
		callGrabTime = getIntent().getIntExtra("ext_call_detail_grab_time", 0);
		callCancelLimit = getIntent().getIntExtra("ext_call_detail_cancel_limit", 0);

		initView();

		// Battle mode applies only to a call still in 접수 with a grab time; without a grab time no
		// countdown runs and back simply closes.
		if (mCall != null && DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
			if (callGrabTime != 0) {
				isBattleMode = true;
				countdownSecond = callGrabTime;
				startBattleModeTimer();
			}
		}

		// Paired with the unregisterReceiver in onDestroy; the broadcast only triggers a redraw,
		// and the driver position itself is read from UMem.
		registerReceiver(locationBroadcastReceiver, new IntentFilter("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		mapView.onStart();
	}

	@Override
	public void onResume() {
	    super.onResume();
		ULog.e(TAG, "onResume");
	    mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ULog.e(TAG, "OnPause");
		mapView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mapView.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		gMapActivity = null;
		// Cancelling here stops a pending onFinish from calling onBackPressed on a destroyed
		// screen.
		if (countdownTimer != null)
			countdownTimer.cancel();

		unregisterReceiver(locationBroadcastReceiver);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onBackPressed() {
		// The timer is cancelled first because its onFinish also lands here, so expiry and a
		// manual back take the same path without firing twice.
		if (countdownTimer != null)
			countdownTimer.cancel();

		// While the call is still grabbed in battle mode, back asks the server to release it
		// instead of closing; the screen then closes through delayFinish in onSuccess.
		if (isBattleMode && DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
			requestReleaseCallGrab(mCall.getCallSn());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void onFinish() {
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful payment is passed on to this screen's caller as RESULT_OK before closing.
		if (requestCode == Define.REQ_CALL_PAYMENT && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			onFinish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startBattleModeTimer() {
		// Runs for callGrabTime seconds with one tick per second; each tick decrements the counter
		// before showing it, so a grab time of 10 shows 취소(9) on the first tick.
		countdownTimer = new CountDownTimer(callGrabTime * 1000, 1000) {
			@Override public void onTick(long millisUntilFinished) {
				countdownSecond--;
				txt_cancel.setText(String.format("취소(%d)",countdownSecond));
			}
			@Override public void onFinish() {
				// Expiry behaves like pressing back, so in battle mode it releases the grab.
				onBackPressed();
			}
		}.start();
	}

	@Override
	public void onTitleClick(View v) {
		// Only the menu icon is handled, and it behaves like back.
		switch (v.getId()) {
			case R.id.img_menu:
				onBackPressed();
				break;
		}
	}

	@OnClick(R.id.txt_accept) public void onClickAccept() {
		// Acceptance is only possible while the call is in 접수.
		if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
			// OpratCo is the cap on calls in 운행; null or 0 means no cap. With OpratCo 3 and 3
			// calls already running, the accept is refused with a toast.
			if (UMem.Inst.getOpratCo() != null && UMem.Inst.getOpratCo() != 0 && UMem.Inst.getOpratCo() <= UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode())) {
				Toast.makeText(mContext,"제한 콜 수를 초과했습니다.", Toast.LENGTH_SHORT).show();
			} else {
				// The grab countdown stops here, so it cannot release the call being accepted.
				if (countdownTimer != null)
					countdownTimer.cancel();
				requestPutRunCall(mCall.getCallSn());
			}
		}
	}

	@OnClick(R.id.txt_cancel) public void onClickCancel() {
		// Same path as back, so in battle mode cancel releases the grab rather than just closing.
		onBackPressed();
	}

	@OnClick(R.id.txt_show_info) public void showInfo() {
		// Toggles the info panel; the button label follows the panel's state.
		if (layout_info.getVisibility() == View.VISIBLE) {
			layout_info.setVisibility(View.GONE);
			txt_show_info.setText("지도 정보 보기");
		} else {
			layout_info.setVisibility(View.VISIBLE);
			txt_show_info.setText("지도 정보 닫기");
		}
	}

	@OnClick({R.id.txtDetailCall}) public void onClickDetail(View v) {
		Utils.singleClick(v);
		// Hands the same three extras to the detail screen and closes this one, so the two screens
		// replace each other rather than stack.
		Intent i = new Intent();
		i.setClass(this, CallDetailActivity.class);
		i.putExtra("ext_reg_call_detail", mCall);
		i.putExtra("ext_call_detail_grab_time", callGrabTime);
		i.putExtra("ext_call_detail_cancel_limit", callCancelLimit);
		startActivity(i);
		finish();
	}

	@OnClick({R.id.txtPickup}) public void onClickPickup(View v) {
		Utils.singleClick(v);
		// Pickup is only sent for a call in 운행; in any other state the tap does nothing.
		if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
			requestPutPickupCall(mCall.getCallSn());
		}
	}

	@OnClick({R.id.txtComplete}) public void onClickComplete(View v) {
		Utils.singleClick(v);
		// The settlement code is turned into its name and back into an enum, and that enum
		// supplies the code sent with the complete request.
		String setleSeName = SETLE_SE.valueOf(mCall.getSetleSe()).getName();
		SETLE_SE setleSe = SETLE_SE.valueOfName(setleSeName);
		// Card payments go through a dialog and PaymentActivity; every other type completes
		// directly with the driver memo as the note.
		if (SETLE_SE.카드.getName().equals(setleSeName)) {
			showCardPayDialog();    //카드 결제 타입
		} else {
			requestPutCompleteCall(mCall.getCallSn(), setleSe.getCode(), mCall.getDriverMemo());
		}
	}
	private void showCardPayDialog() {
		new CardPayDialog(mContext, mCall);
	}
	/**
	 * Both card-pay starters open PaymentActivity for REQ_CALL_PAYMENT and differ only in the type
	 * extra; RESULT_OK comes back through onActivityResult.
	 */
	public void callSingleCardPay() {
		Intent i = new Intent(mContext, PaymentActivity.class);
		i.putExtra("ext_reg_call_detail", mCall);
		i.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_PAY);
		startActivityForResult(i, Define.REQ_CALL_PAYMENT);
	}
	public void callDivisionCardPay() {
		Intent i = new Intent(mContext, PaymentActivity.class);
		i.putExtra("ext_reg_call_detail", mCall);
		i.putExtra("ext_type", PaymentActivity.TYPE_DIVISION_PAY);
		startActivityForResult(i, Define.REQ_CALL_PAYMENT);
	}

	private void initTitleBar() {
		v_titlebar.setTitleClickListener(this);
	}

	private void initView() {
		initTitleBar();
		// 위치정보
		if (mCall.getStrtpntLo() == null || mCall.getStrtpntLa() == null) {
			Toast.makeText(mContext,"상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (mCall.getAlocLo() == null || mCall.getAlocLa() == null) {
			Toast.makeText(mContext,"고객의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// 접수 shows the accept bar and hides the info panel and its toggle; any other state shows
		// the info panel, and the running buttons appear only in 운행 or 픽업.
		if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.접수)) {
			layout_accept.setVisibility(View.VISIBLE);
			txt_show_info.setVisibility(View.GONE);
			layout_info.setVisibility(View.GONE);
		} else {
			layout_accept.setVisibility(View.GONE);
			txt_show_info.setVisibility(View.GONE);
			layout_info.setVisibility(View.VISIBLE);

			if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행) || DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
				// Once picked up, the pickup button is hidden and only detail and complete remain.
				if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업))
					txtPickup.setVisibility(View.GONE);
				layoutRunningBtns.setVisibility(View.VISIBLE);
			} else {
				layoutRunningBtns.setVisibility(View.GONE);
			}
		}

		// 시작위치
		txt_start_info.setText(mCall.getStartInfo());

		// 시작위치
		String start_addr = mCall.getStrtpntDong();
		// Address parts are appended with single spaces only when non-empty; dong "A", detail "B"
		// and an empty third part give "A B".
		if (!UString.isEmpty(mCall.getStrtpntAdresDtl())) {
			start_addr = start_addr + " " + mCall.getStrtpntAdresDtl();
		}
		if (!UString.isEmpty(mCall.getStrtpntOtlnmap())) {
			start_addr = start_addr + " " + mCall.getStrtpntOtlnmap();
		}
		txt_start_addr.setText(start_addr);

		// 배달지 주소
		txt_end_phone.setText(UString.getPhoneNumberFormat(mCall.getAlocTelno()));

		String end_addr = mCall.getAlocDong();
		if (!UString.isEmpty(mCall.getAlocAdresDtl())) {
			end_addr = end_addr + " " + mCall.getAlocAdresDtl();
		}
		if (!UString.isEmpty(mCall.getAlocOtlnmap())) {
			end_addr = end_addr + " " + mCall.getAlocOtlnmap();
		}

		// The road-name line appears only for a call in 운행 or 픽업 that has a non-empty road-name
		// address.
		txt_target_addr.setVisibility(View.GONE);
		if ((mCall.getDlvrSttus() == DLVR_STTUS.운행.getCode() || mCall.getDlvrSttus() == DLVR_STTUS.픽업.getCode())
				&& !TextUtils.isEmpty(mCall.getAlocRdnmadr())) {
			txt_target_addr.setVisibility(View.VISIBLE);
			txt_target_addr.setText(mCall.getAlocRdnmadr());
		}
		// A nickname takes priority over the building name; at most one of the two is appended.
		if (!UString.isEmpty(mCall.getNickNm())) {
			end_addr = end_addr + " " + mCall.getNickNm();
		} else if (!UString.isEmpty(mCall.getAlocBuld())) {
			end_addr = end_addr + " " + mCall.getAlocBuld();
		}
		// The road-name address forms the first line and the composed address the second.
		txt_end_addr.setText(mCall.getAlocRdnmadr() + "\n" + end_addr);

		// 결제타입
		if (mCall.getDlvrSttus() != DLVR_STTUS.완료.getCode()) {
			switch (SETLE_SE.valueOf(mCall.getSetleSe())) {
				case 현금:
					img_settle_se.setBackgroundResource(R.drawable.ico_money);
					break;
				case 카드:
					img_settle_se.setBackgroundResource(R.drawable.ico_card);
					break;
				case 선결제:
					img_settle_se.setBackgroundResource(R.drawable.ico_finish);
					break;
				case 신용:
					img_settle_se.setBackgroundResource(R.drawable.ico_credit);
					break;
				default:
					img_settle_se.setVisibility(View.GONE);
					break;
			}
		} else {
			img_settle_se.setVisibility(View.GONE);
		}

		// 거리/금액
		float distanceMeters = 0;
		Location myLocation = UMem.Inst.getLocation();

		Location startLocation = null;
		if (mCall.getStrtpntLa() != null && mCall.getStrtpntLo() != null) {
			startLocation = new Location("shop");
			startLocation.setLatitude(mCall.getStrtpntLa());
			startLocation.setLongitude(mCall.getStrtpntLo());
		}

		Location endLocation = null;
		if (mCall.getAlocLa() != null && mCall.getAlocLo() != null) {
			endLocation = new Location("customer");
			endLocation.setLatitude(mCall.getAlocLa());
			endLocation.setLongitude(mCall.getAlocLo());
		}

		// For the driver's own call the distance goes to the shop while in 운행 and to the customer
		// while in 픽업; for another driver's call it is measured only in 접수, to the shop.
		if (UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(mCall.getDriverId())) {
			if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행)) {
				if (myLocation != null && startLocation != null)
					distanceMeters = startLocation.distanceTo(myLocation);
			} else if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
				if (myLocation != null && endLocation != null)
					distanceMeters = endLocation.distanceTo(myLocation);
			}
		} else {
			if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.접수)) {
				if (myLocation != null && startLocation != null)
					distanceMeters = startLocation.distanceTo(myLocation);
			}
		}
		// Shows distance and food charge together, separated by a slash.
		txt_end_distance_price.setText(UString.formatDistance(distanceMeters) + " / " + UString.changeNumberWon(mCall.getFoodChrge()));

		// Runs last, after both coordinate checks have passed.
		initMap();
	}

	// 지도설정
	private void initMap() {
		ULog.e(TAG, "initMap~~~~");
		// A call in 접수 is shown alongside the driver's running calls (first page); in any other
		// state only this call is drawn.
		if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()) == DLVR_STTUS.접수) {
			requestGetRunningCallList(1, Define.CNT_PER_PAGE);
		} else {
			setCallList(null);
		}
	}
	/**
	 * Fetched calls go first and this screen's call is appended last; drawMarker does nothing
	 * until onMapReady has also supplied the map.
	 */
	private void setCallList(List<Call> arCall) {
		if (arCall != null) {
			mapCallList.addAll(arCall);
		}
		mapCallList.add(mCall);
		drawMarker(true);
	}
	/**
	 * Overlays drawn by the last drawMarker pass; removeAllMarkers detaches them before each
	 * redraw.
	 */
	private ArrayList<Call> mapCallList = new ArrayList<>();

	private List<Marker> allMarkers = new ArrayList<>();
	private List<PathOverlay> allPaths = new ArrayList<>();
	/**
	 * Set by addItemMarker for ICON_TYPE_MY, so at most one driver marker is drawn per pass.
	 */
	private Marker driverMarker = null;

	private void drawMarker(boolean bMove) {
		ULog.e(TAG, "drawMarker");
		// Returns until both the map and at least one call are present; the second of onMapReady
		// and setCallList therefore does the first draw.
		if (naverMap == null || mapCallList.size() == 0)
			return;
		removeAllMarkers();
		allMarkers.clear();
		allPaths.clear();
		driverMarker = null;

		ULog.e(TAG, "drawMarker~~~~~!!@");

		List<LatLng> positions = new ArrayList<>();

		if (mapCallList != null && mapCallList.size() > 0) {
			for (int i = 0; i < mapCallList.size(); i++) {
				Call call = mapCallList.get(i);
				// A null shop call count is shown as 0.
				int mrhstCallCount = call.getMrhstCallCount() == null ? 0 : call.getMrhstCallCount();

				// 출발지

				LatLng position = addItemMarker(ICON_TYPE_START, call.getMrhstNm() +"(" + mrhstCallCount + ")", call.getStrtpntLa(), call.getStrtpntLo(), call);
				// Once a call is picked up, its shop no longer counts toward the camera bounds.
				if (call.getDlvrSttus() != DLVR_STTUS.픽업.getCode()) {
					positions.add(position);
				}

				// Whole minutes since the request; 5 min 30 s gives 5, because the division
				// truncates.
				Long diffMinute = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
				// 도착지
				position = addItemMarker(ICON_TYPE_END, MqttUtil.getAlocName(call) +" "+"("+diffMinute+")", call.getAlocLa(), call.getAlocLo(), call);
				// While in 운행, the customer point counts toward the bounds only when
				// CFG_RUN_MAP_MODE is 0.
				if (call.getDlvrSttus() != DLVR_STTUS.운행.getCode()) {
					positions.add(position);
				} else {
					if (UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE) == 0)
						positions.add(position);
				}

				// 기사위치
				Location myLocation = UMem.Inst.getLocation();
				// The driver marker with its running-call count is drawn on the first pass through
				// the loop, and only if this screen's call has a driver name.
				if (driverMarker == null && myLocation != null && !UString.isEmpty(mCall.getDriverNm())) {
					int myCount = UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode());
					position = addItemMarker(ICON_TYPE_MY, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME)+"("+myCount+")", myLocation.getLatitude(), myLocation.getLongitude(), call);
					positions.add(position);
				}

				// 마커연결선 (콜 상태에 따라..)
				PathOverlay pathOverlay = null;
				// 완료, 대기완료 and 취소 get no lines; 운행 and 배차 get driver-to-shop (when the location is
				// known) plus shop-to-customer; 픽업 gets driver-to-customer; every other state gets
				// shop-to-customer.
				switch (DLVR_STTUS.valueOf(call.getDlvrSttus())) {
					case 완료	:
					case 대기완료	:
					case 취소	:
						break;

					case 운행	:
					case 배차	:
						if (myLocation != null) {
							// 기사 위치에서 출발지까지
							pathOverlay = new PathOverlay();
							pathOverlay.setCoords(Arrays.asList(
									new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
									new LatLng(call.getStrtpntLa(), call.getStrtpntLo())
							));
							pathOverlay.setColor(Utils.getLineColor(call.getDlvrSttus()));
							pathOverlay.setWidth(6);
							pathOverlay.setOutlineWidth(2);
							pathOverlay.setMap(naverMap);
							allPaths.add(pathOverlay);
						}
						// 출발지에서 도착지까지
						pathOverlay = new PathOverlay();
						pathOverlay.setCoords(Arrays.asList(
								new LatLng(call.getStrtpntLa(), call.getStrtpntLo()),
								new LatLng(call.getAlocLa(), call.getAlocLo())
						));
						pathOverlay.setColor(Utils.getLineColor(call.getDlvrSttus()));
						pathOverlay.setWidth(6);
						pathOverlay.setOutlineWidth(2);
						pathOverlay.setMap(naverMap);
						allPaths.add(pathOverlay);
						break;

					case 픽업		:
						// 기사 위치에서 도착지까지
						if (myLocation != null) {
							pathOverlay = new PathOverlay();
							pathOverlay.setCoords(Arrays.asList(
									new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
									new LatLng(call.getAlocLa(), call.getAlocLo())
							));
							pathOverlay.setColor(Utils.getLineColor(call.getDlvrSttus()));
							pathOverlay.setWidth(6);
							pathOverlay.setOutlineWidth(2);
							pathOverlay.setMap(naverMap);
							allPaths.add(pathOverlay);
						}
						break;

					default		:
						// 출발지에서 도착지까지
						pathOverlay = new PathOverlay();
						pathOverlay.setCoords(Arrays.asList(
								new LatLng(call.getStrtpntLa(), call.getStrtpntLo()),
								new LatLng(call.getAlocLa(), call.getAlocLo())
						));
						pathOverlay.setColor(Utils.getLineColor(call.getDlvrSttus()));
						pathOverlay.setWidth(6);
						pathOverlay.setOutlineWidth(2);
						pathOverlay.setMap(naverMap);
						allPaths.add(pathOverlay);
						break;
				}
			}
		}
		// 기사위치
		Location myLocation = UMem.Inst.getLocation();
			// Fallback driver marker, without a count or call, when the loop drew none, for
			// example when this call has no driver name.
			if (driverMarker == null && myLocation != null) {
				LatLng position = addItemMarker(ICON_TYPE_MY, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME), myLocation.getLatitude(), myLocation.getLongitude(), null);
				positions.add(position);
			}

		// 카메라 이동
		if (bMove && positions.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latlng : positions) {
				builder.include(latlng);
			}
			CameraUpdate update = CameraUpdate.fitBounds(builder.build(), 200);
			naverMap.moveCamera(update);
		}

	}
	/**
	 * Detaches each marker's info window, each marker and each path from the map; the caller
	 * clears the lists afterwards.
	 */
	private void removeAllMarkers() {
		for (Marker marker : allMarkers) {
			marker.getInfoWindow().setMap(null);
			marker.setMap(null);
		}
		for(PathOverlay pathOverlay : allPaths) {
			pathOverlay.setMap(null);
		}
	}

	/**
	 * Marker kinds for addItemMarker; START and MY get fixed icons, and END picks its icon from
	 * the call's status.
	 */
	private final static int ICON_TYPE_MY = 1;
	private final static int ICON_TYPE_START = 0;
	private final static int ICON_TYPE_END = 2;

	/**
	 * Creates and attaches one marker with a hidden info window and returns its position for the
	 * camera bounds; call is null only for the fallback driver marker.
	 */
	private LatLng addItemMarker(final int id, final String name, Double lat, Double lng, final Call call) {
		LatLng position = new LatLng(lat, lng);
		Marker marker = new Marker();
		marker.setPosition(position);
		marker.setCaptionText(name);
		marker.setCaptionColor(getColor(R.color.c_000000));
		if (id == ICON_TYPE_START) {
			marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_flag_01));
		} else if (id == ICON_TYPE_MY) {
			marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_pilot_03));
			driverMarker = marker;
		} else {
			// An end marker without a call falls back to the same icon as the early states.
			if (call == null) {
				marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_03));
			} else {
				// 접수지연대기, 보류, 접수 and 배차 share the first home icon; 운행 gets the second, and 픽업 and
				// any other state the third.
				if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode() ||
						DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode() ||
						DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode() ||
						DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
					// 접수지연대기, 보류, 접수, 배차
					marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_03));
				} else {
					if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
						marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_02));
					} else if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
						marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_01));
					} else {
						marker.setIcon(OverlayImage.fromResource(R.drawable.map_ico_home_01));
					}
				}
			}
		}
		marker.setMap(naverMap);
		allMarkers.add(marker);

		// 정보창
		InfoWindow infoWindow = new InfoWindow();
		infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(mContext) {
			@Override public CharSequence getText(InfoWindow infoWindow) {
				if (id == ICON_TYPE_END) {
					if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
						return MqttUtil.getAlocDetail(call) + " 콜 배차하기 >";
					} else {
						return MqttUtil.getAlocDetail(call);
					}
				} else {
					return name;
				}
			}
		});
		// Only end markers of calls in 접수 get a tap handler on their info window.
		if (id == ICON_TYPE_END && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
			infoWindow.setOnClickListener(new Overlay.OnClickListener() {
				@Override public boolean onClick(Overlay overlay) {
					// The handler acts only for this screen's own call; info windows of other 접수
					// calls do nothing.
					if (call.getCallSn().equals(mCall.getCallSn()) && DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
						Utils.showPopupDlg(mContext, "콜 배차",
								String.format("출발지: %s\n 도착지: %s \n 콜을 배차 하시겠습니까?", call.getMrhstNm(), MqttUtil.getAlocName(call)),
								"배차하기", new View.OnClickListener() {
									@Override public void onClick(View v) {
										// Ignores a second confirm within 1000 ms, so a double tap
										// cannot send two accepts.
										if (Utils.avoidDoubleClick(1000)) {
											onClickAccept();
										}
									}
								}, "취소", null, null);
					}
					return false;
				}
			});
		}
		infoWindow.setVisible(false);
		// Opened up front but hidden, so a marker click only has to toggle visibility.
		infoWindow.open(marker);		// 정보창 미리 붙임.
		// Opening one info window first hides all the others; returning true consumes the click.
		marker.setOnClickListener((Overlay overlay) -> {
			// 정보창 없애기, 생기기
			if (infoWindow.isVisible()) {
				infoWindow.setVisible(!infoWindow.isVisible());
			} else {
				// 기존 정보창 지우기
				for (Marker m : allMarkers) {
					m.getInfoWindow().setVisible(false);
				}
				infoWindow.setVisible(true);
			}
			return true;
		});

		return position;
	}

	/**
	 * Each request method runs its AsyncRequest off the UI thread, stores the response under
	 * "resp", and routes it by the PROTO ordinal to onSuccess or onFail.
	 */
	private void requestPutRunCall(final Long callSn) {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.PUTRUNCALL.ordinal(), this) {
			@Override public void doWork(Bundle output) throws IOException {
				HCallResp resp = AsyncRequest.putRunCall(callSn, UMem.Inst.getSessionId());
				output.putSerializable("resp", resp);
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}
	private void requestReleaseCallGrab(final Long callSn) {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.RELEASECALLGRAB.ordinal(), this) {
			@Override public void doWork(Bundle output) throws IOException {
				HCallResp resp = AsyncRequest.releaseCallGrab(callSn, UMem.Inst.getSessionId());
				output.putSerializable("resp", resp);
			}
		}.setMinTime(500).setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	private void requestPutPickupCall(final Long callSn) {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.PUTPICKUPCALL.ordinal(), this) {
			@Override public void doWork(Bundle output) throws IOException {
				HCallResp resp = AsyncRequest.putPickupCall(callSn, UMem.Inst.getSessionId());
				output.putSerializable("resp", resp);
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	private void requestGetRunningCallList(final Integer pageNo, final Integer contCount) {
		// With no API server set, no request is made, so setCallList is not called from this path.
		if (UString.isEmpty(UMem.Inst.getApiServer())) {
			return;
		}
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.GETRUNNINGCALLLIST.ordinal(), this) {
			@Override public void doWork(Bundle output) throws IOException {
				HCallResp resp = AsyncRequest.getRunningCallList(pageNo, contCount, UMem.Inst.getSessionId());
				output.putSerializable("resp", resp);
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	private void requestPutCompleteCall(final Long callSn, final Integer setleSe, final String callAssignRegNote) {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.PUTCOMPLETECALL.ordinal(), this) {
			@Override public void doWork(Bundle output) throws IOException {
				HCallResp resp = AsyncRequest.putCompleteCall(callSn, setleSe, callAssignRegNote, UMem.Inst.getSessionId());
				output.putSerializable("resp", resp);
			}
		}.setData(data).setProgress(true).setMessage("요청중입니다...").start();
	}

	@Override
	public boolean onSuccess(int requestId, Bundle output) {
		// A response with a non-success code is handed to onFail and no further step runs.
		HCallResp resp = (HCallResp) output.getSerializable("resp");
		if (resp.getCode() != Validation.SUCCESS.getCode()) {
			onFail(requestId, resp.getCode(), resp.getMsg());
			return true;
		}
		API.PROTO api = API.PROTO.valueOf(requestId);
		switch (api) {
			case PUTRUNCALL:
				// The caller learns that the call was accepted before the delayed close.
				setResult(Activity.RESULT_OK);
				delayFinish();
				break;
			case RELEASECALLGRAB:
				// Records one more released grab on MainActivity: a limit of 2 becomes 3.
				if (isBattleMode && MainActivity.gMainActivity != null) {
					MainActivity.gMainActivity.callCancelLimit = callCancelLimit + 1;
				}
				delayFinish();
				break;

			case PUTPICKUPCALL:
				delayFinish();
			break;

			case GETRUNNINGCALLLIST:
				// Only this request returns a GetCallListResp, so the cast relies on the request
				// id.
				GetCallListResp getCallListResp = (GetCallListResp) resp;
				setCallList(getCallListResp.getCalls());
				break;

			case PUTCOMPLETECALL:
				// Makes CallFragment open on its receipt tab after completion.
				CallFragment.currentTab = CallFragment.TAB_RECEIPT;
				delayFinish();
				break;

		}
		return true;
	}

	@Override
	public void onFail(int requestId, final int code, String message) {
		ULog.w(TAG, "code: " + code + ", message : " + message);
		// An HTTP 401 forces a new login regardless of which request failed.
		if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {		// 인증에러.
			onForceReLogin();
		} else {
			if (requestId == API.PROTO.GETRUNNINGCALLLIST.ordinal()) {
				// If the running-call list fails, the map falls back to this call alone; other
				// failures only show the message, so a failed release leaves the screen open with
				// its countdown already cancelled.
				setCallList(null);		// 지도에 나의 콜만 보여줌.
			} else {
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}
		}
	}



	// ============================================================================================================================================
	// API >> END
	// ============================================================================================================================================

	// ============================================================================================================================================
	// 지도설정 >> START
	// ============================================================================================================================================
	@Override
	public void onMapReady(NaverMap naverMap) {
		ULog.e(TAG, "onMapReady~~~~");
		// Stores the map before drawing; drawMarker still returns early if the call list is not
		// filled yet.
		this.naverMap = naverMap;
		drawMarker(true);

	}

	// ============================================================================================================================================
	// 지도설정 >> END
	// ============================================================================================================================================

	// 기사 위치 바뀌었을때 브로드캐스트
	private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras are "lat" and "lot", with -1 as the missing-value marker; a position with
			// either coordinate exactly -1 is ignored.
			double lat = intent.getDoubleExtra("lat", -1);
			double lng = intent.getDoubleExtra("lot", -1);
			if (lat != -1 && lng != -1) {
				// The camera follows the driver only when this call is in 운행 or 픽업 and
				// CFG_RUN_MAP_MODE is 1; otherwise the overlays are redrawn without moving the
				// camera.
				boolean bDrawMyMarker =
						(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행) || DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) &&
								UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE) == 1 ? true : false;
				drawMarker(bDrawMyMarker);
			}
		}
	};
}
