/*
 * Runs card payment and card cancellation for one delivery call, either as a single charge or
 * split into card and cash portions. onCreate reads the Call and the mode from the intent, and
 * initView shows the matching layout and fetches the merchant's card data. onSuccess routes each
 * server reply by request id, and setPayInfo or setCancelInfo turn the reply into settlementList
 * rows, which setDivisionLayout and addView draw. The card step itself is handed to an external
 * VAN app chosen by the VAN id; its answer returns through onActivityResult, onNewIntent or the
 * KIS broadcast receiver and is then posted to the server. mType, settlementList, editList, the
 * charge fields and posOfProgressDivision are shared by all these callbacks, so each handler reads
 * whatever the previous step left there.
 */
package kr.velriza.rider.app.ui;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kr.velriza.lib.app.audio.SoundPlayer;
import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.payment.KisPayHelper;
import kr.velriza.lib.app.payment.NicePayHelper;
import kr.velriza.lib.app.payment.PaymentHelper;
import kr.velriza.lib.app.payment.PaymentItem;
import kr.velriza.lib.app.payment.PaymentResult;
import kr.velriza.lib.app.ui.activity.BaseActivity;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.ui.view.WonTextView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.dialog.PaymentDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.call.CallSettlement;
import kr.lantevo.lib.api.resp.call.CardSettleResp;
import kr.lantevo.lib.api.resp.call.GetCallPrevCardResp;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;

/**
 * 결체/결제취소
 */
public class PaymentActivity extends BaseActivity implements WorkInThread.OnResultListener {

    private String TAG = PaymentActivity.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.v_approve_num)
    BotLineTextView v_approve_num;

    @BindView(R.id.layout_single_pay)
    ConstraintLayout layout_single_pay;

    @BindView(R.id.layout_division_pay)
    ConstraintLayout layout_division_pay;

    @BindView(R.id.v_pay)
    InputTxtView v_pay;

    @BindView(R.id.v_approve_date)
    BotLineTextView v_approve_date;

    @BindView(R.id.v_installment)
    InputTxtView v_installment;

    @BindView(R.id.v_business_num)
    BotLineTextView v_business_num;

    @BindView(R.id.txt_single_title)
    TextView txt_single_title;

    @BindView(R.id.txt_single_billing)
    TextView txt_single_billing;

    @BindView(R.id.layout_division)
    LinearLayout layout_division;

    @BindView(R.id.txt_division_add)
    TextView txt_division_add;

    @BindView(R.id.txt_division_title)
    TextView txt_division_title;

    @BindView(R.id.txt_division_total)
    WonTextView txt_division_total;

    @BindView(R.id.txt_division_ok)
    TextView txt_division_ok;

    /**
     * Call passed in through the intent; onCreate finishes the screen when it is missing, so later
     * methods read it without a null check.
     */
    private Call mCall;
    /**
     * Screen mode, one of the four TYPE_ constants below. It starts from the intent but can change
     * later: a GETCALLPREVCARD reply that already holds settlements turns single pay into division
     * pay, and setCancelInfo turns a cancel with more than one settlement into division cancel.
     */
    private int mType = TYPE_SINGLE_PAY;
    public static final int TYPE_SINGLE_PAY = 0;
    public static final int TYPE_DIVISION_PAY = 1;
    public static final int TYPE_SINGLE_CANCEL = 2;
    public static final int TYPE_DIVISION_CANCEL = 3;

    /**
     * setDivisionLayout recomputes this as food charge minus the card total; the cash button on
     * the remainder row moves it into cashCharge and sets it to zero.
     */
    private int payableCharge = 0;//남은 음식값
    private int cashCharge = 0;//현금 음식값
    /**
     * Sum of the TYPE_CARD row amounts, rebuilt by every setDivisionLayout. While it is non-zero
     * outside division cancel, back is blocked and the bottom button completes the call as merged.
     */
    private int cardCharge = 0;//카드 음식값

    /**
     * Rows of the split screen in display order. addView receives each row's index in this list as
     * pos, and the row buttons and server replies use that index to find the row again.
     */
    private List<CallSettlement> settlementList = new ArrayList<>();
    /**
     * Price fields in the order their rows were added to layout_division. The list is cleared
     * together with the views on every rebuild, and its last element is treated as the remainder
     * field.
     */
    private List<EditText> editList = new ArrayList<>();

    /**
     * Merchant card data (business number, terminal id, VAN id, settlements) from the last
     * GETCALLPREVCARD or GETCALLPRECARDCANCEL reply. billing, cancel and showPaymentDialog take
     * the VAN id and terminal fields from it.
     */
    private GetCallPrevCardResp mCallPrevCardResp;

    /**
     * Copied from mCallPrevCardResp at each dispatch; the result handlers pass it on to the server
     * together with the approval data.
     */
    private Integer vanId;

    /**
     * Set true by findEcmProcess when a running process matches PaymentHelper.KICC_PACKAGE;
     * nothing in this class sets it back to false.
     */
    public boolean ecmFlag = false;

    /**
     * Parameter map for the KICC payment app on the 9103 path, replaced on each billing or cancel.
     */
    private HashMap<String, String> mapParam = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_payment);
        mContext = this;
        // Must follow setContentView, because ButterKnife looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Without the call detail there is nothing to charge or cancel, so the screen toasts and
        // finishes before any mode, receiver or request is set up.
        mCall = (Call) getIntent().getSerializableExtra("ext_reg_call_detail");
        if (mCall == null) {
            Toast.makeText(mContext, "배달 정보를 확인할 수 없습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // An absent extra defaults to single payment.
        mType = getIntent().getIntExtra("ext_type", TYPE_SINGLE_PAY);

        // true registers the KIS receiver and sends the first server request for the mode.
        initView(true);
    }

    /**
     * All three bound views share the back path, so the split-payment guard in onBackPressed
     * applies to them as well.
     */
    @OnClick({2131296511, 2131296953, 2131296486})
    public void onClickClose() {
        onBackPressed();
    }

    @OnClick(R.id.txt_single_billing)
    public void onClickbilling() {
        // In single pay the typed installment and amount are passed to billing as raw text. No
        // other check happens here; billing itself refuses when the card data has not arrived yet.
        if (mType == TYPE_SINGLE_PAY) {
            billing(v_installment.getInputText(), v_pay.getInputText());

        } else if (mType == TYPE_SINGLE_CANCEL) {
            // In single cancel the one stored settlement supplies the amount, installment,
            // approval number and approval date. If the list does not hold exactly one entry, the
            // tap does nothing.
            if (mCallPrevCardResp != null && mCallPrevCardResp.getSettlementList() != null && mCallPrevCardResp.getSettlementList().size() == 1) {
                CallSettlement data = mCallPrevCardResp.getSettlementList().get(0);
                cancel(mCall.getCallSn(), data.getSetle_amount(), data.getInstlmt_month(), data.getConfm_no(), data.getConfm_de());
            }
        }
    }

    @OnClick(R.id.txt_division_add)
    public void onClickDivisionAdd() {
        addDivisionList();
    }

    @OnClick(R.id.txt_division_ok)
    public void onClickDivisionOk() {
        // With no card portion, or in division cancel, the button only leaves. Otherwise whatever
        // is still payable is sent as the cash part of a merged completion. For example, food
        // 20000 with 12000 on card leaves payableCharge 8000, which is sent as cash.
        if (cardCharge == 0) {
            onBackPressed();
        } else if (mType == TYPE_DIVISION_CANCEL) {
            onBackPressed();
        } else {
            cashCharge = payableCharge;
            requestPostCompleteCallMerged(mCall.getCallSn(), cashCharge);
        }
    }

    /**
     * Shows the layout for mType. With isNeedApi true it also sends the server request the mode
     * needs; with false it only relays the layout, as when GETCALLPREVCARD switches a single pay
     * to division pay.
     */
    private void initView(boolean isNeedApi) {

        /**
         * KIS VAN PAY Callback 등록
         */
        IntentFilter intentFilter = new IntentFilter();
        // KIS results come back as a broadcast with this action rather than as an activity result,
        // so the receiver has to be live before any KIS request is made.
        intentFilter.addAction(KisPayHelper.RESULT_ACTION);
        // Once, from onCreate: initView runs again when a single payment turns into a split one.
        if (isNeedApi) registerReceiver(KisBroadcastReceiver, intentFilter);

        if (mType == TYPE_SINGLE_PAY) {//단일
            layout_division_pay.setVisibility(View.GONE);
            layout_single_pay.setVisibility(View.VISIBLE);

            // Zero months is the lump-sum default; setPayInfo writes it again once the card data
            // arrives.
            v_installment.setInputText("0");//일시불

            txt_single_billing.setText("결제 진행");
            // Approval number and date belong to cancels only, so they stay hidden while paying.
            v_approve_num.setVisibility(View.GONE);
            v_approve_date.setVisibility(View.GONE);

            if (isNeedApi) {
                requestGetCallPrevCard(mCall.getCallSn());
            }

        } else if (mType == TYPE_SINGLE_CANCEL) {// 일시불 카드 취소
            // Both layouts stay hidden until GETCALLPRECARDCANCEL answers. setCancelInfo then
            // shows the single or split layout according to how many settlements came back.
            layout_division_pay.setVisibility(View.GONE);
            layout_single_pay.setVisibility(View.GONE);

            txt_single_billing.setText("결제 취소");
            if (isNeedApi) {
                requestGetCallPreCardCancel(mCall.getCallSn());
            }
        } else {// 분할
            layout_division_pay.setVisibility(View.VISIBLE);
            layout_single_pay.setVisibility(View.GONE);

            // In division cancel, setCancelInfo sets the total to the card sum instead of the food
            // charge.
            if (mType != TYPE_DIVISION_CANCEL)
                txt_division_total.setPrice(mCall.getFoodChrge());

            // Starts as the cancel-styled button; setDivisionLayout restyles it to complete once a
            // card portion exists.
            txt_division_ok.setText(mContext.getResources().getString(R.string.cancel));
            txt_division_ok.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
            txt_division_ok.setTextColor(mContext.getResources().getColor(R.color.black));

            // Nothing is paid yet, so the whole food charge is payable until setDivisionLayout
            // subtracts the card amounts.
            payableCharge = mCall.getFoodChrge();

            if (isNeedApi) {
                requestGetCallPrevCard(mCall.getCallSn());
            }
        }
    }

    /**
     * Fills the screen from a GETCALLPREVCARD reply. Single pay pre-fills business number, amount
     * and a lump-sum installment. The other modes turn the server settlements into card rows, may
     * append a remainder row, and redraw the rows.
     */
    private void setPayInfo(GetCallPrevCardResp resp) {
        if (mType == TYPE_SINGLE_PAY) {// 단일
            v_business_num.setValue(resp.getBizrno());
            v_pay.setInputText("" + mCall.getFoodChrge());
            v_installment.setInputText("0");

        } else {// 분할, 취소
            // The server rows carry no local type, so each one is marked TYPE_CARD for the row
            // builders and the sums. A null list becomes empty so later adds and loops need no
            // null checks.
            settlementList = resp.getSettlementList();
            if (settlementList != null) {
                for (int i = 0; i < settlementList.size(); i++) {
                    settlementList.get(i).setType(CallSettlement.TYPE_CARD);
                }
            }
            if (settlementList == null) {
                settlementList = new ArrayList<>();
            }
            // A remainder row is added only while the delivery is not finished. For example, food
            // 30000 with one 10000 card settlement gives a TYPE_END row of 20000.
            if (DLVR_STTUS.valueOf(mCall.getDlvrSttus().intValue()).getCode() != DLVR_STTUS.완료.getCode()) {
                int remainMoney = getRemainMoney();
                if (remainMoney > 0) {
                    CallSettlement settlement = new CallSettlement();
                    settlement.setType(CallSettlement.TYPE_END);
                    settlement.setSetle_amount(remainMoney);
                    settlementList.add(settlement);
                }
            }

            setDivisionLayout();
        }
    }

    /**
     * Chooses between the single and the split cancel screen by settlement count. onSuccess calls
     * this only after checking that the list is non-null and non-empty.
     */
    private void setCancelInfo(GetCallPrevCardResp resp) {
        if (resp.getSettlementList().size() == 1) {
            //단일 결체 취소
            layout_division_pay.setVisibility(View.GONE);
            layout_single_pay.setVisibility(View.VISIBLE);

            txt_single_billing.setText("결제 취소");

            // The single settlement is shown read-only, since the cancel has to carry the original
            // amount, installment and approval data.
            CallSettlement data = resp.getSettlementList().get(0);
            v_business_num.setValue(resp.getBizrno());

            v_pay.setInputText(String.valueOf(data.getSetle_amount()));
            v_pay.setEditorEnable(false);
            v_installment.setInputText(String.valueOf(data.getInstlmt_month()));
            v_installment.setEditorEnable(false);

            v_approve_num.setValue(data.getConfm_no());
            v_approve_date.setValue(data.getConfm_de());
        } else {
            // More than one settlement switches the mode, so later results, back handling and row
            // building treat the screen as a division cancel.
            mType = TYPE_DIVISION_CANCEL;

            //분할 결체
            layout_division_pay.setVisibility(View.VISIBLE);
            layout_single_pay.setVisibility(View.GONE);

            payableCharge = mCall.getFoodChrge();

            settlementList = resp.getSettlementList();
            if (settlementList != null) {
                for (int i = 0; i < settlementList.size(); i++) {
                    settlementList.get(i).setType(CallSettlement.TYPE_CARD);
                }
            }
            if (settlementList == null) {
                settlementList = new ArrayList<>();
            }
            // The reverse condition of setPayInfo: for a finished delivery, the unpaid rest is
            // shown as a cash row. For example, food 30000 with cards of 10000 and 15000 adds a
            // cash row of 5000.
            if (DLVR_STTUS.valueOf(mCall.getDlvrSttus().intValue()).getCode() == DLVR_STTUS.완료.getCode()) {
                int remainMoney = getRemainMoney();
                if (remainMoney > 0) {
                    CallSettlement settlement = new CallSettlement();
                    settlement.setType(CallSettlement.TYPE_CASH);
                    settlement.setSetle_amount(remainMoney);
                    settlementList.add(settlement);
                }
            }

            // The total counts card rows only. With cards of 10000 and 15000 plus cash of 5000,
            // the title shows a total of 25000.
            if (mType == TYPE_DIVISION_CANCEL) {
                int total = 0;
                for (int i = 0; i < settlementList.size(); i++) {
                    if (settlementList.get(i).getType() == CallSettlement.TYPE_CARD) {
                        total += settlementList.get(i).getSetle_amount();
                    }
                }

                txt_division_total.setPrice(total);
                txt_division_title.setText("분할 카드 결제 취소");
            } else {
                txt_division_total.setPrice(mCall.getFoodChrge());
            }

            setDivisionLayout();
        }
    }

    /**
     * Food charge minus every row that is neither remainder nor new. In division cancel, TYPE_NEW
     * marks a card that was already cancelled (CANCELMERGEDCARDSETTLEMENT retypes it), so those
     * amounts do not count as paid.
     */
    private int getRemainMoneyForDivisionCancel() {
        int accumulatedPrice = 0;
        if (settlementList != null) {
            for (CallSettlement settlement : settlementList) {
                if (settlement.getType() != CallSettlement.TYPE_END && settlement.getType() != CallSettlement.TYPE_NEW) {
                    accumulatedPrice += settlement.getSetle_amount();
                }
            }
        }
        return mCall.getFoodChrge() - accumulatedPrice;
    }

    /**
     * Writes that remainder into the first TYPE_END row found; with no such row the list stays as
     * it is.
     */
    private void setRemainMoneyforDivisionCancel() {
        for (CallSettlement settlement : settlementList) {
            if (settlement.getType() == CallSettlement.TYPE_END) {
                if (settlement.getType() != CallSettlement.TYPE_NEW) {
                    settlement.setSetle_amount(getRemainMoneyForDivisionCancel());
                    break;
                }
            }
        }
    }

    /**
     * Food charge minus all non-remainder rows, new ones included, so an amount typed into a new
     * row lowers the remainder at once. For example, food 20000 with card 5000 and new 3000 gives
     * 12000.
     */
    private int getRemainMoney() {
        int accumulatedPrice = 0;
        if (settlementList != null) {
            for (CallSettlement settlement : settlementList) {
                if (settlement.getType() != CallSettlement.TYPE_END) {
                    accumulatedPrice += settlement.getSetle_amount();
                }
            }
        }
        return mCall.getFoodChrge() - accumulatedPrice;
    }

    /**
     * Updates only the first TYPE_END row; with none, nothing changes.
     */
    private void setRemainMoney() {
        for (CallSettlement settlement : settlementList) {
            if (settlement.getType() == CallSettlement.TYPE_END) {
                settlement.setSetle_amount(getRemainMoney());
                break;
            }
        }
    }

    private void addDivisionList() {
        // Once the card amounts cover the food charge, there is nothing left to split into another
        // row.
        if (payableCharge <= 0) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.empty_divide_price), Toast.LENGTH_SHORT).show();
            return;
        }

        CallSettlement data = new CallSettlement();
        data.setType(CallSettlement.TYPE_NEW);
        data.setSetle_amount(0);

        // The new row goes just before the last entry, so the remainder row stays at the bottom.
        // This requires the list to hold at least one row.
        settlementList.add(settlementList.size() - 1, data);
        setDivisionLayout();
    }

    /**
     * Rebuilds every row view from settlementList and recomputes the card sum, the payable amount
     * and both buttons. It is called after rows are added, removed or retyped; typing into a field
     * updates values in place instead.
     */
    private void setDivisionLayout() {
        layout_division.removeAllViews();
        // editList has to be emptied together with the views, because addView appends to it and
        // the remainder logic reads its last element.
        editList.clear();

        cardCharge = 0;
        // computeCharge counts card and cash rows only, so amounts in new or remainder rows do not
        // hide the add button.
        int computeCharge = 0;
        for (int i = 0; i < settlementList.size(); i++) {
            CallSettlement data = settlementList.get(i);

            if (data.getType() == CallSettlement.TYPE_CARD || data.getType() == CallSettlement.TYPE_CASH) {
                computeCharge += data.getSetle_amount();
            }
            if (data.getType() == CallSettlement.TYPE_CARD) {
                cardCharge += data.getSetle_amount();
            }
            // In division cancel only card rows and already-cancelled ones (TYPE_NEW) get a view;
            // cash and remainder rows stay in the list without one.
            if (mType == TYPE_DIVISION_CANCEL) {
                if (data.getType() == CallSettlement.TYPE_CARD || data.getType() == CallSettlement.TYPE_NEW) {
                    addView(i, data);
                }
            } else {
                addView(i, data);
            }
        }

        //남은 음식값 계산
        payableCharge = mCall.getFoodChrge() - cardCharge;

        //분할결제 추가버튼 => 남은 금액이 없으면 숨김
        if (mType == TYPE_DIVISION_CANCEL) {
            // Rows cannot be added while cancelling.
            txt_division_add.setVisibility(View.INVISIBLE);
        } else {
            // Food 20000 with card 12000 and cash 8000 gives 0 and hides the add button; with only
            // card 12000 the button stays visible.
            txt_division_add.setVisibility(mCall.getFoodChrge() - computeCharge == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        //분할결체 하단버튼 결체 => 완료, 취소 => 취소
        if (cardCharge == 0) {
            // With no card portion the button reads cancel, and onClickDivisionOk then just
            // leaves.
            txt_division_ok.setText(mContext.getResources().getString(R.string.cancel));
            txt_division_ok.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
            txt_division_ok.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // With a card portion the button reads complete, and onClickDivisionOk then posts the
            // remaining amount as cash.
            txt_division_ok.setText(mContext.getResources().getString(R.string.complete));
            txt_division_ok.setBackgroundColor(mContext.getResources().getColor(R.color.c_394574));
            txt_division_ok.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
        }
    }

    /**
     * Inflates one split row and sets its type label, price field and buttons by row type and
     * mode. Its listeners capture pos and data, so they refer to the right row only until the list
     * changes and the next rebuild replaces them.
     */
    private void addView(int pos, CallSettlement data) {
        // A 10-pixel spacer separates the rows; the first row gets none.
        if (pos != 0) {
            ImageView lineView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
            lineView.setLayoutParams(layoutParams);
            layout_division.addView(lineView);
        }

        View root = LayoutInflater.from(mContext).inflate(R.layout.item_division_pay, null, false);
        TextView txt_type = root.findViewById(R.id.txt_type);
        EditText edt_price = root.findViewById(R.id.edt_price);
        TextView txt_cancel = root.findViewById(R.id.txt_cancel);
        TextView txt_card = root.findViewById(R.id.txt_card);
        TextView txt_cash = root.findViewById(R.id.txt_cash);

        // Appended before configuring, so the position in editList follows the order the rows were
        // drawn.
        editList.add(edt_price);

        if (mType == TYPE_DIVISION_CANCEL) {//분할카드취소
            // In division cancel a TYPE_NEW row is a card that has already been cancelled, so it
            // shows a fixed, disabled status label.
            if (data.getType() == CallSettlement.TYPE_NEW) {//새로추가
                edt_price.setEnabled(false);
                txt_type.setText("카드");
                txt_card.setVisibility(View.GONE);
                txt_cash.setVisibility(View.GONE);
                txt_cancel.setVisibility(View.VISIBLE);
                txt_cancel.setText("취소완료");
                txt_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.c_858eb1));
                txt_cancel.setTextColor(mContext.getResources().getColor(R.color.black));
            } else if (data.getType() == CallSettlement.TYPE_END) {// 잔여
                // The remainder row still offers card and cash here, though setDivisionLayout
                // draws no remainder rows in this mode.
                edt_price.setEnabled(true);
                txt_type.setText("잔여");
                txt_cash.setText("현금");
                txt_card.setVisibility(View.VISIBLE);
                txt_cash.setVisibility(View.VISIBLE);
                txt_cancel.setVisibility(View.GONE);
            } else if (data.getType() == CallSettlement.TYPE_CARD) {//카드
                // A paid card row in division cancel offers only its card cancel.
                txt_type.setText("카드");
                edt_price.setEnabled(false);
                txt_card.setVisibility(View.GONE);
                txt_cash.setVisibility(View.GONE);
                txt_cancel.setVisibility(View.VISIBLE);
                txt_cancel.setText("카드취소");
                txt_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
                txt_cancel.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {//현금
                txt_type.setText("현금");
                edt_price.setEnabled(false);
                txt_card.setVisibility(View.GONE);
                txt_cash.setVisibility(View.GONE);
                txt_cancel.setVisibility(View.VISIBLE);
                txt_cancel.setText("현금취소");
                txt_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
                txt_cancel.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } else {
            if (data.getType() == CallSettlement.TYPE_NEW) {//새로추가
                // In pay mode a new row is an editable card portion; its cash button is relabelled
                // and later acts as remove.
                edt_price.setEnabled(true);
                txt_type.setText("카드");
                txt_cash.setText("제거");
                txt_cash.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
                txt_cash.setTextColor(mContext.getResources().getColor(R.color.black));
                txt_card.setVisibility(View.VISIBLE);
                txt_cash.setVisibility(View.VISIBLE);
                txt_cancel.setVisibility(View.GONE);

            } else if (data.getType() == CallSettlement.TYPE_END) {// 잔여
                // The remainder row offers both card and cash for whatever is left.
                edt_price.setEnabled(true);
                txt_type.setText("잔여");
                txt_cash.setText("현금");
                txt_card.setVisibility(View.VISIBLE);
                txt_cash.setVisibility(View.VISIBLE);
                txt_cancel.setVisibility(View.GONE);

            } else if (data.getType() == CallSettlement.TYPE_CARD) {//카드
                txt_type.setText("카드");
                // Paid card rows are locked and offer only a card cancel, which reverses them
                // through the VAN app.
                edt_price.setEnabled(false);
                txt_card.setVisibility(View.GONE);
                txt_cash.setVisibility(View.GONE);
                txt_cancel.setVisibility(View.VISIBLE);
                txt_cancel.setText("카드취소");
                txt_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
                txt_cancel.setTextColor(mContext.getResources().getColor(R.color.black));

            } else {//현금
                txt_type.setText("현금");
                // Cash rows are locked; their cancel button turns them back into the remainder
                // outside division cancel.
                edt_price.setEnabled(false);
                txt_card.setVisibility(View.GONE);
                txt_cash.setVisibility(View.GONE);
                txt_cancel.setVisibility(View.VISIBLE);
                txt_cancel.setText("현금취소");
                txt_cancel.setBackgroundColor(mContext.getResources().getColor(R.color.c_ffb200));
                txt_cancel.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        // The amount is written before the watcher is attached, so this first text does not run
        // the total check.
        edt_price.setText("" + data.getSetle_amount());

        // The remainder row gets no watcher; its text is set by code from the other rows.
        if (data.getType() != CallSettlement.TYPE_END) {
            edt_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Kept so that an edit which overshoots the food charge can be rolled back.
                    int currentPrice = data.getSetle_amount();
                    // Clearing the field leaves the row's amount at its last value.
                    if (s.length() > 0) {
                        data.setSetle_amount(Integer.valueOf(s.toString()));

                        //Check Total Price > foodCharge
                        int accumulated_price = 0;
                        // The sums use the same row sets as the remainder getters for the current
                        // mode.
                        if (mType == TYPE_DIVISION_CANCEL) {
                            for (CallSettlement settlement : settlementList) {
                                if (settlement.getType() != CallSettlement.TYPE_END && settlement.getType() != CallSettlement.TYPE_NEW) {
                                    accumulated_price += settlement.getSetle_amount();
                                }
                            }
                        } else {
                            for (CallSettlement settlement : settlementList) {
                                if (settlement.getType() != CallSettlement.TYPE_END) {
                                    accumulated_price += settlement.getSetle_amount();
                                }
                            }
                        }

                        // Food 20000 with card 12000 and 9000 typed into a new row sums to 21000,
                        // so the toast shows and the old value is restored. Setting the text back
                        // runs this watcher again with the old value, which passes the check and
                        // refreshes the remainder.
                        if (accumulated_price > mCall.getFoodChrge()) {
                            Toast.makeText(mContext, "음식값을 초과해서 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
                            editList.get(pos).setText("" + currentPrice);
                            data.setSetle_amount(currentPrice);
                            return;
                        }

                        // The remainder row and its field, taken as the last entry of editList,
                        // are updated in place instead of rebuilding, so the field being typed
                        // into keeps its view.
                        if (mType == TYPE_DIVISION_CANCEL) {
                            setRemainMoneyforDivisionCancel();
                            editList.get(editList.size() - 1).setText("" + getRemainMoneyForDivisionCancel());
                        } else {
                            setRemainMoney();
                            editList.get(editList.size() - 1).setText("" + getRemainMoney());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        //카드결제
        txt_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.avoidDoubleClick(1000) guards each row button against repeated taps.
                if (Utils.avoidDoubleClick(1000)) {
                    // The row index is stored so that MERGECARDSETTLEMENT can put the server's
                    // settlement in this row's place.
                    posOfProgressDivision = pos;
                    // A new charge is opened with the row's current amount; the dialog is given no
                    // settlement because there is nothing to reverse.
                    showPaymentDialog(mCallPrevCardResp, null, false, data.getSetle_amount(), pos);
                }
            }
        });

        //현금결제
        txt_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.avoidDoubleClick(1000)) {
                    // For a new row this button removes it, and the remainder is recalculated
                    // before the rebuild.
                    if (data.getType() == CallSettlement.TYPE_NEW) {
                        settlementList.remove(pos);
                        setRemainMoney();
                    } else {
                        posOfProgressDivision = pos;
                        // For the remainder row, everything still payable becomes one cash row,
                        // and every unsaved new row is dropped. For example, food 20000 with card
                        // 12000 gives a cash row of 8000 and payableCharge 0.
                        cashCharge = payableCharge;
                        payableCharge = 0;
                        data.setSetle_amount(cashCharge);
                        data.setType(CallSettlement.TYPE_CASH);

                        // Removal walks backwards, so deleting an entry does not shift the indices
                        // still to be visited.
                        for (int i = settlementList.size() - 1; i >= 0; i--) {
                            if (settlementList.get(i).getType() == CallSettlement.TYPE_NEW) {
                                settlementList.remove(i);
                            }
                        }
                    }
                    setDivisionLayout();
                }
            }
        });

        //결제 취소
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.avoidDoubleClick(1000)) {
                    posOfProgressDivision = pos;
                    // Card rows open the cancel dialog with the stored settlement, so its approval
                    // data can be reversed.
                    if (data.getType() == CallSettlement.TYPE_CARD) {//카드 취소
                        showPaymentDialog(mCallPrevCardResp,
                                settlementList.get(pos),
                                true, settlementList.get(pos).getSetle_amount(),
                                pos);
                    } else {
                        // In division cancel, non-card rows cannot be undone here.
                        if (mType == TYPE_DIVISION_CANCEL) {
                            return;
                        }
                        // Undoing a cash row turns it back into the remainder and adds its amount
                        // back to what is payable.
                        data.setType(CallSettlement.TYPE_END);
                        payableCharge += data.getSetle_amount();
                        setDivisionLayout();
                    }
                }
            }
        });

        layout_division.addView(root);
    }


    /**
     * Index in settlementList of the row whose action is in progress; -1 until a row button is
     * pressed. MERGECARDSETTLEMENT and CANCELMERGEDCARDSETTLEMENT read it to find that row.
     */
    private int posOfProgressDivision = -1;

    /**
     * Checks that the app for the merchant's VAN id is installed and sends the user to the store
     * or a popup if not. It then opens a PaymentDialog, either to cancel data or to charge
     * setle_amount, and keeps it so a later server reply can dismiss it.
     */
    public void showPaymentDialog(GetCallPrevCardResp prevCardResp, CallSettlement data, boolean isCancel, int setle_amount, int pos) {

        // 9102 and 9104 use NicePayHelper, 9103 uses the KICC app through PaymentHelper, and 9106
        // uses KisPayHelper; any other id cannot take cards.
        vanId = prevCardResp.getVanId();

        if (vanId != null) {
            switch (vanId) {
                case 9102:
                case 9104:
                    if (!NicePayHelper.isPackageInstalled(getApplicationContext())) {
                        NicePayHelper.GoToPlayStore(getApplicationContext());
                        return;
                    }
                    break;
                case 9103:

                    if(! PaymentHelper.isPackageInstalled(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN)){
                        PaymentHelper.GoToPlayStore(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN);
                        return;
                    }

                    break;
                case 9106:
                    if (!KisPayHelper.isPackageInstalled(getApplicationContext())) {
                        Utils.showPopupDlg(mContext, "",
                                "KISPay 앱 설치가 필요합니다.\n앱 설치 페이지로 이동하시겠습니까?",
                                "이동하기", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        KisPayHelper.GoToPlayStore(getApplicationContext());
                                    }
                                }, "취소", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, null);
                        return;
                    }
                    break;
                default:

                    Utils.showPopupDlg(mContext, "결제 실패",
                            "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                            "확인", null, null, null, null);
                    return;
            }
        } else {
            Toast.makeText(this, "VAN ID 가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isCancel) {
            // A cancel hands the dialog the whole settlement, while a charge passes only the
            // amount.
            paymentDialog = new PaymentDialog(mContext, prevCardResp, data, pos);
        } else {
            paymentDialog = new PaymentDialog(mContext, setle_amount, prevCardResp, isCancel, pos);
        }
    }

    /**
     * Last dialog opened by showPaymentDialog; dismissed after a merged card settle or cancel
     * succeeds.
     */
    private PaymentDialog paymentDialog;

    /**
     * Scans the running app processes for the KICC package name and sets ecmFlag on a match.
     */
    public void findEcmProcess() {

        List<ActivityManager.RunningAppProcessInfo> processList;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 안드로이드 OS에서 구동중인 모든 프로세서를 조회
        processList = am.getRunningAppProcesses();
        for (int i = 0; i < processList.size(); i++) {
            if (PaymentHelper.KICC_PACKAGE.equals(processList.get(i).processName)) {
                ecmFlag = true;
            }
        }
    }

    /**
     * Kills the KICC app's background process before each 9103 request, but only when
     * findEcmProcess has seen it running.
     */
    public void killEcmProcess(){
        findEcmProcess();

        if(ecmFlag) {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(PaymentHelper.KICC_PACKAGE);
        }
    }

    /**
     * Starts a card charge for the single-pay screen. It checks the VAN app as showPaymentDialog
     * does, fills a PaymentItem with amount, installment, terminal and merchant fields, and
     * launches the VAN app; the answer arrives later in the matching result handler.
     */
    public void billing(String installment, String food_charge) {
        // Without the merchant card data there is no VAN id to choose an app by.
        if (mCallPrevCardResp == null) {
            Toast.makeText(this, "VAN ID 가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        vanId = mCallPrevCardResp.getVanId();
        if (vanId != null) {
            switch (vanId) {
                case 9102:
                case 9104:
                    if (!NicePayHelper.isPackageInstalled(getApplicationContext())) {
                        NicePayHelper.GoToPlayStore(getApplicationContext());
                        return;
                    }
                    break;
                case 9103:

                    if(! PaymentHelper.isPackageInstalled(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN)){
                        PaymentHelper.GoToPlayStore(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN);
                        return;
                    }

                    break;
                case 9106:
                    if (!KisPayHelper.isPackageInstalled(getApplicationContext())) {
                        Utils.showPopupDlg(mContext, "",
                                "KISPay 앱 설치가 필요합니다.\n앱 설치 페이지로 이동하시겠습니까?",
                                "이동하기", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        KisPayHelper.GoToPlayStore(getApplicationContext());
                                    }
                                }, "취소", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, null);
                        return;
                    }
                    break;
                default:

                    Utils.showPopupDlg(mContext, "결제 실패",
                            "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                            "확인", null, null, null, null);
                    return;
            }
        } else {
            Toast.makeText(this, "VAN ID 가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty installment field is sent as 0, the lump sum.
        if (TextUtils.isEmpty(installment)) installment = "0";//일시불
        PaymentItem paymentItem = new PaymentItem();
        paymentItem.paymentResult = new PaymentItem.PaymentResult();
        paymentItem.paymentResult.FOOD_CHRGE = food_charge;
        paymentItem.paymentResult.INSTLMT_MONTH = String.valueOf(installment);
        paymentItem.paymentResult.TID_NO = mCallPrevCardResp.getTid();
        paymentItem.paymentResult.BIZRNO = mCallPrevCardResp.getBizrno();

        // 상호명, 대표자명, 상점 주소, 상점 전화번호
        paymentItem.paymentResult.MRHST_NM = mCall.getStartInfo();
        paymentItem.paymentResult.RPRSNTV = mCallPrevCardResp.getRprsntv();
        paymentItem.paymentResult.MRHST_ADDRESS = mCall.getStrtpntRdnmadr();
        paymentItem.paymentResult.BSN_TEL_NO = mCall.getStrtpntTelno();

        switch (vanId) {
            case 9102:
                // 9102 and 9104 differ only in the merchant number and terminal constants given to
                // BuildNiceVanURI. Both set a return URI, and the answer is parsed in onNewIntent.
                paymentItem.paymentResult.CALL_SN = mCall.getCallSn().toString();
                paymentItem.paymentResult.RETURN_URI = "kr.velriza.rider.app.gogo_blue_rider://nice_pay";
                String url = NicePayHelper.BuildNiceVanURI(NicePayHelper.TRAN_CODE_PAY, NicePayHelper.HANA_BIZ_NO, NicePayHelper.HANA_CAT_ID, paymentItem);
                callApppos(url);
                break;
            case 9104:
                paymentItem.paymentResult.CALL_SN = mCall.getCallSn().toString();
                paymentItem.paymentResult.RETURN_URI = "kr.velriza.rider.app.gogo_blue_rider://nice_pay";
                String url1 = NicePayHelper.BuildNiceVanURI(NicePayHelper.TRAN_CODE_PAY, NicePayHelper.FLASH_BIZ_NO, NicePayHelper.FLASH_CAT_ID, paymentItem);
                callApppos(url1);
                break;
            case 9103:
                // The 9103 path sets no CALL_SN or return URI; onActivityResult reads its answer
                // under PaymentHelper.REQUEST_CODE.
                killEcmProcess();

                mapParam = PaymentHelper.BuildKiccVanURIParam(Define.CREDIT, paymentItem);
                PaymentHelper.GoToPaymentApp(this, PaymentHelper.TYPE_KICC_VAN, mapParam);
                break;
            case 9106:
                paymentItem.paymentResult.CALL_SN = mCall.getCallSn().toString();
                // Set before launching, so the receiver accepts the broadcast that answers this
                // request.
                kisRequested = true;
                KisPayHelper.goPayment(this, mCallPrevCardResp.getBizrno(), mCallPrevCardResp.getTid(), "kr.velriza.rider.app.gogo", paymentItem);
                break;
            default:

                Utils.showPopupDlg(mContext, "결제 실패",
                        "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                        "확인", null, null, null, null);
                return;
        }
    }

    /**
     * Starts a card cancel for one settlement. It runs the same app checks as billing, then sends
     * a PaymentItem carrying the original amount, installment, approval number and approval date.
     */
    public void cancel(long call_sn, int food_charge, String installment, String confm_no, String confm_de) {
        // mCallPrevCardResp is read without a null check, so this may run only after a card data
        // reply has arrived.
        vanId = mCallPrevCardResp.getVanId();
        if (vanId != null) {
            switch (vanId) {
                case 9102:
                case 9104:
                    if (!NicePayHelper.isPackageInstalled(getApplicationContext())) {
                        NicePayHelper.GoToPlayStore(getApplicationContext());
                        return;
                    }
                    break;
                case 9103:

                    if(! PaymentHelper.isPackageInstalled(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN)){
                        PaymentHelper.GoToPlayStore(getApplicationContext(),PaymentHelper.TYPE_KICC_VAN);
                        return;
                    }

                    break;
                case 9106:
                    if (!KisPayHelper.isPackageInstalled(getApplicationContext())) {
                        Utils.showPopupDlg(mContext, "",
                                "KISPay 앱 설치가 필요합니다.\n앱 설치 페이지로 이동하시겠습니까?",
                                "이동하기", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        KisPayHelper.GoToPlayStore(getApplicationContext());
                                    }
                                }, "취소", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, null);
                        return;
                    }
                    break;
                default:

                    Utils.showPopupDlg(mContext, "결제 실패",
                            "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                            "확인", null, null, null, null);
                    return;
            }
        } else {
            Toast.makeText(this, "VAN ID 가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        PaymentItem paymentItem = new PaymentItem();
        paymentItem.paymentResult = new PaymentItem.PaymentResult();
        paymentItem.paymentResult.CALL_SN = String.valueOf(call_sn);
        paymentItem.paymentResult.TID_NO = mCallPrevCardResp.getTid();
        paymentItem.paymentResult.BIZRNO = mCallPrevCardResp.getBizrno();
        paymentItem.paymentResult.RPRSNTV = mCallPrevCardResp.getRprsntv();
        paymentItem.paymentResult.MRHST_NM = mCall.getStartInfo();
        paymentItem.paymentResult.MRHST_ADDRESS = mCall.getStrtpntRdnmadr();
        paymentItem.paymentResult.BSN_TEL_NO = mCall.getStrtpntTelno();
        paymentItem.paymentResult.FOOD_CHRGE = String.valueOf(food_charge);
        paymentItem.paymentResult.INSTLMT_MONTH = installment;

        // confm_de => yyyy-MM-dd HH:mm:ss
        // 전송시 => yyMMddHHmmss + 요일
        Calendar cal = UDate.getCalendarFromString(confm_de, "yyyy-MM-dd HH:mm:ss");
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to
        // 6. An approval on a Wednesday adds the digit 3 after the yyMMddHHmmss text.
        int dayOfWeekNumber = cal.get(Calendar.DAY_OF_WEEK);

        paymentItem.paymentResult.CONFM_NO = confm_no; // 승인번호
        // The weekday-suffixed form is used by the KICC and KIS paths; the two Nice cases below
        // overwrite it with yyMMdd only.
        paymentItem.paymentResult.CONFM_DE = UDate.convertStringFromLong(cal.getTimeInMillis(), "yyMMddHHmmss") + (dayOfWeekNumber - 1);

        // Dispatches on the same VAN ids as billing, but with cancel transaction codes.
        switch (this.vanId) {
            case 9102:
                paymentItem.paymentResult.RETURN_URI = "kr.velriza.rider.app.gogo_blue_rider://nice_pay";
                paymentItem.paymentResult.CONFM_DE = UDate.convertStringFromLong(cal.getTimeInMillis(), "yyMMdd");
                String url = NicePayHelper.BuildNiceVanURI(NicePayHelper.TRAN_CODE_CANCEL, NicePayHelper.HANA_BIZ_NO, NicePayHelper.HANA_CAT_ID, paymentItem);
                callApppos(url);
                break;
            case 9104:
                paymentItem.paymentResult.RETURN_URI = "kr.velriza.rider.app.gogo_blue_rider://nice_pay";
                paymentItem.paymentResult.CONFM_DE = UDate.convertStringFromLong(cal.getTimeInMillis(), "yyMMdd");
                String url1 = NicePayHelper.BuildNiceVanURI(NicePayHelper.TRAN_CODE_CANCEL, NicePayHelper.FLASH_BIZ_NO, NicePayHelper.FLASH_CAT_ID, paymentItem);
                callApppos(url1);
                break;
            case 9103:
                killEcmProcess();

                mapParam = PaymentHelper.BuildKiccVanURIParam(Define.CREDIT_CANCEL, paymentItem);
                PaymentHelper.GoToPaymentApp(this, PaymentHelper.TYPE_KICC_VAN, mapParam);
                break;
            case 9106:
                kisRequested = true;
                KisPayHelper.goCancel(this, mCallPrevCardResp.getBizrno(), mCallPrevCardResp.getTid(), "kr.velriza.rider.app.gogo", paymentItem);
                break;
            default:

                Utils.showPopupDlg(mContext, "결제 실패",
                        "카드 사업자 정보가 없습니다.\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                        "확인", null, null, null, null);
                return;
        }
    }

    /**
     * Reads the KICC app's result extras, logging each key with the card number masked. On result
     * code 0000 it posts the outcome to the server request that matches the mode and transaction
     * type; any other code shows the app's message.
     */
    private void ResultOfKiccVan(Intent resultIntent) {

        // Every field starts empty, so a missing key leaves an empty string rather than null.
        String tran_type = "";
        String call_sn = "";
        String acquirer_name = "";
        String card_num = "";
        String result_code = "";
        String result_msg = "";
        String approval_date = "";
        String total_amount = "";
        String approval_num = "";
        String installment = "";

        try {
            Bundle bundle = resultIntent.getExtras();
            Iterator<String> bundleKeys = bundle.keySet().iterator();

            while (bundleKeys.hasNext()) {
                String key = bundleKeys.next();
                ULog.e(TAG, "result of Kicc Van : " + key + " : " + (key.equals("CARD_NUM") ? "****" : resultIntent.getStringExtra(key)));
                // tran_type is kept only when it equals Define.CREDIT_CANCEL. For a charge it
                // stays empty, and that is how the branches below tell a cancel from a charge.
                if (key.equals("TRAN_TYPE")) {
                    //거래구분자
                    if (resultIntent.getStringExtra(key).equals(Define.CREDIT_CANCEL))
                        tran_type = resultIntent.getStringExtra(key);
                }

                if (key.equals("CALL_SN")) {
                    call_sn = resultIntent.getStringExtra(key);
                }

                if (key.equals("ACQUIRER_NAME")) {
                    acquirer_name = resultIntent.getStringExtra(key); //매입사명
                }

                if (key.equals("CARD_NUM")) {
                    card_num = resultIntent.getStringExtra(key); //카드번호
                }

                if (key.equals("RESULT_CODE")) {
                    result_code = resultIntent.getStringExtra(key); //결과 코드
                }

                if (key.equals("RESULT_MSG")) {
                    result_msg = resultIntent.getStringExtra(key);//결과 메세지
                }

                if (key.equals("APPROVAL_NUM")) {
                    approval_num = resultIntent.getStringExtra(key); //승인번호
                }

                if (key.equals("APPROVAL_DATE")) {
                    approval_date = resultIntent.getStringExtra(key);//승인일시YYMMDDhhmmss
                }

                if (key.equals("TOTAL_AMOUNT")) {
                    total_amount = resultIntent.getStringExtra(key);//거래금액
                }
                if (key.equals("INSTALLMENT")) {
                    installment = resultIntent.getStringExtra(key);//할부개월
                }
            }

        } catch (Exception e) {
            // A null result intent or missing extras ends up here and is reported as a failed
            // payment.
            ULog.d(TAG, String.valueOf(e));
            Utils.showPopupDlg(mContext, "결제 실패",
                    "결제가 실패 하였으니 재시도 하시기 바랍니다.",
                    "확인", null, null, null, null);
            return;
        }

        // No result code means the app returned without giving an answer.
        if (TextUtils.isEmpty(result_code)) {
            Utils.showPopupDlg(mContext, "결제 실패",
                    "결제가 실패 하였으니 재시도 하시기 바랍니다.",
                    "확인", null, null, null, null);
            return;
        }

        if (result_code.equals("0000")) {

            // The approval time is parsed with the format yyMMddHHmmssF, and its milliseconds go
            // to the server as the approval date.
            Calendar cal = UDate.getCalendarFromString(approval_date, "yyMMddHHmmssF");
            ULog.e(TAG, "confirm date: " + UDate.convertStringFromCalendar(cal, "yyyy-MM-dd HH:mm:ss"));
            // The single modes use the complete and revert call requests with the full result. The
            // split modes use the merged settlement requests, whose cancel form carries no amount,
            // installment or result code.
            if (mType == TYPE_SINGLE_PAY || mType == TYPE_SINGLE_CANCEL) {//단일 결제, 단일 결제 취소
                if (tran_type.equals(Define.CREDIT_CANCEL)) {
                    requestPutRevertCompleteCardCall(mCall.getCallSn(), acquirer_name, card_num, approval_num, cal.getTimeInMillis(), Integer.valueOf(installment), result_code, result_msg, Integer.valueOf(total_amount), true, vanId);
                } else {
                    requestPutCompleteCallCard(mCall.getCallSn(), acquirer_name, card_num, approval_num, cal.getTimeInMillis(), Integer.valueOf(installment), result_code, result_msg, Integer.valueOf(total_amount), true, vanId);
                }
            } else {//분할 결제, 분할 결제 취소
                if (tran_type.equals(Define.CREDIT_CANCEL)) { // 분할 결제 취소
                    requestCancelMergedCardSettlement(mCall.getCallSn(), acquirer_name, card_num, approval_num, cal.getTimeInMillis(), vanId);
                } else {//분할결제
                    requestMergeCardSettlement(mCall.getCallSn(), acquirer_name, card_num, approval_num, cal.getTimeInMillis(), Integer.valueOf(installment), result_code, result_msg, Integer.valueOf(total_amount), vanId);
                }
            }
        } else {
            Utils.showPopupDlg(mContext, "결제 실패", result_msg, "확인", null, null, null, null);
        }
    }

    /** A KIS request of this screen waits for its answer; only that answer is taken, once. */
    private boolean kisRequested = false;

    /**
     * Handles KIS answers. It ignores other actions and broadcasts no request is waiting for,
     * parses the result map, and forwards a 0000 result along the same single or split and pay or
     * cancel branches as the other VAN handlers.
     */
    private BroadcastReceiver KisBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(KisPayHelper.RESULT_ACTION.equals(intent.getAction()) && kisRequested) {
                // Cleared before parsing, so even a failed parse uses up the request and a
                // repeated broadcast is dropped.
                kisRequested = false;
                try {
                    PaymentResult paymentResult = KisPayHelper.parseKisPayment((HashMap<String, String>) intent.getSerializableExtra(KisPayHelper.EXTRA_RESULT));
                    if(paymentResult != null){
                        if (!"0000".equals(paymentResult.getResultCode())) {
                            Utils.showPopupDlg(mContext, "결제 실패", paymentResult.getResultMessage(), "확인", null, null, null, null);
                            return;
                        }

                        // KIS gives a four-digit year (yyyyMMddHHmmss), unlike the six-digit forms
                        // used by the other two handlers.
                        Calendar cal = UDate.getCalendarFromString(paymentResult.getConfirmDate(), "yyyyMMddHHmmss");
                        ULog.e(TAG, "confirm date: " + UDate.convertStringFromCalendar(cal, "yyyy-MM-dd HH:mm:ss"));

                        if (mType == TYPE_SINGLE_PAY || mType == TYPE_SINGLE_CANCEL) {//단일 결제, 단일 결제 취소
                            if (paymentResult.isCancel()) {
                                requestPutRevertCompleteCardCall(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), true, vanId);
                            } else {
                                requestPutCompleteCallCard(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), true, vanId);
                            }
                        } else {//분할 결제, 분할 결제 취소
                            if (paymentResult.isCancel()) { // 분할 결제 취소
                                requestCancelMergedCardSettlement(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), vanId);
                            } else {//분할결제
                                requestMergeCardSettlement(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), vanId);
                            }
                        }
                    }
                }catch (Exception e) {
                    // Parse and number errors are only printed; no popup is shown for them.
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Opens the Nice VAN URL as a browsable VIEW intent; the answer comes back through the return
     * URI set in the item and is handled in onNewIntent.
     */
    private void callApppos(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        intent.setData(Uri.parse(url));

        startActivityForResult(intent, 0);
    }

    /**
     * Turns an intent delivered to onNewIntent into a PaymentResult. A null result or an empty
     * code counts as failure, and 0000 is forwarded like the other handlers, with the approval
     * time parsed as yyMMddHHmmss.
     */
    private void parseNiceResult(Intent intent) {
        PaymentResult paymentResult = NicePayHelper.parseNiceVanFromIntent(intent);
        if (paymentResult == null) {
            Utils.showPopupDlg(mContext, "결제 실패", "결제가 실패 하였으니 재시도 하시기 바랍니다.", "확인", null, null, null, null);
            return;
        }
        if (TextUtils.isEmpty(paymentResult.getResultCode())) {
            Utils.showPopupDlg(mContext, "결제 실패", "결제가 실패 하였으니 재시도 하시기 바랍니다.", "확인", null, null, null, null);
            return;
        }

        if ("0000".equals(paymentResult.getResultCode())) {
            Calendar cal = UDate.getCalendarFromString(paymentResult.getConfirmDate(), "yyMMddHHmmss");
            ULog.e(TAG, "confirm date: " + UDate.convertStringFromCalendar(cal, "yyyy-MM-dd HH:mm:ss"));

            if (mType == TYPE_SINGLE_PAY || mType == TYPE_SINGLE_CANCEL) {//단일 결제, 단일 결제 취소
                if (paymentResult.isCancel()) {
                    requestPutRevertCompleteCardCall(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), true, vanId);
                } else {
                    requestPutCompleteCallCard(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), true, vanId);
                }
            } else {//분할 결제, 분할 결제 취소
                if (paymentResult.isCancel()) { // 분할 결제 취소
                    requestCancelMergedCardSettlement(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), vanId);
                } else {//분할결제
                    requestMergeCardSettlement(mCall.getCallSn(), paymentResult.getCompName(), paymentResult.getCardNumber(), paymentResult.getConfirmNumber(), cal.getTimeInMillis(), Integer.valueOf(paymentResult.getInstallment()), paymentResult.getResultCode(), paymentResult.getResultMessage(), Integer.valueOf(paymentResult.getSettleAmount()), vanId);
                }
            }

        } else {
            Utils.showPopupDlg(mContext, "결제 실패", paymentResult.getResultMessage(), "확인", null, null, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results under PaymentHelper.REQUEST_CODE are treated as KICC answers; the
        // superclass still sees every result.
        if (requestCode == PaymentHelper.REQUEST_CODE) ResultOfKiccVan(data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent reaching this activity is parsed as a Nice result, whatever started it.
        parseNiceResult(intent);
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped because unregistering a receiver that was never registered throws, as
            // happens when onCreate finishes early for a missing call.
            unregisterReceiver(KisBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Also stops any alarm playing on the shared SoundPlayer when the screen closes.
        SoundPlayer.getInstance().stopAlarm();
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked only while a card portion exists outside division cancel; the alert
        // asks the user to cancel or complete the split payment first.
        if (cardCharge == 0) {
            super.onBackPressed();
        } else {
            if (mType == TYPE_DIVISION_CANCEL) {
                super.onBackPressed();
            } else {
                showAlertPopup(getString(R.string.app_name), "분할 결제 중입니다. 결제 취소 또는 완료 처리해 주세요.", getString(R.string.confirm), null, "");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Network Part
    private void requestGetCallPrevCard(final Long param_call_sn) {
        // Each request helper runs an AsyncRequest call with the current session id on a
        // WorkInThread that shows a progress message. It stores the reply under resp and reports
        // to onSuccess or onFail, with the PROTO ordinal as request id.
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCALLPREVCARD.ordinal(), PaymentActivity.this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                GetCallPrevCardResp resp = AsyncRequest.getCallPrevCard(param_call_sn, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Records a successful single card charge for the call, with its approval data and VAN id.
     */
    private void requestPutCompleteCallCard(final Long param_call_sn, final String param_card_cmpny, final String param_card_no, final String param_confm_no, final Long param_confm_de, final Integer param_instlmt_month, final String param_result_code, final String param_result_msg, final Integer param_setle_amount, final Boolean param_succe_at, final Integer param_van_id) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTCOMPLETECALLCARD.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.putCompleteCallCard(param_call_sn, param_card_cmpny, param_card_no, param_confm_no, param_confm_de, param_instlmt_month, param_result_code, param_result_msg, param_setle_amount, param_succe_at, param_van_id, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Loads the card data and settlements to be cancelled; onSuccess passes the reply to
     * setCancelInfo.
     */
    private void requestGetCallPreCardCancel(final Long param_call_sn) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETCALLPRECARDCANCEL.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                GetCallPrevCardResp resp = AsyncRequest.getCallPreCardCancel(param_call_sn, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Records a single card cancel against the call, with the same fields as a charge.
     */
    private void requestPutRevertCompleteCardCall(final Long param_call_sn, final String param_card_cmpny, final String param_card_no, final String param_confm_no, final Long param_confm_de, final Integer param_instlmt_month, final String param_result_code, final String param_result_msg, final Integer param_setle_amount, final Boolean param_succe_at, final Integer param_van_id) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTREVERTCOMPLETECARDCALL.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.putRevertCompleteCardCall(param_call_sn, param_card_cmpny, param_card_no, param_confm_no, param_confm_de, param_instlmt_month, param_result_code, param_result_msg, param_setle_amount, param_succe_at, param_van_id, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Adds one card settlement to a split payment; the reply's settlement replaces the row at
     * posOfProgressDivision.
     */
    private void requestMergeCardSettlement(final Long param_call_sn, final String param_card_cmpny, final String param_card_no, final String param_confm_no, final Long param_confm_de, final Integer param_instlmt_month, final String param_result_code, final String param_result_msg, final Integer param_setle_amount, final Integer param_van_id) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.MERGECARDSETTLEMENT.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                CardSettleResp resp = AsyncRequest.mergeCardSettlement(param_call_sn, param_card_cmpny, param_card_no, param_confm_no, param_confm_de, param_instlmt_month, param_result_code, param_result_msg, param_setle_amount, param_van_id, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Cancels one card settlement of a split payment.
     */
    private void requestCancelMergedCardSettlement(final Long param_call_sn, final String param_card_cmpny, final String param_card_no, final String param_confm_no, final Long param_confm_de, final Integer param_van_id) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.CANCELMERGEDCARDSETTLEMENT.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.cancelMergedCardSettlement(param_call_sn, param_card_cmpny, param_card_no, param_confm_no, param_confm_de, param_van_id, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Completes a split-paid call, sending only the cash part.
     */
    private void requestPostCompleteCallMerged(final Long param_call_sn, final Integer param_cash_setle_amount) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.POSTCOMPLETECALLMERGED.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.postCompleteCallMerged(param_call_sn, param_cash_setle_amount, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Reverts the completion of the whole call; it is sent once no card rows remain in a division
     * cancel.
     */
    private void requestPutRevertCompleteCall(final Long param_call_sn) {
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.PUTREVERTCOMPLETECALL.ordinal(), PaymentActivity.this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.putRevertCompleteCall(param_call_sn, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }

        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int requestId, Bundle bundle) {
        // Every reply is read as an HCallResp first. A non-success code goes to onFail, so the
        // cases below run only for successful replies.
        HCallResp resp = (HCallResp) bundle.getSerializable("resp");
        int code = resp.getCode();
        if (code != Validation.SUCCESS.getCode()) {
            onFail(requestId, resp.getCode(), resp.getMsg());
            return true;
        }

        // The request id is the PROTO ordinal given to WorkInThread and is mapped back here to
        // choose the handler.
        API.PROTO proto = API.PROTO.valueOf(requestId);
        switch (proto) {
            case GETCALLPREVCARD:
                mCallPrevCardResp = (GetCallPrevCardResp) resp;
                // Card payment needs a business number, a terminal id and a VAN id; without any of
                // them, a popup closes the screen when dismissed.
                if (resp != null && !UString.isEmpty(((GetCallPrevCardResp) resp).getBizrno()) && !UString.isEmpty(((GetCallPrevCardResp) resp).getTid()) && ((GetCallPrevCardResp) resp).getVanId() != null) {
                    // Settlements that already exist mean a split payment was started earlier. A
                    // single pay therefore switches to division pay, and the layout is redrawn
                    // without new requests before it is filled.
                    if (mType == TYPE_SINGLE_PAY && ((GetCallPrevCardResp) resp).getSettlementList() != null && ((GetCallPrevCardResp) resp).getSettlementList().size() > 0) {
                        mType = TYPE_DIVISION_PAY;
                        initView(false);
                    }

                    setPayInfo((GetCallPrevCardResp) resp);
                } else {
                    Utils.showPopupDlg(mContext, "결제 오류",
                            "카드 결제를 위한 정보가 없어\n카드 결제가 불가합니다.\n상점에 문의하시기 바랍니다.",
                            "확인", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, null, null, null);
                }
                break;
            case PUTCOMPLETECALLCARD:
                setResult(RESULT_OK);
                // Sets the shared CallFragment tab to TAB_RECEIPT before this screen closes.
                CallFragment.currentTab = CallFragment.TAB_RECEIPT;
                delayFinish();
                break;
            case GETCALLPRECARDCANCEL:
                mCallPrevCardResp = (GetCallPrevCardResp) resp;
                // An empty list leaves nothing to cancel, so the screen closes after a toast.
                if (((GetCallPrevCardResp) resp).getSettlementList() == null || ((GetCallPrevCardResp) resp).getSettlementList().size() == 0) {
                    Toast.makeText(mContext, "정보 조회에 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    delayFinish();
                    return true;
                }
                setCancelInfo(mCallPrevCardResp);
                break;
            case GETCALLSETLE:
                break;
            case PUTREVERTCOMPLETECARDCALL:
                setResult(RESULT_OK);
                delayFinish();
                break;
            case MERGECARDSETTLEMENT:
                CardSettleResp cardSettleResp = (CardSettleResp) resp;
                // The server's settlement, carrying its approval details, replaces the row that
                // started the charge. It is retyped as a card row because server rows carry no
                // local type.
                if (cardSettleResp.getSettle() != null) {
                    settlementList.set(posOfProgressDivision, cardSettleResp.getSettle());
                    settlementList.get(posOfProgressDivision).setType(CallSettlement.TYPE_CARD);
                }
                if (paymentDialog != null) paymentDialog.dismiss();
                setDivisionLayout();
                break;
            case CANCELMERGEDCARDSETTLEMENT:
                if (paymentDialog != null) paymentDialog.dismiss();
                // A cancelled card row becomes TYPE_NEW, which the division cancel layout shows as
                // already cancelled.
                settlementList.get(posOfProgressDivision).setType(CallSettlement.TYPE_NEW);
                setDivisionLayout();

                // When no card rows are left, the whole call is reverted.
                if (mType == TYPE_DIVISION_CANCEL) {//카드 결제 취소가 다 완료 됬는지 여부
                    int card_cnt = 0;
                    for (int i = 0; i < settlementList.size(); i++) {
                        if (settlementList.get(i).getType() == CallSettlement.TYPE_CARD) {
                            card_cnt++;
                        }
                    }
                    if (card_cnt == 0) {
                        requestPutRevertCompleteCall(mCall.getCallSn());
                    }
                }
                break;
            case POSTCOMPLETECALLMERGED:
                setResult(RESULT_OK);
                delayFinish();
                break;
            case PUTREVERTCOMPLETECALL:
                setResult(RESULT_OK);
                delayFinish();
                break;
        }
        return true;
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        ULog.w(TAG, "onFail: " + requestId + " , " + code + " , " + message);
        // A failed card data lookup or a failed single cancel record closes the screen; any other
        // failure only toasts the server message.
        if (requestId == API.PROTO.GETCALLPREVCARD.ordinal() || requestId == API.PROTO.PUTREVERTCOMPLETECARDCALL.ordinal()) {
            Toast.makeText(mContext, "정보 조회에 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 상태바에 App to App 테스트용 Notification 을 띄웁니다.
     */
    private void sendNotificationSomethings(String channel_id, String msg) {
        // Posts a notification with msg as both title and text on channel_id, creating that
        // channel at high importance where channels exist.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channel_id)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(msg)
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        // Notification channels exist from Android O (API 26); older versions only set the small
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, "KonPay AppToApp", importance);
            notificationChannel.setDescription("KonPay(카드) AppToApp 테스트");
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());

    }
}
