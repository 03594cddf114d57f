/*
 * Shows one delivery call on a Kakao (Daum) map together with, for a call still in DLVR_STTUS.접수,
 * the driver's running calls, and lets the driver act on it by accepting, picking up or completing
 * it. onCreate reads the call from the intent, fills the info panel in initView and may start a
 * grab countdown. onResume builds the map in initMap. Each server request runs in a WorkInThread
 * and reports back through onSuccess or onFail, keyed by the API.PROTO ordinal. Those callbacks
 * redraw the map with drawMarker or close the screen. A location broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, redraws the markers whenever the driver moves.
 */
package kr.velriza.rider.app.ui;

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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;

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

import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.daum.mf.map.api.MapPolyline;
import net.daum.mf.map.api.MapView;

/**
 * 지도형태로 콜을 표시한다
 * 접수대기/운행/픽업 ==> 목록
 * 픽업 ==> 픽업완료
 */
public class CallMapActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener,
        MapView.OpenAPIKeyAuthenticationResultListener {

    /**
     * Static handle to the live instance: set in onCreate and cleared in onDestroy, so outside
     * code gets null once the screen is destroyed.
     */
    public static CallMapActivity gMapActivity;

    private String TAG = CallMapActivity.class.getSimpleName();

    private Context mContext;
    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;

    /**
     * The call this screen is about, read from the intent in onCreate and never reassigned here;
     * most handlers dereference it without a null check.
     */
    private Call mCall;
    /**
     * Seconds left in the grab countdown, shown on the cancel button; onCreate replaces the
     * default of 10 with callGrabTime when a countdown starts.
     */
    private int countdownSecond = 10; //10sec...
    private CountDownTimer countdownTimer;
    /**
     * True only while a grab countdown was started for a DLVR_STTUS.접수 call; it makes back press
     * release the grab, and it makes a successful release raise the cancel count.
     */
    private boolean isBattleMode = false;;
    private MapView mapView;
    @BindView(R.id.v_map) LinearLayout mapViewContainer;
    @BindView(R.id.layout_info) LinearLayout layout_info;  // 메뉴
    @BindView(R.id.layout_accept) LinearLayout layout_accept;  // 메뉴

    @BindView(R.id.txt_cancel) TextView txt_cancel;
    @BindView(R.id.txt_start_info) TextView txt_start_info;  // 타이틀정보
    @BindView(R.id.txt_start_addr) TextView txt_start_addr;  // 상점 주소
    @BindView(R.id.txt_target_addr) TextView txt_target_addr;  // 배송지 도로명 주소
    @BindView(R.id.txt_end_addr) TextView txt_end_addr;  // 배송주소
    @BindView(R.id.txt_end_phone) TextView txt_end_phone;  // 고객전화번호
    @BindView(R.id.img_settle_se) ImageView img_settle_se;
    @BindView(R.id.txt_end_distance_price) TextView txt_end_distance_price;  // 거리, 가격
    @BindView(R.id.txtComplete) TextView txtComplete; // 완료버튼
    @BindView(R.id.txtPickup) TextView txtPickup; // 픽업버튼
    @BindView(R.id.txtDetailCall) TextView txtDetailCall; // 상세버튼
    @BindView(R.id.txt_accept) TextView txt_accept; // 배차버튼
    @BindView(R.id.layoutRunningBtns) LinearLayout layoutRunningBtns;

    @BindView(R.id.txt_show_info) TextView txt_show_info;

    /**
     * Grab time in seconds and the running cancel count come in as intent extras, with 0 when
     * absent. A grab time of 0 means no countdown.
     */
    private int callGrabTime = 0;
    private int callCancelLimit = 0;

    /**
     * Calls drawn on the map. initMap clears it on each resume, and it is refilled either with
     * mCall alone or with the running list plus mCall.
     */
    private ArrayList<Call> mapCallList = new ArrayList<Call>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_call_map);

        mContext = this;

        gMapActivity = this;
        ButterKnife.bind(this);

        DeviceUtils.keepScreenOn(this);

        Intent intent = getIntent();
        // These three extra keys are the same ones onClickDetail writes, so the detail screen and
        // this one can hand the call back and forth.
        mCall = (Call) intent.getSerializableExtra("ext_reg_call_detail");
        callGrabTime = intent.getIntExtra("ext_call_detail_grab_time", 0);
        callCancelLimit = intent.getIntExtra("ext_call_detail_cancel_limit", 0);

        initView();

        // Battle mode starts only for a call still in DLVR_STTUS.접수 with a non-zero grab time. Any
        // other state shows the map without a countdown.
        if (mCall != null
                && DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            if (callGrabTime != 0) {
                isBattleMode = true;
                countdownSecond = callGrabTime;
                startBattleModeTimer();
            }
        }

        //커스텀 브로드 케스트
        registerReceiver(locationBroadcastReceiver,new IntentFilter("kr.lantevo.shop.config.LOCATION_CHANGE_BROADCAST"));
    }

    @Override
    public void onResume() {
        super.onResume();
        ULog.e(TAG, "onResume");
        // onPause drops the MapView, so every resume rebuilds the map and reloads the call list.
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();

        ULog.e(TAG, "OnPause");
        // Detaching and nulling the map view here makes initMap create a fresh MapView and re-add
        // it on the next resume. It also makes the location receiver skip redraws while paused.
        if(mapViewContainer != null)
           mapViewContainer.removeAllViews();

        mapView = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gMapActivity = null;
        // Cancelling the timer here stops its onFinish from calling onBackPressed on a destroyed
        // activity.
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }
        //커스텀 브로드 케스트
        unregisterReceiver(locationBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }
        // In battle mode on an unaccepted call, back does not leave at once. It asks the server to
        // release the grab, and the screen closes only from onSuccess for RELEASECALLGRAB. If that
        // request fails, onFail shows the message and the screen stays.
        if(isBattleMode && DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            requestReleaseCallGrab(mCall.getCallSn());
        }else {
            super.onBackPressed();
        }
    }

    private void onFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful payment from PaymentActivity, started by either card pay method, passes
        // RESULT_OK up to this screen's caller and closes the screen.
        if (requestCode == Define.REQ_CALL_PAYMENT) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                onFinish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startBattleModeTimer(){
        // Runs for callGrabTime seconds with one-second ticks. For example, a grab time of 10
        // gives a 10000 ms timer, and the label counts down from 9 because each tick decrements
        // before it prints.
        countdownTimer = new CountDownTimer(callGrabTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownSecond--;
                txt_cancel.setText(String.format("취소(%d)", countdownSecond));
            }
            public void onFinish() {
                // This is the timer's own onFinish, so the activity's onBackPressed is called and,
                // in battle mode, the grab is released when time runs out.
                onBackPressed();
            }
        }.start();
    }

    @Override
    public void onTitleClick(View view) {
        // Only the menu icon of the title bar is handled, and it behaves like the back key.
        switch (view.getId()) {
            case R.id.img_menu: {
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.txt_accept)
    public void onClickAccept() {

        // Only a call in DLVR_STTUS.접수 can be accepted. For any other state the button does
        // nothing.
        if(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            // A non-null, non-zero limit from getOpratCo caps running calls. For example, with a
            // limit of 3 and 3 calls already in DLVR_STTUS.운행, the request is refused with a
            // toast. A limit of 0 or null means no cap.
            if (UMem.Inst.getOpratCo() != null && UMem.Inst.getOpratCo() != 0 && UMem.Inst.getOpratCo() <= UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode())) {
                Toast.makeText(mContext, "제한 콜 수를 초과했습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                // The grab countdown stops here, so it cannot release the call being accepted.
                if(countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // The accept outcome arrives in onSuccess under PUTRUNCALL, which sets RESULT_OK
                // and closes the screen.
                requestPutRunCall(mCall.getCallSn());
            }
        }
    }

    @OnClick(R.id.txt_cancel)
    public void onClickCancel() {
        onBackPressed();
    }

    @OnClick(R.id.txt_show_info)
    public void showInfo() {

        // Toggles the info panel and flips the button label between the two texts.
        if (layout_info.getVisibility() == View.VISIBLE) {
            layout_info.setVisibility(View.GONE);
            txt_show_info.setText("지도 정보 보기");
        }else{
            layout_info.setVisibility(View.VISIBLE);
            txt_show_info.setText("지도 정보 닫기");
        }
    }

    @OnClick(R.id.txtDetailCall)
    public void onClickDetail(View view) {
        // Utils.singleClick guards the view before the navigation below; the same guard is used on
        // the pickup and complete buttons.
        Utils.singleClick(view);
        Intent intent = new Intent();
        intent.setClass(CallMapActivity.this, CallDetailActivity.class);
        intent.putExtra("ext_reg_call_detail", mCall);
        intent.putExtra("ext_call_detail_grab_time", callGrabTime);
        intent.putExtra("ext_call_detail_cancel_limit", callCancelLimit);
        startActivity(intent);
        // This screen closes after handing the call, grab time and cancel limit to the detail
        // screen, so only one of the two stays on the back stack.
        finish();
    }

    @OnClick(R.id.txtPickup)
    public void onClickPickup(View view) {
        Utils.singleClick(view);
        // A pickup is sent only for a call in DLVR_STTUS.운행. After a success, onSuccess closes the
        // screen.
        if(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
            requestPutPickupCall(mCall.getCallSn());
        }
    }

    @OnClick(R.id.txtComplete)
    public void onClickComplete(View view) {
        Utils.singleClick(view);
        // The settlement code is turned into its name and back into an enum, and the card check
        // compares names rather than enum values.
        String settleSe = SETLE_SE.valueOf(mCall.getSetleSe()).getName();
        SETLE_SE setleSe = SETLE_SE.valueOfName(settleSe);

        // A card call opens CardPayDialog instead of completing directly. Any other settlement
        // type sends the completion with its code and the driver memo.
        if (SETLE_SE.카드.getName().equals(settleSe)) {  //카드결제이면 결제창 DIALOG 를 연다..
            showCardPayDialog();
        }
        else {
            requestPutCompleteCall(mCall.getCallSn(), setleSe.getCode(), mCall.getDriverMemo());
        }
    }

    private void showCardPayDialog() {
        // The dialog gets this call and the context; the payment screen is reached through
        // callSingleCardPay or callDivisionCardPay below.
        new CardPayDialog(mContext, mCall);
    }

    /**
     * 단건결제
     */
    public void callSingleCardPay() {
        // Opens the payment screen for one full charge. Its result comes back to onActivityResult
        // under Define.REQ_CALL_PAYMENT.
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("ext_reg_call_detail", mCall);
        intent.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_PAY);
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    /**
     * 분할결제
     */
    public void callDivisionCardPay() {
        // Same as the single payment except for the type extra, which asks the payment screen for
        // a split payment.
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("ext_reg_call_detail", mCall);
        intent.putExtra("ext_type", PaymentActivity.TYPE_DIVISION_PAY);
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();

        // Both the shop and the customer coordinates are needed for the markers and lines, so a
        // call missing either pair shows a toast and finishes.
        if(mCall.getStrtpntLo() == null || mCall.getStrtpntLa() == null) {
            Toast.makeText(mContext, "상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if(mCall.getAlocLo() == null || mCall.getAlocLa() == null) {
            Toast.makeText(mContext, "고객의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A call in DLVR_STTUS.접수 shows the accept bar and hides the info panel. Other states show
        // the info panel, and only DLVR_STTUS.운행 or DLVR_STTUS.픽업 get the running buttons.
        if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.접수)) {
            layout_accept.setVisibility(View.VISIBLE);
            txt_show_info.setVisibility(View.GONE);
            layout_info.setVisibility(View.GONE);
        }else{
            layout_accept.setVisibility(View.GONE);
            txt_show_info.setVisibility(View.GONE);
            layout_info.setVisibility(View.VISIBLE);

            if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행) ||
                DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
                // An already picked-up call keeps only the complete and detail buttons, because
                // pickup cannot be sent twice.
                if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) {
                    txtPickup.setVisibility(View.GONE);
                }
                layoutRunningBtns.setVisibility(View.VISIBLE);
            }else{
                layoutRunningBtns.setVisibility(View.GONE);
            }
        }

        txt_start_info.setText(mCall.getStartInfo());

        // Start address is the dong followed by each non-empty part, space-separated. For example,
        // dong "A", detail "B" and an empty otlnmap give "A B".
        String startPoint = mCall.getStrtpntDong();
        if (!UString.isEmpty(mCall.getStrtpntAdresDtl()))
            startPoint += " " + mCall.getStrtpntAdresDtl();
        if (!UString.isEmpty(mCall.getStrtpntOtlnmap()))
            startPoint += " " + mCall.getStrtpntOtlnmap();

        txt_start_addr.setText(startPoint);  //상점주소 표출
        txt_end_phone.setText(UString.getPhoneNumberFormat(mCall.getAlocTelno())); //배송지 전화번호.

        // The delivery line is built the same way as the start address, and then a nickname or,
        // failing that, a building name is appended.
        String delivery = mCall.getAlocDong();
        if (!UString.isEmpty(mCall.getAlocAdresDtl()))
            delivery += " " + mCall.getAlocAdresDtl();

        if (!UString.isEmpty(mCall.getAlocOtlnmap()))
            delivery += " " + mCall.getAlocOtlnmap();

        //기사가 배차안된 리스트를 보면 도로명주소를 표시하지 않는다.
        txt_target_addr.setVisibility(View.GONE);
        // The road address is shown only to the driver of an assigned call in 운행 or 픽업. It still
        // appears, when there is one, as the first line of the end address for every state.
        if ((mCall.getDlvrSttus() == DLVR_STTUS.운행.getCode() || mCall.getDlvrSttus() == DLVR_STTUS.픽업.getCode()) && !TextUtils.isEmpty(mCall.getAlocRdnmadr()) ) {
            // The road address is shown in its own view only under the state check above.
            txt_target_addr.setVisibility(View.VISIBLE);
            txt_target_addr.setText(mCall.getAlocRdnmadr()); // 배송지 정보.
        }
        // Only one label is appended: a non-empty nickname wins over the building name.
        if (!UString.isEmpty(mCall.getNickNm())) {
            delivery += " " + mCall.getNickNm(); // 배송지 별명
        } else if (!UString.isEmpty(mCall.getAlocBuld())) {
            delivery += " " + mCall.getAlocBuld(); // 배송지 건물
        }
        // A null road address drops its line entirely. Otherwise it goes above the composed
        // delivery text, separated by a newline.
        txt_end_addr.setText((mCall.getAlocRdnmadr() == null ? "" : mCall.getAlocRdnmadr() + "\n") + delivery);  // 배송지 정보.

        // For a call not in DLVR_STTUS.완료, the settlement icon follows the payment type, and any
        // type without an icon hides the view.
        if (mCall.getDlvrSttus() != DLVR_STTUS.완료.getCode() ) { //완료된콜에는 결제타입을 표기하지 않는다.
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
        }else{
            img_settle_se.setVisibility(View.GONE);
        }

        // Distance stays 0 unless both the driver location and the relevant target exist.
        // distanceTo returns metres.
        Location driverLocation = UMem.Inst.getLocation();
        Location shopLocation = null;
        Location customerLocation = null;
        float driverDistance = 0.0f;


        if (mCall.getStrtpntLa() != null && mCall.getStrtpntLo() != null) {
            shopLocation = new Location("shop");
            shopLocation.setLatitude(mCall.getStrtpntLa()); //상점위도
            shopLocation.setLongitude(mCall.getStrtpntLo()); //상점경도
        }
        if (mCall.getAlocLa() != null && mCall.getAlocLo() != null) {
            customerLocation = new Location("customer");
            customerLocation.setLatitude(mCall.getAlocLa()); //고객위도
            customerLocation.setLongitude(mCall.getAlocLo()); //고객경도
        }
        // Calls assigned to this driver measure to the shop while in DLVR_STTUS.운행 and to the
        // customer while in DLVR_STTUS.픽업. An unassigned call measures to the shop only while in
        // DLVR_STTUS.접수.
        String driverId = UPref.getString(mContext, UPref.StringKey.DRIVER_ID);
        if (driverId.equals(mCall.getDriverId())) { //배차된 콜??
            if(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행)) { // 가맹점으로 이동
                if (driverLocation != null && shopLocation != null)
                    driverDistance = shopLocation.distanceTo(driverLocation);
            }else if(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) { // 주문지로 이동
                if (driverLocation != null && customerLocation != null)
                    driverDistance = customerLocation.distanceTo(driverLocation);
            }
            // 접수대기 리스트 ==> 배차가 안되어서 driverId 가 없다.
        } else {
            // 접수에서 출발지까지 거리 표시한다.
            if(DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.접수)) { // 가맹점으로 이동
                if (driverLocation != null && shopLocation != null)
                    driverDistance = shopLocation.distanceTo(driverLocation);
            }
        }

        // Text is the formatted distance, a slash, and the food charge formatted as won, such as a
        // 0 distance when no location is known.
        txt_end_distance_price.setText(UString.formatDistance(driverDistance) + " / " + UString.changeNumberWon(mCall.getFoodChrge()));  // 거리, 가격
    }

    //-------------------------------------- 맵 --------------------------------------------------//

    private void initMap() {
        ULog.e(TAG, "initMap~~~~");

        // A MapView is created only after onPause has nulled it, or on first start. Listeners and
        // the API key are set once per instance.
        if (mapView == null) {
            mapView = new MapView(this);

            mapView.setDaumMapApiKey(getResources().getString(R.string.kakao_app_key));
            mapView.setOpenAPIKeyAuthenticationResultListener(this);
            mapView.setMapViewEventListener(mapViewEventListener);
            mapView.setPOIItemEventListener(poiItemEventListener);
            mapView.setCurrentLocationEventListener(currentLocationEventListener);

            // 스타일(배열순): Standard, Satellite, Hybrid, Terrain
            mapView.setMapType(MapView.MapType.Standard);
        }

        // The container is empty after onPause, so the new view is attached only once per resume.
        if (mapViewContainer.getChildCount() == 0) {
            mapViewContainer.addView(mapView);
        }

        // Each resume builds the list afresh.
        mapCallList.clear();
        //접수 이면 운행중인 콜 목록을 받아 자신의 콜과 함께 표시한다.
        if (DLVR_STTUS.valueOf(mCall.getDlvrSttus()) == DLVR_STTUS.접수) {
            // For an unaccepted call the map waits for the running list. onSuccess adds mCall and
            // draws, and onFail draws mCall alone.
            requestGetRunningCallList(1, Define.CNT_PER_PAGE);
        }
        else {
            // Any other state draws just this call and fits the camera to it.
            mapCallList.add(mCall);
            drawMarker(true);
        }
    }

    /**
     * Clears and redraws every marker and line for mapCallList while gathering each point into
     * mapPolyline. When bounds is true, the camera is fitted around those points. With no map
     * attached, it returns without drawing.
     */
    private void drawMarker(boolean bounds) {
        if (mapView == null)
            return;

        // Every redraw starts from an empty map, so the location receiver can call this repeatedly
        // without stacking markers.
        mapView.removeAllPOIItems();
        mapView.removeAllPolylines();

        // 카메라 범위 계산용 좌표 모음
        MapPolyline mapPolyline = new MapPolyline();
        if (mapCallList != null && mapCallList.size() > 0) {
            for (int i = 0; i < mapCallList.size(); i++) {
                Call call = mapCallList.get(i);

                // A null shop call count is shown as 0 in the shop label, such as "name(0)".
                int mrhstcnt = call.getMrhstCallCount() == null ? 0: call.getMrhstCallCount();
                // 상점
                MapPoint shopPoint = addItemMarker(Define.MARKER_SHOP, call.getMrhstNm() + "(" + mrhstcnt+")",
                        call.getStrtpntLa(), call.getStrtpntLo(), call);

                // 픽업 경로에서 제외
                if (call.getDlvrSttus() != DLVR_STTUS.픽업.getCode()) {
                    // A picked-up call no longer needs its shop in view, so its shop point is left
                    // out of the camera bounds.
                    mapPolyline.addPoint(shopPoint);
                }

                long nowTime = Calendar.getInstance().getTimeInMillis();
                long term = (nowTime - call.getReqTime())/1000/60;
                // Age of the call in whole minutes by integer division. For example, a difference
                // of 150000 gives 150000/1000 = 150, then 150/60 = 2, shown as "(2)".
                String timeMsg = "("+term+")";

                MapPoint alocPoint = addItemMarker(Define.MARKER_HOME, MqttUtil.getAlocName(call)+" "+timeMsg,
                        call.getAlocLa(), call.getAlocLo(), call);

                // A call in DLVR_STTUS.운행 adds its destination to the bounds only when
                // CFG_RUN_MAP_MODE is 0. All other states add it.
                if (call.getDlvrSttus() != DLVR_STTUS.운행.getCode()) {
                    mapPolyline.addPoint(alocPoint);
                }
                //운행이면 설정에 따라 destination을 추가한다.
                else {
                    if (UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE) == 0) {
                        mapPolyline.addPoint(alocPoint);
                    }
                }


                //자신의 위치
                Location driverLocation = UMem.Inst.getLocation();
                // The driver marker is added once per redraw: the first call with a driver name
                // adds it, labelled with the driver name and running call count. getDriverItem
                // then finds it, so later calls skip this.
                MapPOIItem item = getDriverItem(mapView);
                if(item == null && driverLocation != null) {
                    if (!UString.isEmpty(call.getDriverNm())) {
                        int runcallcnt = UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode());
                        MapPoint driverPoint = addItemMarker(Define.MARKER_DRIVER, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME)+"("+runcallcnt+")", driverLocation.getLatitude(),
                                driverLocation.getLongitude(), call);
                        mapPolyline.addPoint(driverPoint);
                    }
                }

                MapPolyline mapLinePolyline = null;
                MapPolyline mapRoutePolyline = null;

                // Lines are coloured by state. Unlisted states draw shop to destination.
                // DLVR_STTUS.배차 and DLVR_STTUS.운행 add driver to shop. DLVR_STTUS.픽업 draws driver
                // to destination only. Finished, waiting-complete and cancelled calls draw no
                // line.
                switch(DLVR_STTUS.valueOf(call.getDlvrSttus())) {
                    default:
                        //콜의 경로(출발지-목적지)
                        mapLinePolyline = new MapPolyline();
                        mapLinePolyline.setTag(1000);
                        mapLinePolyline.setLineColor(Utils.getLineColor(call.getDlvrSttus()));
                        mapLinePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                        mapLinePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                        mapView.addPolyline(mapLinePolyline);

                        mapPolyline.addPoints(mapLinePolyline.getMapPoints());
                        break;
                    case 배차:
                    case 운행:
                        if (driverLocation != null) {
                            //자신의위치 콜의 시작위치
                            mapRoutePolyline = new MapPolyline();
                            mapRoutePolyline.setTag(1000);
                            mapRoutePolyline.setLineColor(Utils.getLineColor(call.getDlvrSttus()));
                            mapRoutePolyline.addPoint(MapPoint.mapPointWithGeoCoord(driverLocation.getLatitude(), driverLocation.getLongitude()));
                            mapRoutePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                            mapView.addPolyline(mapRoutePolyline);
                            mapPolyline.addPoints(mapRoutePolyline.getMapPoints());
                        }

                        //콜의 경로(출발지-목적지)
                        mapLinePolyline = new MapPolyline();
                        mapLinePolyline.setTag(1000);
                        mapLinePolyline.setLineColor(Utils.getLineColor(call.getDlvrSttus()));
                        mapLinePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getStrtpntLa(), call.getStrtpntLo()));
                        mapLinePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                        mapView.addPolyline(mapLinePolyline);

                        //운행이면 설정에 따라 destination을 추가한다.
                        if (call.getDlvrSttus() ==  DLVR_STTUS.운행.getCode()) {
                            // Here too, CFG_RUN_MAP_MODE 0 keeps the destination leg of a running
                            // call inside the camera bounds. DLVR_STTUS.배차 always keeps it.
                            if (UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE) == 0) {
                                mapPolyline.addPoints(mapLinePolyline.getMapPoints());
                            }
                        }else {
                            mapPolyline.addPoints(mapLinePolyline.getMapPoints());
                        }

                        break;
                    case 픽업:
                        //픽업은 자신의 위치에서 목적지까지 표시한다.
                        if (driverLocation != null) {
                            //자신의위치 콜의 목적지
                            mapRoutePolyline = new MapPolyline();
                            mapRoutePolyline.setTag(1000);
                            mapRoutePolyline.setLineColor(Utils.getLineColor(call.getDlvrSttus()));
                            mapRoutePolyline.addPoint(MapPoint.mapPointWithGeoCoord(driverLocation.getLatitude(), driverLocation.getLongitude()));
                            mapRoutePolyline.addPoint(MapPoint.mapPointWithGeoCoord(call.getAlocLa(), call.getAlocLo()));
                            mapView.addPolyline(mapRoutePolyline);
                            mapPolyline.addPoints(mapRoutePolyline.getMapPoints());
                        }

                        break;
                    // These states still get shop and home markers above, since the switch only
                    // decides lines.
                    case 완료:
                        //지도에서 표출 하지 않는다.
                        break;
                    case 대기완료:
                        //지도에서 표출 하지 않는다.
                        break;
                    case 취소:
                        //취소는 표출 하지 않는다.
                        break;
                }
            }
        }// End of if (mapCallList != null && mapCallList.size() > 0) {

        // If no call added a driver marker, for example when none had a driver name, the driver is
        // added here with a null call and no count in the label.
        Location driverLocation = UMem.Inst.getLocation();
        MapPOIItem item = getDriverItem(mapView);
        if(item == null && driverLocation != null) {
            MapPoint driverPoint = addItemMarker(Define.MARKER_DRIVER, UPref.getString(mContext, UPref.StringKey.DRIVER_NAME), driverLocation.getLatitude(),
                    driverLocation.getLongitude(), null);
            mapPolyline.addPoint(driverPoint);
        }

        // The fit uses every gathered point with 150 padding. The location receiver passes false
        // in most states, so the user's zoom is kept.
        if (bounds) {
            MapPointBounds cameraBounds = new MapPointBounds(mapPolyline.getMapPoints());
            mapView.moveCamera(CameraUpdateFactory.newMapPointBounds(cameraBounds, 150));
        }
    }

    /**
     * Scans the map's markers for the first one tagged Define.MARKER_DRIVER, and returns null when
     * there is no map or no such marker.
     */
    public MapPOIItem getDriverItem(MapView mapView) {
        if(mapView != null) {
            for (int i = 0; i < mapView.getPOIItems().length; i++) {
                MapPOIItem item = mapView.getPOIItems()[i];
                if (item != null && item.getTag() == Define.MARKER_DRIVER) {
                    return item;
                }
            }
        }
        return null;
    }

    /*
        Item(마커)를 추가한다.
        0. 상점
        1. 기사
        2. 고객
     */
    private MapPoint addItemMarker(int tagId, String name, Double latitude, Double longitude, Call call) {
        // Builds one marker at the given coordinates, stores the call on it, picks an icon from
        // the tag and call state, adds it to mapView and selects it. Returns its point so the
        // caller can add it to the camera bounds.
        MapPoint point = MapPoint.mapPointWithGeoCoord(latitude, longitude);

        MapPOIItem item = new MapPOIItem();
        // The call is dereferenced only for home markers. Driver markers may pass a null call,
        // because the tag check comes first.
        if (tagId == Define.MARKER_HOME &&
             DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            item.setItemName("콜 배차하기 > " + name);
        }
        else {
            item.setItemName(name);//항목 이름
        }
        item.setTag(tagId);
        // The stored call is what the balloon touch handler reads back to decide whether to offer
        // acceptance.
        item.setUserObject(call); //POI (point of interest)
        item.setMapPoint(point); //마커 위치 설정
        item.setMarkerType(MapPOIItem.MarkerType.CustomImage); //마커 모양(기본-빨강 / 커스텀)

        // Home icons group states: 접수지연대기, 보류, 접수 and 배차 share one icon, 운행 has its own, and 픽업
        // shares the fallback icon with the remaining states.
        if (tagId == Define.MARKER_SHOP) {
            item.setCustomImageResourceId(R.drawable.map_ico_flag_01);//마커 사진
        }else if( tagId == Define.MARKER_DRIVER) { //기사 위치
            item.setCustomImageResourceId(R.drawable.map_ico_pilot_01);//마커 사진
        }else{
            if (call == null) {  //콜에 대한 정보가 없음.
                item.setCustomImageResourceId(R.drawable.map_ico_home_03);//마커 사진
            }
            else {
                if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode() ||
                        DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {

                    item.setCustomImageResourceId(R.drawable.map_ico_home_03);//마커 사진
                } else if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
                    item.setCustomImageResourceId(R.drawable.map_ico_home_02);//마커 사진
                } else if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
                    item.setCustomImageResourceId(R.drawable.map_ico_home_01);//마커 사진
                } else {
                    item.setCustomImageResourceId(R.drawable.map_ico_home_01);//마커 사진
                }
            }
        }
        item.setCustomImageAutoscale(true);
        item.setCustomImageAnchor(0.5f, 0.5f);//마커 이미지 중심점
        item.setShowDisclosureButtonOnCalloutBalloon(false);//말풍선 오른쪽 버튼 표시 여부
        mapView.addPOIItem(item);//마커 추가.
        // Each marker is selected as it is added, so its name balloon is shown.
        mapView.selectPOIItem(item, true);
        return item.getMapPoint();
    }

    // 운행시작
    private void requestPutRunCall(final Long callSn) {
        Bundle bundle = new Bundle();
        // Every request below follows one pattern. doWork runs the blocking API call with the
        // session id and stores the response under "resp". WorkInThread then calls onSuccess or
        // onFail with the PROTO ordinal given here as the action id.
        new WorkInThread(mContext, API.PROTO.PUTRUNCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sessionId = UMem.Inst.getSessionId();

                HCallResp body = AsyncRequest.putRunCall( callSn
                                                        , sessionId);
                bundle.putSerializable("resp", body);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    // 콜큐해제
    private void requestReleaseCallGrab(final Long callSn) {
        Bundle bundle = new Bundle();
        // Same as the other requests, but with a 500 ms minimum time set on the worker.
        new WorkInThread(mContext, API.PROTO.RELEASECALLGRAB.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sessionId = UMem.Inst.getSessionId();

                HCallResp body = AsyncRequest.releaseCallGrab(callSn
                                                            , sessionId);
                bundle.putSerializable("resp", body);
            }

        }.setMinTime(500).setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    // 픽업완료
    private void requestPutPickupCall(final Long callSn) {
        Bundle bundle = new Bundle();
        // Sent only from onClickPickup for a call in DLVR_STTUS.운행.
        new WorkInThread(mContext, API.PROTO.PUTPICKUPCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sessionId = UMem.Inst.getSessionId();

                HCallResp body = AsyncRequest.putPickupCall( callSn
                                                           , sessionId);
                bundle.putSerializable("resp", body);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    // 콜 지도 리스트
    private void requestGetRunningCallList( final Integer page
            , final Integer itemCount) {

        // With no API server configured, the method returns before any request, so neither
        // onSuccess nor onFail runs and the map is not drawn from here.
        if (UString.isEmpty(UMem.Inst.getApiServer())) {
            return;
        }

        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETRUNNINGCALLLIST.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sessionId = UMem.Inst.getSessionId();

                // Only the first page, of Define.CNT_PER_PAGE calls, is requested; initMap does
                // not ask for more.
                GetCallListResp body = AsyncRequest.getRunningCallList( page
                        , itemCount
                        , sessionId);
                bundle.putSerializable("resp", body);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    // 콜 완료
    private void requestPutCompleteCall(final Long callSn
                                      , final Integer setleSe
                                      , final String memo) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCOMPLETECALL.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sessionId = UMem.Inst.getSessionId();

                // The settlement code comes from the call's SETLE_SE, and the memo is the driver
                // memo already on the call.
                HCallResp body = AsyncRequest.putCompleteCall( callSn
                                                             , setleSe
                                                             , memo
                                                             , sessionId);
                bundle.putSerializable("resp", body);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int actionId, Bundle bundle) {
        // Each request stores its response under "resp", and each is read as an HCallResp; the
        // list response is cast further below.
        HCallResp hResp = (HCallResp) bundle.getSerializable("resp");

        // A response whose code is not Validation.SUCCESS goes to onFail with the server's code
        // and message. Returning true marks it handled.
        if (hResp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(actionId, hResp.getCode(), hResp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(actionId)){
            case PUTRUNCALL: {
                // Accepting reports RESULT_OK to the caller before the screen closes.
                setResult(RESULT_OK);
                delayFinish();
                break;
            }
            case RELEASECALLGRAB: {
                // Only a release triggered in battle mode raises the main screen's cancel count,
                // to the value received at launch plus one; a release from any other path leaves
                // it unchanged.
                if (isBattleMode && MainActivity.gMainActivity != null) {
                    MainActivity.gMainActivity.callCancelLimit = callCancelLimit + 1;
                }
                delayFinish();
                break;
            }
            case PUTPICKUPCALL: {
                delayFinish();
                break;
            }
            case GETRUNNINGCALLLIST: {
                GetCallListResp resp = (GetCallListResp) hResp;
                if (mapCallList == null){
                    mapCallList = new ArrayList<Call>();
                }

                if (resp.getCalls() != null) {
                    mapCallList.addAll(resp.getCalls());
                }
                // mCall is appended after the server's calls, so it is drawn last and can appear
                // twice if the list also contains it.
                mapCallList.add(mCall);  //내자신의 콜을 포함한다

                drawMarker(true);

                break;
            }
            case PUTCOMPLETECALL: {
                // A completed call makes the call list open on its receipt tab next time.
                CallFragment.currentTab = CallFragment.TAB_RECEIPT;
                delayFinish();
                break;
            }
        }
        return true;
    }

    @Override
    public void onFail(int actionId, int code, String msg) {
        ULog.w(TAG, "code: " + code + ", message : " + msg);
        // An unauthorised status code forces a new login, whatever the action was.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) { // unAuthentication
            //로그인화면 이동....
            onForceReLogin();
        }
        else if (actionId == API.PROTO.GETRUNNINGCALLLIST.ordinal()) {
            // If the running list fails, the map is still drawn with this call alone.
            mapCallList.add(mCall);
            drawMarker(true);
        }else{
            // Other failures, including release, pickup, accept and complete, only show the server
            // message and leave the screen open.
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws markers on each location broadcast. The coordinates in the intent only gate the
     * redraw, because drawMarker reads the driver position from UMem.
     */
    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1.0 is the default when an extra is missing, and either value equal to it skips the
            // update.
            double lat = intent.getDoubleExtra("lat", -1.0);
            double lot = intent.getDoubleExtra("lot", -1.0);

            if (lat == -1.0 || lot == -1.0) { //위치 정보가 없으면 리턴한다.
               return;
            }

            // The camera refits only for a running or picked-up call with CFG_RUN_MAP_MODE 1. In
            // all other cases the markers move but the view stays put.
            if (mapView != null) {
                //운행 맵설정.
                Boolean showDestination =
                        (DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.운행) ||
                                DLVR_STTUS.valueOf(mCall.getDlvrSttus()).equals(DLVR_STTUS.픽업)) &&
                                UPref.getInt(mContext, UPref.IntKey.CFG_RUN_MAP_MODE) == 1;

                drawMarker(showDestination);
            }
        }
    };

    //-------------------------------------- MapView --------------------------------------//
    private MapView.CurrentLocationEventListener currentLocationEventListener = new MapView.CurrentLocationEventListener() {
        // These location callbacks only log, because this screen takes positions from the
        // broadcast instead.
        @Override
        public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
            ULog.d(TAG, "onCurrentLocationUpdate");
        }

        @Override
        public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {
            ULog.d(TAG, "onCurrentLocationDeviceHeadingUpdate");
        }

        @Override
        public void onCurrentLocationUpdateFailed(MapView mapView) {
            ULog.d(TAG, "onCurrentLocationUpdateFailed");
        }

        @Override
        public void onCurrentLocationUpdateCancelled(MapView mapView) {
            ULog.d(TAG, "onCurrentLocationUpdateCancelled");
        }
    };

    /**
     * MapView를 위한 이벤트 리스너.
     */
    private MapView.MapViewEventListener mapViewEventListener = new MapView.MapViewEventListener() {
        /**
         * MapView 초기화가 성공한 경우 호출된다
         */
        @Override
        public void onMapViewInitialized(MapView mapView) {
        }

        /**
         * 지도 중심점 이동 시 호출된다
         */
        @Override
        public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint) {
        }

        /**
         * MapView가 Double Tap 되면 호출된다
         */
        @Override
        public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        }

        /**
         * MapView가 길게 눌리면 호출된다.
         */
        @Override
        public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        }

        /**
         * MapView가 드래그 시작 되면 호출된다.
         */
        @Override
        public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        }

        /**
         * MapView가 드래그 종료 되면 호출된다.
         */
        @Override
        public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        }

        /**
         * MapView Zoom-In/Out이 일어나면 호출된다
         */
        @Override
        public void onMapViewZoomLevelChanged(MapView mapView, int i) {
        }

        /**
         * MapView 내부를 Single Tap한 경우 호출된다
         */
        @Override
        public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        }

        /**
         * MapView 이동이 끝나면 호출된다
         */
        @Override
        public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        }
    };

    /**
     * The key authentication result is received but not acted on.
     */
    @Override
    public void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int i, String s) {
    }

    /*
     * POI 아이템 포인트 클릭시 처리이벤트
     */
    private MapView.POIItemEventListener poiItemEventListener = new MapView.POIItemEventListener() {
        /**
         * ClotoutBallon 터치시 추가 이벤트.
         */
        @Override
        public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
            ULog.w(TAG, "onCalloutBalloonOfPOIItemTouched");

            // Driver markers drawn after the loop carry a null call and are skipped. Only markers
            // for this screen's own call, matched by call serial, can open the dialog.
            Call call =  (Call)mapPOIItem.getUserObject();
            if (call != null && call.getCallSn().equals(mCall.getCallSn())) {
                // A balloon on this screen's own unaccepted call opens a confirm dialog with the
                // shop name and destination name.
                if (DLVR_STTUS.valueOf(call.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) { // 접수 상태인 자신의 콜이면 배차 팝업을 띄운다.
                    String message = String.format("출발지: %s\n 도착지: %s \n 콜을 배차 하시겠습니까?",
                            call.getMrhstNm(),
                            MqttUtil.getAlocName(call));

                    Utils.showPopupDlg(mContext
                            , "콜 배차"
                            , message
                            , "배차하기"
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A second tap within 1000 ms is ignored, so the accept
                                    // request is not sent twice; onClickAccept still applies the
                                    // state and limit checks.
                                    if(Utils.avoidDoubleClick(1000)) {
                                        onClickAccept();
                                    }
                                }
                            }
                            , "취소", null, null);
                }
            }
        }
        /**
         * ClotoutBallon 터치시(상세) 이벤트.
         */
        @Override
        public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
            ULog.w(TAG, "onCalloutBalloonOfPOIItemTouched");
        }

        /*
          마커 클릭 시 이벤트
         */
        @Override
        public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
            // Marker taps are only logged with their tag, and acting on a marker is left to the
            // balloon handler above.
            int tag = mapPOIItem.getTag();
            ULog.w(TAG, "onPOIItemSelected : " + tag);
        }


        @Override
        public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
        }
    };

}
