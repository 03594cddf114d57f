/*
 * Shows one delivery call taken from the launching intent, lays out the screen according to the
 * call's DLVR_STTUS, and moves the call through the server workflow: accept, run, pickup,
 * complete, revert, release and cancel. The status-specific buttons read mCallDetail and start a
 * WorkInThread request. Each request stores its response under "resp" and comes back to onSuccess
 * or onFail, keyed by the API.PROTO ordinal. Two CountDownTimer flows share countdownTimer and
 * countdownSecond, and a broadcast receiver closes the screen when the call is dispatched
 * elsewhere. mCallDetail must be set before initView runs, and the receiver registered in onCreate
 * is unregistered in onDestroy.
 */
package kr.velriza.rider.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;

import kr.velriza.lib.app.audio.SoundPlayer;
import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.ui.view.TwoLineView;
import kr.velriza.lib.app.utils.DeviceUtils;
import kr.velriza.lib.app.utils.MapHelper;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.config.Util;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.dialog.CardPayDialog;
import kr.velriza.rider.app.ui.dialog.ModifyPaymentDialog;
import kr.velriza.rider.app.ui.dialog.ShopMsgMenuDialog;
import kr.velriza.rider.app.ui.dialog.SmsMenuDialog;
import kr.velriza.rider.app.ui.dialog.TransferMoneyDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.call.CallSettlement;
import kr.lantevo.lib.api.resp.call.GetCallPrevCardResp;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.SETLE_SE;

/**
 * Receives its own request results as the WorkInThread listener, and receives title-bar taps as
 * the TitleBarView listener, so every network action and menu tap is routed back into this
 * activity.
 */
public class CallDetailActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {

    /**
     * Set to the instance in onCreate and cleared in onDestroy, so code outside the activity can
     * reach the live screen and its public methods, such as callSingleCardPay, while it exists.
     */
    public static CallDetailActivity mDetailActivity;
    private String TAG = CallDetailActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Kept so the camera result for request code 1015 can dismiss the SMS menu after the picture
     * has been handed to the share intent.
     */
    private SmsMenuDialog smsMenuDialog;
    /**
     * Shared by the forced-dispatch timer and the battle-mode timer; onDestroy, onBackPressed and
     * the accept/cancel buttons cancel whichever one is running.
     */
    private CountDownTimer countdownTimer;
    /**
     * Starts at 10 for the forced-dispatch countdown and is overwritten with callGrabTime in
     * battle mode; each timer tick decrements it and writes it into the txt_cancel label.
     */
    private int countdownSecond = 10;

    /**
     * Read once from the intent; it starts the forced countdown, makes onDestroy stop the alarm,
     * and makes the complete button act as back while the call is 운행 or 픽업.
     */
    private boolean isForceDetail;
    /**
     * True only when the call arrived as DLVR_STTUS.접수 with a nonzero grab time; a successful
     * RELEASECALLGRAB then raises MainActivity's callCancelLimit.
     */
    private boolean isBattleMode = false;
    /**
     * Seconds given for battle mode; 0 means no timer is started.
     */
    private int callGrabTime = 0;
    /**
     * Value passed in by the caller; it is written back to MainActivity plus one after a
     * battle-mode release.
     */
    private int callCancelLimit = 0;

    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_accept)
    LinearLayout layout_accept;

    @BindView(R.id.v_start_point)
    TwoLineView v_start_point;
    @BindView(R.id.v_shop_name)
    BotLineTextView v_shop_name;
    @BindView(R.id.v_shop_phone)
    BotLineTextView v_shop_phone;
    @BindView(R.id.v_shop_memo)
    BotLineTextView v_shop_memo;
    @BindView(R.id.v_end_point)
    TwoLineView v_end_point;
    @BindView(R.id.v_customer_phone)
    BotLineTextView v_customer_phone;

    @BindView(R.id.v_driver_memo)
    InputTxtView v_driver_memo;
    @BindView(R.id.txt_save)
    TextView txt_save;

    @BindView(R.id.v_bhf_phone)
    BotLineTextView v_bhf_phone;
    @BindView(R.id.v_food_price)
    InputTxtView v_food_price;
    @BindView(R.id.txt_money_save)
    TextView txt_money_save;

    @BindView(R.id.v_delivery_price)
    BotLineTextView v_delivery_price;
    @BindView(R.id.v_way_charge)
    BotLineTextView v_way_charge;
    @BindView(R.id.v_extra_money)
    BotLineTextView v_extra_money;
    @BindView(R.id.v_surcharge)
    BotLineTextView v_surcharge;

    @BindView(R.id.txt_period_time)
    TextView txt_period_time;
    @BindView(R.id.txt_wait_time)
    TextView txt_wait_time;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;

    @BindView(R.id.txt_change_charge)
    TextView txt_change_charge;

    @BindView(R.id.txt_accept)
    TextView txt_accept;
    @BindView(R.id.txt_pickup)
    TextView txt_pickup;
    @BindView(R.id.txt_show_map)
    TextView txt_show_map;
    @BindView(R.id.txt_complete)
    TextView txt_complete;
    @BindView(R.id.txt_navi)
    TextView txt_navi;
    @BindView(R.id.txt_shop_message)
    TextView txt_shop_message;
    @BindView(R.id.txt_shop_charge)
    TextView txt_shop_charge;
    @BindView(R.id.layout_bhf_phone)
    LinearLayout layout_bhf_phone;
    @BindView(R.id.txt_bhf_sms)
    TextView txt_bhf_sms;
    @BindView(R.id.txt_customer_sms)
    TextView txt_customer_sms;
    @BindView(R.id.txt_call_cancel)
    TextView txt_call_cancel;

    /**
     * The call being shown. It is dereferenced throughout, from initView onward, so it must not be
     * null. Successful payment-method and food-price changes update it in place, so later reads
     * see the new values.
     */
    public Call mCallDetail;

    /**
     * The SMS fields carry state across three callbacks: the SmsMenuDialog listener stores the
     * number and message, Util.takePicture returns the picture path into attachTemp, and the 1015
     * result reads all three to build the share intent.
     */
    private String smsPhoneNumber = "";
    private String smsMsg = "";
    private Uri attachUri;
    private String attachTemp = "";

    /**
     * Watches status broadcasts for every call and reacts only to the call shown here.
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores broadcasts that arrive while the activity is closing, so no alert is shown
            // on a window that is going away.
            if (CallDetailActivity.this.isFinishing()) {
                return;
            }

            // Assumes the "mqtt" extra is always a MqttCall. The call serial numbers are compared
            // as int values, so two equal Long objects also match.
            MqttCall mqttCall = (MqttCall) intent.getSerializableExtra("mqtt");
            if (mqttCall.getCALL_SN().intValue() == mCallDetail.getCallSn().intValue()) {
                // Reacts only when this screen still holds the call as 접수 and the server reports
                // 운행: the grab was lost, so an alert is shown whose close button stops the alarm
                // and finishes the activity.
                if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()) == DLVR_STTUS.접수
                        && DLVR_STTUS.valueOf(mqttCall.getDLVR_STTUS()) == DLVR_STTUS.운행) {

                    showAlertPopup("", "타기사로 배차된 콜입니다.", "닫기", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SoundPlayer.getInstance().stopAlarm();
                            finish();
                        }
                    }, "");

                    // Starts the looping alarm only if one is not already playing, so repeated
                    // broadcasts do not stack alarms.
                    if (!SoundPlayer.getInstance().isPlayingCountinue) {
                        SoundPlayer.getInstance().playAlarmContinuously(mContext);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before initView,
        // because setData writes into every bound view.
        setContentView(R.layout.a_call_detail);

        mContext = this;
        mDetailActivity = this;
        ButterKnife.bind(this);

        // All four extras are read before initView; a missing grab time or cancel limit defaults
        // to 0, which turns battle mode off.
        isForceDetail = getIntent().getBooleanExtra("ext_reg_call_detail_force_enter", false);
        callGrabTime = getIntent().getIntExtra("ext_call_detail_grab_time", 0);
        callCancelLimit = getIntent().getIntExtra("ext_call_detail_cancel_limit", 0);
        mCallDetail = (Call) getIntent().getSerializableExtra("ext_reg_call_detail");

        // Dereferences mCallDetail, so the call extra is required before this point.
        initView();

        // The forced-dispatch flow starts its alarm and popup right after the views are filled.
        if (isForceDetail) {
            startCountdownTimer();
        }

        if (mCallDetail != null) {
            // Battle mode needs both the 접수 status and a nonzero grab time. For example, a grab
            // time of 15 gives countdownSecond 15 and a 15000 ms timer.
            if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
                if (callGrabTime != 0) {
                    //대기시간이 있음 전투 열기모드
                    isBattleMode = true;
                    countdownSecond = callGrabTime;
                    startBattleModeTimer();
                }
            }
        }

        // Registered at runtime for the status broadcast action; it must stay paired with the
        // unregisterReceiver in onDestroy.
        registerReceiver(stateChangeReceiver, new IntentFilter("kr.lantevo.shop.config.CALL_DLVR_STTUS_BROADCAST"));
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
        // Cleared so outside code can no longer reach a destroyed screen through the static field.
        mDetailActivity = null;
        // Stops any pending countdown so its onFinish cannot fire a request or call onBackPressed
        // after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Only the forced flow starts the alarm in onCreate, so only that flow stops it here.
        if (isForceDetail) {
            SoundPlayer.getInstance().stopAlarm();
        }

        unregisterReceiver(stateChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown first, so a timer finishing during the release request cannot
        // trigger a second release.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        //콜정보 화면을 접수하고 닫을 경우 콜접수를 취소해줘야함.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            // While the call is still 접수, back does not close directly: it releases the grab, and
            // the screen closes only when RELEASECALLGRAB succeeds. If the request fails, onFail
            // shows a toast and the screen stays open.
            requestReleaseCallGrab(mCallDetail.getCallSn());
        } else {
            // Any other status closes normally.
            super.onBackPressed();
        }
    }

    /**
     * Separate private helper used by onActivityResult. Inside the anonymous CountDownTimer
     * classes, the name onFinish refers to the timer's own callback, not to this method.
     */
    private void onFinish() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The status extra defaults to -1 and is compared with the code of DLVR_STTUS.취소; on a
        // match, the alert's confirm button finishes the screen.
        if (DLVR_STTUS.취소.getCode() == intent.getIntExtra("ext_reg_call_detail_status", -1)) {
            showAlertPopup("", "콜이 취소되었습니다.\n정보를 다시 확인하세요!", "확인", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Result from the map screen started by onClickTxtShowMap; RESULT_OK closes this
            // screen as well.
            case Define.REQ_CALL_MAP:
                if (resultCode == RESULT_OK) {
                    onFinish();
                }
                break;

            // Result from PaymentActivity, started for single, divided or cancel payment;
            // RESULT_OK is passed on to this screen's caller before closing.
            case Define.REQ_CALL_PAYMENT:
                if (resultCode == RESULT_OK) {

                    setResult(RESULT_OK);
                    onFinish();
                }
                break;

            // Camera result for the customer SMS flow. attachTemp holds the path returned by
            // Util.takePicture, and FileProvider turns it into a content Uri under the given
            // authority for the receiving app.
            case Define.REQ_CALL_CAMERA: {
                if (resultCode == RESULT_OK) {
                    Uri uri = FileProvider.getUriForFile(mContext, "kr.velriza.rider.app.gogo.files", new File(attachTemp));

                    // Sends the picture as image/png through ACTION_SEND, with the stored number
                    // and message in the "address" and "sms_body" extras.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra("address", smsPhoneNumber);
                    intent.putExtra("sms_body", smsMsg);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(intent);

                    // The dialog may be null if this result arrives without the SMS menu having
                    // been opened.
                    if (smsMenuDialog != null) {
                        smsMenuDialog.dismiss();
                    }
                }
            }
            break;
        }

        // Called after handling every code, so unmatched request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 12 is the same code passed to Util.checkPermission in onClickCustomerSms, so the
        // picture that was delayed for a permission prompt is taken here.
        // A prompt that was denied or dismissed takes no picture.
        if (requestCode == 12 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) return;
            }
            attachTemp = Util.takePicture(mContext);
        }
    }

    @Override
    public void onTitleClick(View v) {
        switch (v.getId()) {
            // The title-bar menu icon behaves exactly like the back key, including the grab
            // release for 접수 calls.
            case R.id.img_menu:
                onBackPressed();
                break;

            // This item exists only when initTitleBar showed it for a 운행 call.
            case R.id.txt_req_cancel_call:
                showAlertPopup("", "콜을 취소하시겠습니까?", "확인", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops a second confirm tap within 1000 ms, so only one cancel request is
                        // sent.
                        if (!Utils.avoidDoubleClick(1000)) {
                            return;
                        }
                        // Passing true makes onSuccess show the server's message in a long toast
                        // instead of the fixed short toast.
                        requestPutOpenCall(mCallDetail.getCallSn(), true);
                    }
                }, "취소", null);
                break;
        }
    }

    @OnClick({R.id.v_shop_phone})
    public void onClickVShopPhone() {
        // Dialing the start point is allowed only once the call is 배차, 운행, 픽업 or 완료 and a number
        // exists; other statuses ignore the tap. The call goes through DeviceUtils with request
        // code 1014.
        if ((DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) && !UString.isEmpty(mCallDetail.getStrtpntTelno())) {
            DeviceUtils.call((Activity) mContext, mCallDetail.getStrtpntTelno(), "전화연결요청", Define.REQ_CALL_PHONE);
        }
    }

    @OnClick({R.id.v_bhf_phone})
    public void onClickVBhfPhone() {
        // Without the CALL_PHONE permission the tap does nothing and no permission prompt is
        // shown.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // A malformed number makes startActivity throw; the catch turns that into a toast
            // instead of a crash.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCallDetail.getBsnEmplMoblphon())));
        } catch (Exception e) {
            Toast.makeText(mContext, "전화번호 형식이 잘못되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.txt_bhf_sms})
    public void onClickBhfSMS() {
        // Opens the messaging app's compose screen for the employee number; an empty number makes
        // the tap do nothing.
        if (!TextUtils.isEmpty(mCallDetail.getBsnEmplMoblphon())) {
            Uri uri = Uri.parse("sms:" + mCallDetail.getBsnEmplMoblphon()); //수신 번호 설정
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        }
    }

    @OnClick({R.id.v_customer_phone})
    public void onClickVCustomerPhone() {
        // Same status gate as the shop phone, applied to the customer number.
        if ((DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) && !UString.isEmpty(mCallDetail.getAlocTelno())) {
            DeviceUtils.call((Activity) mContext, mCallDetail.getAlocTelno(), "전화연결요청", Define.REQ_CALL_PHONE);
        }
    }

    @OnClick({R.id.txt_customer_sms})
    public void onClickCustomerSms() {
        // The customer SMS flow runs as: choose a message in the dialog, take a picture (right
        // away when permission 12 is already granted, or later in onRequestPermissionsResult),
        // then share it in the 1015 result.
        if (!TextUtils.isEmpty(mCallDetail.getAlocTelno())) {
            smsMenuDialog = new SmsMenuDialog(mContext, mCallDetail.getAlocTelno());
            // The listener stores the chosen values in fields because they are needed only later,
            // when the camera result comes back.
            smsMenuDialog.setListener((smsPhoneNumber1, smsMsg1) -> {
                smsPhoneNumber = smsPhoneNumber1;
                smsMsg = smsMsg1;

                if (Util.checkPermission(mContext, 12)) {
                    attachTemp = Util.takePicture(mContext);
                }
            });
        }
    }

    @OnClick({R.id.txt_save})
    public void onClickTxtSave() {
        // An empty memo is refused locally; the entered text is sent as it is.
        String memo = v_driver_memo.getInputText();
        if (UString.isEmpty(memo)) {
            Toast.makeText(mContext, "저장할 메모를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else {
            requestPutCallMemo(mCallDetail.getCallSn(), memo);
        }
    }

    @OnClick({R.id.txt_money_save})
    public void onClickFoodChargeSave() {
        // The emptiness check uses the raw text, but the request sends getInputNumber, the number
        // parsed by the formatted input view.
        String foodPrice = v_food_price.getInputText();
        if (UString.isEmpty(foodPrice)) {
            Toast.makeText(mContext, "음식 가격을 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else {
            requestPutCallFoodChrge(mCallDetail.getCallSn(), v_food_price.getInputNumber());
        }
    }

    @OnClick({R.id.txt_change_charge})
    public void onClickTxtChangeCharge() {
        // The dialog is built from the payment method currently shown in v_way_charge, not from
        // mCallDetail, so an earlier local change carries over.
        ModifyPaymentDialog dialog = new ModifyPaymentDialog(mContext, SETLE_SE.valueOfName(v_way_charge.getValue()).getCode(), !mCallDetail.getWdrAt());
        // Prepayment stays selectable only when the current method is already SETLE_SE.선결제.
        if (SETLE_SE.valueOfName(v_way_charge.getValue()).equals(SETLE_SE.선결제)) {
            dialog.canSelectPrepayment(true);
        } else {
            dialog.canSelectPrepayment(false);
        }
        dialog.setSelectListener(new ModifyPaymentDialog.OnSelectPayment() {
            @Override
            public boolean onPaymentChanged(SETLE_SE newSETLE) {
                //음식 가격 있을떄만 카드로 변경 가능
                if (!mCallDetail.getWdrAt() && mCallDetail.getFoodChrge() == 0) {
                    if (newSETLE == SETLE_SE.카드) {
                        Toast.makeText(mContext, "음식 가격이 없어 카드로 변경이 불가합니다.", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // Only the label changes; onClickTxtComplete later reads this label to choose
                // between the card dialog and a direct completion.
                v_way_charge.setValue(newSETLE.getName());
                return true;
            }
        });
    }

    @OnClick({R.id.txt_pickup})
    public void onClickTxtPickup() {
        // Pre-accept statuses send a run request, 운행 sends a pickup request, and 완료 opens the
        // change history for this call serial, matching the "변경이력" label set in setData.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            requestPutRunCall(mCallDetail.getCallSn());
        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
            requestPutPickupCall(mCallDetail.getCallSn());
        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) {
            Intent intent = new Intent(mContext, CallHistoryActivity.class);
            intent.putExtra("ext_reg_call_sn", mCallDetail.getCallSn());
            startActivity(intent);
        }
    }

    /**
     * Time of the last accepted tap on the complete button, on the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;

    @OnClick({R.id.txt_complete})
    public void onClickTxtComplete() {
        // Debounce of 500 ms: a tap at 1300 ms after one accepted at 1000 ms is dropped, while a
        // tap at 1600 ms goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // For pre-accept statuses this button acts as back, which releases the grab when the call
        // is 접수.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            onBackPressed();

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
            // In the forced flow the button reads "닫기" and only closes.
            if (isForceDetail) {
                onBackPressed();
            } else {
                // The payment method is taken from the label, so a change made in
                // ModifyPaymentDialog decides how the call is completed.
                String setleSe = v_way_charge.getValue();
                SETLE_SE payType = SETLE_SE.valueOfName(setleSe);
                if(SETLE_SE.카드.getName().equals(setleSe)) {
                    showCardPayDialog();
                } else {
                    // Non-card methods complete directly, sending the method code and the current
                    // memo text.
                    requestPutCompleteCall(mCallDetail.getCallSn(), payType.getCode(), v_driver_memo.getInputText());
                }

            }

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) {
            // Reverting a completed call: a card-paid call first fetches its previous card
            // settlements so the card can be cancelled; other methods revert at once.
            String setleSe = v_way_charge.getValue();

            if (SETLE_SE.카드.getName().equals(setleSe)) {
                //카드결제완료의 콜은 카드취소후 완료취소해야함.
                requestGetCallPreCardCancel(mCallDetail.getCallSn());
            } else {
                requestPutRevertCompleteCall(mCallDetail.getCallSn());
            }
        }
    }

    @OnClick({R.id.txt_accept})
    public void onClickAccept() {
        // Accepting is blocked once the operating limit is reached. getOpratCo null or 0 means no
        // limit; with a limit of 3 and 3 calls in 운행, the toast is shown and no request is sent.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            if (UMem.Inst.getOpratCo() != null && UMem.Inst.getOpratCo() != 0 && UMem.Inst.getOpratCo() <= UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode())) {
                Toast.makeText(mContext, "제한 콜 수를 초과했습니다.", Toast.LENGTH_SHORT).show();
            } else {
                // The grab countdown stops here, so it cannot release the call being accepted.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                requestPutRunCall(mCallDetail.getCallSn());
            }

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
            // A call already in 배차 is a forced dispatch: accepting stops its auto-cancel timer
            // first, then confirms.
            ULog.e(TAG, "강제 배차 수락");

            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            requestPutAllotrunCall(mCallDetail.getCallSn());
        }
    }

    @OnClick({R.id.txt_cancel})
    public void onClickCancel() {
        // For pre-accept statuses, cancel behaves as back.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            onBackPressed();

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
            ULog.e(TAG, "강제 배차 취소");

            // Stopping the timer first keeps its onFinish from sending a second allot-cancel
            // request.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            // Relabels the complete button before the cancel request goes out.
            txt_complete.setText("취소");
            requestPutAllotcancelCall(mCallDetail.getCallSn());
        }

    }

    @OnClick({R.id.txt_navi})
    public void onClickTxtNavi() {
        // Routing needs the Daum map app; without it the Play Store page is opened.
        if (MapHelper.isDaumMapInstalled(this)) {

            // With no stored location the tap does nothing.
            Location myLocation = UMem.Inst.getLocation();

            if (myLocation != null) {

                Intent intent;
                // The route always starts at the current location. For 운행 it ends at the
                // start-point coordinates; for any other status it ends at the aloc coordinates.
                if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
                    if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("daummaps://route?" +
                                "sp="+myLocation.getLatitude()+","+myLocation.getLongitude()+"&" +
                                "ep="+mCallDetail.getAlocLa()+","+mCallDetail.getAlocLo()+"&" +
                                "by=CAR"));

                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("daummaps://route?" +
                                "sp="+myLocation.getLatitude()+","+myLocation.getLongitude()+"&" +
                                "ep="+mCallDetail.getStrtpntLa()+","+mCallDetail.getStrtpntLo()+"&" +
                                "by=CAR"));
                    }
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("daummaps://route?" +
                            "sp="+myLocation.getLatitude()+","+myLocation.getLongitude()+"&" +
                            "ep="+mCallDetail.getAlocLa()+","+mCallDetail.getAlocLo()+"&" +
                            "by=CAR"));
                }
                // NEW_TASK lets the map app open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else {
            MapHelper.GoToPlayStoreForDaumMap(this);
        }
    }

    @OnClick({R.id.txt_shop_message})
    public void onClickTxtShopMessage() {
        // Opens the merchant message menu using the merchant id as a string and the merchant name.
        new ShopMsgMenuDialog(mContext, mCallDetail.getMrhstId().toString(), mCallDetail.getMrhstNm());
    }

    @OnClick({R.id.txt_shop_charge})
    public void onClickTxtShopCharge() {
        // Pre-accept statuses do nothing here; any later status opens the money-transfer dialog
        // for the merchant.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
        } else {
            new TransferMoneyDialog(mContext, mCallDetail.getMrhstId(), mCallDetail.getMrhstNm());
        }
    }

    @OnClick({R.id.txt_show_map})
    public void onClickTxtShowMap() {
        // Drops repeated taps within 1000 ms so the map screen is not opened twice.
        if (!Utils.avoidDoubleClick(1000)) {
            return;
        }
        Intent intent;
        // CFG_SCR_MAP 0 selects CallMapActivity and any other value selects CallMapNaverActivity;
        // both get the call and report back under 1010.
        if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_MAP) == Define.MAP_KAKAO) {
            intent = new Intent(mContext, CallMapActivity.class);
        } else {
            intent = new Intent(mContext, CallMapNaverActivity.class);
        }

        intent.putExtra("ext_reg_call_detail", mCallDetail);
        startActivityForResult(intent, Define.REQ_CALL_MAP);
    }

    @OnClick({R.id.txt_call_cancel})
    public void onClickCallCancel() {
        // Passing false gives the fixed short toast in onSuccess.
        requestPutOpenCall(mCallDetail.getCallSn(), false);

    }

    /**
     * 타이틀 바 꾸미기
     */
    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);

        // The cancel-call title item needs both the CAN_REQUEST_CANCEL_RUNNING_CALL preference set
        // to "Y" and a call in 운행.
        if ("Y".equals(UPref.getString(mContext, UPref.StringKey.CAN_REQUEST_CANCEL_RUNNING_CALL))) {
            if (mCallDetail.getDlvrSttus() == DLVR_STTUS.운행.getCode()) {
                v_titlebar.showCancelCall();
            }
        }
    }

    /**
     * 화면 초기값 설정
     */
    private void initView() {

        // The title bar is set up first; setData then overrides the title text for each status.
        initTitleBar();
        setData();
    }

    /**
     * Fills every view from mCallDetail, then shows or hides controls by status. Later blocks
     * override earlier ones, so the order of the blocks matters.
     */
    private void setData() {
        // Stays 0 when getDelayTime is null, which makes the remaining-time display count down
        // from 0.
        int totalTime = 0;

        // getWdrAt calls get different phone captions and no food-price editing.
        if (mCallDetail.getWdrAt()) {
            v_shop_phone.setSubject("출발지전화");
            v_customer_phone.setSubject("도착지전화");

            v_food_price.setVisibility(View.GONE);
            txt_money_save.setVisibility(View.GONE);
        }

        //출발지정보
        v_shop_name.setValue(mCallDetail.getMrhstNm());

        // Only a non-empty number is formatted; an empty or null value is passed through
        // unchanged.
        if (!UString.isEmpty(mCallDetail.getStrtpntTelno())) {
            v_shop_phone.setValue(UString.getPhoneNumberFormat(mCallDetail.getStrtpntTelno()));

        } else {
            v_shop_phone.setValue(mCallDetail.getStrtpntTelno());
        }

        // The shop memo row is always hidden.
        v_shop_memo.setVisibility(View.GONE);

        // Dong, detail and otlnmap are joined with single spaces, and empty parts are skipped. For
        // example, "A", "B" and empty give "A B", shown under the road-name address.
        String startAddress = mCallDetail.getStrtpntDong();
        if (!UString.isEmpty(mCallDetail.getStrtpntAdresDtl())) {
            startAddress = startAddress + " " + mCallDetail.getStrtpntAdresDtl();
        }

        if (!UString.isEmpty(mCallDetail.getStrtpntOtlnmap())) {
            startAddress = startAddress + " " + mCallDetail.getStrtpntOtlnmap();
        }
        v_start_point.setSecondText(mCallDetail.getStrtpntRdnmadr() + "\n" + startAddress);

        //도착지
        v_customer_phone.setValue(MqttUtil.getAlocMaskPhone(mCallDetail));

        // Customer address lines come from MqttUtil's masking helpers, not straight from the call
        // fields.
        String endAddressRoad = MqttUtil.getAlocMaskRoad(mContext, mCallDetail);
        String endAddressNew = MqttUtil.getAlocMaskAddr(mContext, mCallDetail, false);
        v_end_point.setSecondText(endAddressRoad + "\n" + endAddressNew);

        // Wait time is cook time plus delay. For example, 20 and 10 give 30, prefixed with "후 "
        // when getAfterAsign is "Y".
        if (mCallDetail.getDelayTime() != null) {
            totalTime = mCallDetail.getCookTime() + mCallDetail.getDelayTime();
            txt_wait_time.setText((("Y".equals(mCallDetail.getAfterAsign())) ? "후 " : "") + totalTime + "");
        }

        // The first text set here is replaced right away by one of the minute values below.
        if (mCallDetail.getReqTime() != null) {
            txt_period_time.setText(UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis() - mCallDetail.getReqTime(), "mm"));

            // Despite its name, this is the elapsed time since the request, in milliseconds.
            long remainMinute = Calendar.getInstance().getTimeInMillis() - mCallDetail.getReqTime();
            // CFG_SCR_FLOW 0 shows minutes remaining, using truncating integer division. With
            // totalTime 30 and 750000 ms elapsed, 750000/1000/60 = 12, so 18 is shown. The value
            // goes negative once the elapsed time passes totalTime; any other setting shows the 12
            // elapsed minutes.
            if (UPref.getInt(mContext, UPref.IntKey.CFG_SCR_FLOW) == 0) {
                txt_period_time.setText((totalTime - remainMinute / 1000 / 60) + "");
            } else {
                txt_period_time.setText((remainMinute / 1000 / 60) + "");
            }

        } else {
            // "-1" marks a call with no request time.
            txt_period_time.setText("-1");
        }


        // Both button bars start hidden and each status branch below shows the one it needs.
        layout_bottom.setVisibility(View.GONE);
        layout_accept.setVisibility(View.GONE);


        // The employee phone row is shown only when a number exists.
        if (!TextUtils.isEmpty(mCallDetail.getBsnEmplMoblphon())) {
            layout_bhf_phone.setVisibility(View.VISIBLE);
            v_bhf_phone.setValue(UString.getPhoneNumberFormat(mCallDetail.getBsnEmplMoblphon()));
        } else {
            layout_bhf_phone.setVisibility(View.GONE);
        }

        // 대기,대기완료,대기취소,보류,예약,접수,접수지연대기
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.대기취소.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.보류.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.예약.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수지연대기.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.접수.getCode()) {
            // Pre-accept statuses show the accept bar, hide memo editing and payment changes, and
            // dim and disable the shop message and charge buttons.
            v_titlebar.setTitle("접수 콜 상세");
            layout_accept.setVisibility(View.VISIBLE);
            v_driver_memo.setVisibility(View.GONE);
            txt_save.setVisibility(View.GONE);
            txt_show_map.setVisibility(View.VISIBLE);
            txt_shop_message.setEnabled(false);
            txt_shop_message.setAlpha(0.3f);
            txt_shop_charge.setEnabled(false);
            txt_shop_charge.setAlpha(0.3f);

            txt_change_charge.setVisibility(View.GONE);
            v_food_price.setInputEnabled(false);
            txt_money_save.setVisibility(View.GONE);
            //배차, 운행
        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode()) {
            // 배차 and 운행 share navigation, the memo and the map button; the customer SMS button
            // appears only when a customer number exists.
            txt_navi.setVisibility(View.VISIBLE);
            v_driver_memo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCallDetail.getDriverMemo())) {
                v_driver_memo.setInputText(mCallDetail.getDriverMemo());
            }
            txt_show_map.setVisibility(View.VISIBLE);

            if (!UString.isEmpty(mCallDetail.getAlocTelno())) {
                txt_customer_sms.setVisibility(View.VISIBLE);
            }

            // 배차 uses the accept bar as confirm/cancel for a forced dispatch. The memo is
            // read-only, and "취소(10)" matches countdownSecond's starting value of 10.
            if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
                v_driver_memo.setEditorEnable(false);
                txt_save.setVisibility(View.GONE);

                txt_change_charge.setVisibility(View.GONE);
                v_titlebar.setTitle("배차 콜 상세");
                layout_accept.setVisibility(View.VISIBLE);
                txt_accept.setText("배차");
                txt_cancel.setText("취소(10)");
            } else {
                // 운행 shows the bottom bar with save enabled; ORDER_CHANGE_YN set to "N" hides the
                // payment change.
                txt_save.setVisibility(View.VISIBLE);
                if ("N".equals(UPref.getString(mContext, UPref.StringKey.ORDER_CHANGE_YN))) {
                    txt_change_charge.setVisibility(View.GONE);
                }
                v_titlebar.setTitle("운행 콜 상세");
                layout_bottom.setVisibility(View.VISIBLE);

                // In the forced flow the bottom bar keeps only the close button.
                if (isForceDetail) {
                    txt_complete.setText("닫기");
                    txt_pickup.setVisibility(View.GONE);
                    txt_navi.setVisibility(View.GONE);
                } else {
                    txt_pickup.setText("픽업");
                    txt_complete.setText("완료");
                }
            }

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.픽업.getCode()) {

            // 픽업 mirrors 운행's options, except that pickup is hidden and complete is shown.
            if ("N".equals(UPref.getString(mContext, UPref.StringKey.ORDER_CHANGE_YN))) {
                txt_change_charge.setVisibility(View.GONE);
            }

            if (!UString.isEmpty(mCallDetail.getAlocTelno())) {
                txt_customer_sms.setVisibility(View.VISIBLE);
            }

            v_titlebar.setTitle("픽업 콜 상세");
            layout_bottom.setVisibility(View.VISIBLE);
            txt_pickup.setVisibility(View.GONE);
            layout_accept.setVisibility(View.GONE);
            txt_complete.setText("완료");
            txt_navi.setVisibility(View.VISIBLE);

            v_driver_memo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCallDetail.getDriverMemo())) {
                v_driver_memo.setInputText(mCallDetail.getDriverMemo());
            }
            txt_save.setVisibility(View.VISIBLE);
            txt_show_map.setVisibility(View.VISIBLE);

        } else if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()
                || DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.취소.getCode()) {
            // For 완료 with a completion time, the wait field shows the time from request to
            // completion formatted with "mm", and the period field shows the completion time with
            // "HH:mm"; without one, dashes are shown.
            if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) {
                if (!UString.isEmpty(mCallDetail.getAlocTelno())) {
                    txt_customer_sms.setVisibility(View.VISIBLE);
                }

                if (mCallDetail.getCompTime() != null) {
                    // Assumes getReqTime is non-null whenever getCompTime is.
                    txt_wait_time.setText(UDate.convertStringFromLong(mCallDetail.getCompTime() - mCallDetail.getReqTime(), "mm"));
                    txt_period_time.setText(UDate.convertStringFromLong(mCallDetail.getCompTime(), "HH:mm"));
                } else {
                    txt_wait_time.setText("--");
                    txt_period_time.setText("--:--");
                }

            } else {
                // 취소 shows a wait of "0" and the cancel time, or dashes when there is none.
                txt_wait_time.setText("0");
                if (mCallDetail.getCanclTime() != null) {
                    txt_period_time.setText(UDate.convertStringFromLong(mCallDetail.getCanclTime(), "HH:mm"));
                } else {
                    txt_period_time.setText("--:--");
                }
            }

            // 완료 and 취소 share this title and the bottom bar, relabeled for history and payment
            // cancel, with all editing hidden.
            v_titlebar.setTitle("완료 콜 상세");
            layout_bottom.setVisibility(View.VISIBLE);
            txt_call_cancel.setVisibility(View.GONE);
            txt_pickup.setText("변경이력");
            txt_complete.setText("결제취소");

            txt_navi.setVisibility(View.GONE);
            layout_accept.setVisibility(View.GONE);
            v_driver_memo.setVisibility(View.GONE);
            txt_save.setVisibility(View.GONE);
            txt_show_map.setVisibility(View.GONE);
            txt_change_charge.setVisibility(View.GONE);
            v_food_price.setInputEnabled(false);
            txt_money_save.setVisibility(View.GONE);
        }

        // An organization id equal to the current branch id enables the shop charge button; this
        // check runs after the status branches, so it can re-enable a button they disabled.
        if (mCallDetail.getOrgnztId().equals(UMem.Inst.getBhfId())) {
            txt_shop_charge.setEnabled(true);
        }

        // The MRHST_MONEY_TRANSFER preference set to "N" runs last, so it disables the shop charge
        // button whatever came before.
        if ("N".equals(UPref.getString(mContext, UPref.StringKey.MRHST_MONEY_TRANSFER))) {
            txt_shop_charge.setEnabled(false);
            txt_shop_charge.setAlpha(0.3f);
        }

        //결제정보
        v_food_price.setInputText(UString.changeNumberTerm(mCallDetail.getFoodChrge()));
        // Number input and the formatter are applied after the text is set, so the food price can
        // be read back with getInputNumber.
        v_food_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_food_price.setNumberFormatter();

        v_delivery_price.setValue(UString.changeNumberWon(mCallDetail.getDlvrChrge()));
        // Surcharge and extra fee are shown only when present; otherwise the layout's default
        // values stay.
        if (mCallDetail.getPrimiumAmt() != null) {
            v_surcharge.setValue(UString.changeNumberWon(mCallDetail.getPrimiumAmt()));
        }

        if (mCallDetail.getAdtFee() != null) {
            v_extra_money.setValue(UString.changeNumberWon(mCallDetail.getAdtFee()));
        }

        // Completed calls show the real settlement method and all others show the planned one;
        // this label is what the payment-change and complete buttons read.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.완료.getCode()) {
            v_way_charge.setValue(SETLE_SE.valueOf(mCallDetail.getRealSetleSe().intValue()).getName());
        } else {
            v_way_charge.setValue(SETLE_SE.valueOf(mCallDetail.getSetleSe().intValue()).getName());
        }
    }

    /**
     * 배기사 배차알림 카운터
     */
    public void startCountdownTimer() {
        // Called from onCreate in the forced flow; the alarm loops until a popup button, the timer
        // or onDestroy stops it.
        if (!SoundPlayer.getInstance().isPlayingCountinue) {
            SoundPlayer.getInstance().playAlarmContinuously(this);
        }

        // For a forced 배차, the rider has 10 seconds: each 1000 ms tick decrements countdownSecond
        // into the cancel label, and if nothing is tapped, onFinish stops the alarm and sends an
        // allot-cancel request.
        if (DLVR_STTUS.valueOf(mCallDetail.getDlvrSttus()).getCode() == DLVR_STTUS.배차.getCode()) {
            //직권 배차
            showAlertPopup("", "직권 배차 된 콜입니다.", "닫기", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundPlayer.getInstance().stopAlarm();
                }
            }, "");

            countdownTimer = new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    countdownSecond--;
                    txt_cancel.setText(String.format("취소(%d)", countdownSecond));
                }

                @Override
                public void onFinish() {

                    SoundPlayer.getInstance().stopAlarm();
                    requestPutAllotcancelCall(mCallDetail.getCallSn());
                }
            };

            countdownTimer.start();
        } else {
            // For any other status the popup has no click handler; dismissing it in any way stops
            // the alarm and sends the point-run request that moves the call forward.
            showAlertPopup("", "직권 운행/픽업 된 콜입니다.", "닫기", null, "").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SoundPlayer.getInstance().stopAlarm();

                    //자동 접수 및 운행으로 세팅
                    requestPutPointrunCall(mCallDetail.getCallSn());
                }
            });
        }
    }

    /**
     * 배차 카운터
     */
    private void startBattleModeTimer() {
        // Runs for callGrabTime seconds. For example, 15 gives 15000 ms with 1000 ms ticks; each
        // tick decrements countdownSecond into the cancel label.
        countdownTimer = new CountDownTimer(callGrabTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSecond--;
                txt_cancel.setText(String.format("취소(%d)", countdownSecond));
            }

            @Override
            public void onFinish() {
                // When time runs out, an open CallMapActivity is finished first; onBackPressed
                // then releases the grab, because the call is still 접수.
                if (CallMapActivity.gMapActivity != null) {
                    //지도가 켜져있으면 끄고
                    CallMapActivity.gMapActivity.finish();
                }
                //접수취소처리 하기
                onBackPressed();
            }
        };
        countdownTimer.start();
    }

    /**
     * 결제 방식 선택
     */
    private void showCardPayDialog() {
        // The dialog receives the call; completion for card payments continues from there rather
        // than through requestPutCompleteCall.
        new CardPayDialog(mContext, mCallDetail);
    }

    /**
     * 건별 결제
     */
    public void callSingleCardPay() {
        // Public so the payment flow can be started from outside this class. ext_type 0 selects
        // single payment, and the result comes back under 1016.
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("ext_reg_call_detail", mCallDetail);
        intent.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_PAY);
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    /**
     * 1/n 결제
     */
    public void callDivisionCardPay() {
        // Same launch with ext_type 1 for divided payment.
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("ext_reg_call_detail", mCallDetail);
        intent.putExtra("ext_type", PaymentActivity.TYPE_DIVISION_PAY);
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    /**
     * 완료처리
     */
    private void requestPutCompleteCall(Long callSn, Integer setleSe, String etcInfo) {
        // Request pattern used by all request methods: doWork runs the blocking AsyncRequest call
        // on the worker thread with the session id and stores the response under "resp". The
        // progress dialog shows while it runs, and the result is dispatched in onSuccess by this
        // proto's ordinal.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCOMPLETECALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putCompleteCall(callSn, setleSe, etcInfo, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 완료취소처리
     */
    private void requestPutRevertCompleteCall(Long callSn) {
        // On success the screen closes through delayFinish.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTREVERTCOMPLETECALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putRevertCompleteCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 접수 처리
     */
    private void requestPutRunCall(Long callSn) {
        // Used both for accepting and for running from the pickup button; success closes the
        // screen.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTRUNCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putRunCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }


    /**
     * 픽업처리
     */
    private void requestPutPickupCall(Long callSn) {
        // On success the screen closes through delayFinish.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTPICKUPCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putPickupCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }


    /**
     * 기사메모 저장 {@link #onClickTxtSave()}
     */
    private void requestPutCallMemo(Long callSn, String memo) {
        // On success a toast is shown and the keyboard is hidden; the screen stays open.
        final Bundle proto_data = new Bundle();

        new WorkInThread(mContext, API.PROTO.PUTCALLMEMO.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putCallMemo(callSn, memo, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 결제방법 변경
     */
    private void requestPutCallSetle(Long callSn, Integer setleSe) {
        final Bundle proto_data = new Bundle();
        // The chosen method is put in the bundle before the thread starts, so onSuccess can read
        // it back to update the label and the call.
        proto_data.putInt("setleSe", setleSe);
        new WorkInThread(mContext, API.PROTO.PUTCALLSETLE.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putCallSetle(callSn, setleSe, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 강제 배차 취소처리
     */
    private void requestPutAllotcancelCall(Long callSn) {
        // Sent both by the cancel button and by the forced-dispatch timer running out.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTALLOTCANCELCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putAllotcancelCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 강제 배차 접수
     */
    private void requestPutAllotrunCall(Long callSn) {
        // Sent by the accept button for a 배차 call after its timer is cancelled.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTALLOTRUNCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putAllotrunCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 자동 접수 및 운행 처리
     */
    private void requestPutPointrunCall(Long callSn) {
        // Sent when the forced non-배차 popup is dismissed; success only shows a toast.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTPOINTRUNCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putPointrunCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 카드결제 완료 콜에서 완료취소처리할시
     */
    private void requestGetCallPreCardCancel(Long callSn) {
        // The response carries the settlement list that onSuccess checks before opening
        // PaymentActivity.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCALLPRECARDCANCEL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.getCallPreCardCancel(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }


    /**
     * 음식가격 변경 <br>
     *
     * @param callSn    콜ID {@link Call#getCallSn()}
     * @param foodChrge 변경할 음식가격
     */
    private void requestPutCallFoodChrge(Long callSn, Integer foodChrge) {
        // On success the call's food charge is updated from the input view.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCALLFOODCHRGE.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putCallFoodChrge(callSn, foodChrge, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }


    /**
     * 잡은 콜 접수 해제
     */
    private void requestReleaseCallGrab(Long callSn) {
        // Only this request sets a minimum time of 500 ms on the worker.
        final Bundle proto_data = new Bundle();
        new WorkInThread(mContext, API.PROTO.RELEASECALLGRAB.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.releaseCallGrab(callSn, UMem.Inst.getSessionId()));
            }
        }.setMinTime(500).setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * 콜 취소 요청
     */
    private void requestPutOpenCall(Long callSn, Boolean isRunningCall) {
        final Bundle proto_data = new Bundle();
        // The flag travels with the bundle so onSuccess can pick the toast; it is not sent to the
        // server.
        proto_data.putBoolean("isRunningCall", isRunningCall);
        new WorkInThread(mContext, API.PROTO.PUTOPENCALL.ordinal(), this) {

            @Override
            public void doWork(Bundle proto_data) throws IOException {
                proto_data.putSerializable("resp", AsyncRequest.putOpenCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(proto_data).setProgress(true).setMessage("요청중입니다...").start();
    }


    //------------------------------------------------------------
    // WorkingThread Callback
    //------------------------------------------------------------
    @Override
    public boolean onSuccess(int proto, Bundle proto_data) {

        // Every request stores an HCallResp under "resp". A non-success code is sent to onFail,
        // and true is returned without running the per-proto handling.
        HCallResp resp = (HCallResp) proto_data.getSerializable("resp");
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }

        // valueOf turns the ordinal back into the API.PROTO constant that started the request.
        switch (API.PROTO.valueOf(proto)) {
            case PUTOPENCALL:
                Boolean isRunningCall = proto_data.getBoolean("isRunningCall", false);

                if (isRunningCall) {
                    Toast.makeText(mContext, resp.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "콜 취소를 요청하였습니다.", Toast.LENGTH_SHORT).show();
                }

                // onBackPressed here releases the grab again if the call is still 접수; otherwise it
                // closes.
                onBackPressed();

                break;

            case PUTCALLSETLE:
                int setleSe = proto_data.getInt("setleSe");
                Toast.makeText(mContext, R.string.confirm_change, Toast.LENGTH_SHORT).show();
                v_way_charge.setValue(SETLE_SE.valueOf(setleSe).getName());
                // The call object is updated as well as the label, so later reads agree with the
                // server.
                mCallDetail.setSetleSe(SETLE_SE.valueOf(setleSe).getCode());
                break;

            case GETCALL: {
            }
            break;

            case PUTCALLMEMO: {
                Toast.makeText(mContext, "메모를 등록하였습니다.", Toast.LENGTH_SHORT).show();
                v_driver_memo.showKeyboard(false);
            }
            break;

            case PUTCOMPLETECALL: {
                // The call list's tab is reset to 0 before this screen closes.
                CallFragment.currentTab = CallFragment.TAB_RECEIPT;
                delayFinish();
            }
            break;

            case PUTREVERTCOMPLETECALL: {
                delayFinish();
            }
            break;

            case PUTRUNCALL: {
                delayFinish();
            }
            break;

            case PUTPICKUPCALL: {
                delayFinish();
            }
            break;

            case PUTCALLFOODCHRGE: {
                Toast.makeText(mContext, "음식 가격을 변경하였습니다.", Toast.LENGTH_SHORT).show();
                // The value is read from the input again, which holds the same number that was
                // sent.
                mCallDetail.setFoodChrge(v_food_price.getInputNumber());
                v_food_price.showKeyboard(false);
            }
            break;
            case PUTPOINTRUNCALL: {
                Toast.makeText(mContext, "기사님에게 운행 처리 되었습니다.", Toast.LENGTH_SHORT).show();
            }
            break;

            case PUTALLOTCANCELCALL: {
                Toast.makeText(mContext, "배차 취소 되었습니다.", Toast.LENGTH_SHORT).show();
                delayFinish();
            }
            break;

            case PUTALLOTRUNCALL: {
                Toast.makeText(mContext, "기사님에 배차 처리 되었습니다.", Toast.LENGTH_SHORT).show();
                delayFinish();
            }
            break;

            case GETCALLPRECARDCANCEL: {
                GetCallPrevCardResp callPrevCardResp = (GetCallPrevCardResp) resp;
                // A null or empty settlement list leaves the screen open with a toast, so the
                // revert can be tried again.
                if (callPrevCardResp.getSettlementList() == null || callPrevCardResp.getSettlementList().size() == 0) {
                    Toast.makeText(mContext, "정보 조회에 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    // Every non-empty list, with one entry or many, matching amount or not, opens
                    // PaymentActivity with ext_type 2; the result returns under 1016.
                    if (callPrevCardResp.getSettlementList().size() == 1) {
                        CallSettlement callSettlement = callPrevCardResp.getSettlementList().get(0);

                        if (callSettlement.getSetle_amount().intValue() == mCallDetail.getFoodChrge().intValue()) {
                            Intent intent = new Intent(mContext, PaymentActivity.class);
                            intent.putExtra("ext_reg_call_detail", mCallDetail);
                            intent.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_CANCEL);//취소건 종류
                            startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
                        } else {
                            Intent intent = new Intent(mContext, PaymentActivity.class);
                            intent.putExtra("ext_reg_call_detail", mCallDetail);
                            intent.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_CANCEL);//취소건 종류
                            startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
                        }


                    } else {
                        Intent intent = new Intent(mContext, PaymentActivity.class);
                        intent.putExtra("ext_reg_call_detail", mCallDetail);
                        intent.putExtra("ext_type", PaymentActivity.TYPE_SINGLE_CANCEL);//취소건 종류
                        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
                    }
                }

            }
            break;

            case RELEASECALLGRAB: {
                // Applies only in battle mode and when MainActivity is alive. For example, a
                // passed limit of 2 sets MainActivity's callCancelLimit to 3.
                if (isBattleMode && MainActivity.gMainActivity != null) {
                    MainActivity.gMainActivity.callCancelLimit = (callCancelLimit + 1);
                }

                // The screen closes only after a successful release, which completes what
                // onBackPressed started.
                delayFinish();
            }
            break;

        }
        return true;
    }

    @Override
    public void onFail(int proto, int errorCode, String errorMsg) {
        // Also receives server-level failures passed on from onSuccess, not only transport errors.
        ULog.w(TAG, "onFail: " + proto + " , " + errorCode + " , " + errorMsg);
        // HTTP 401 forces a new login; any other code shows the error message as a toast and the
        // screen stays open.
        if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the shop name view; a tap there does nothing.
     */
    @OnClick({R.id.v_shop_name})
    public void onClickVShopName() {
    }

}
