/*
 * Offers a choice between a single card payment and a divided card payment, passes the choice to
 * the hosting activity and then closes. The Context given must be a CallDetailActivity,
 * CallMapNaverActivity or CallMapActivity, because both click handlers cast it to one of these.
 * The dialog shows itself from the constructor, and the close icon or back dismisses it without a
 * choice.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.CallDetailActivity;
import kr.velriza.rider.app.ui.CallMapActivity;
import kr.velriza.rider.app.ui.CallMapNaverActivity;
import kr.lantevo.lib.api.resp.call.Call;

public class CardPayDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = CardPayDialog.class.getSimpleName();

    @BindView(R.id.v_pay_card)
    IconTextView v_pay_card;
    @BindView(R.id.v_pay_divide)
    IconTextView v_pay_divide;

    private Context mContext;
    /**
     * Set only by the Call constructor; the theme constructor leaves it null.
     */
    private Call mCall;

    public CardPayDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    public CardPayDialog(Context context, Call call) {
        super(context);
        mContext = context;
        mCall = call;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.v_pay_card)
    public void onClickCard() {
        // Any Context that is neither of the first two types is cast to CallMapActivity, so a
        // different host would throw ClassCastException here.
        if(mContext instanceof CallDetailActivity) {
            ((CallDetailActivity)mContext).callSingleCardPay();
        } else if(mContext instanceof CallMapNaverActivity) {
            ((CallMapNaverActivity)mContext).callSingleCardPay();
        } else {
            ((CallMapActivity) mContext).callSingleCardPay();
        }
        // Dismissed only after the activity's payment call returns, so that call runs while the
        // dialog is still showing.
        dismiss();
    }

    @OnClick(R.id.v_pay_divide)
    public void onClickDivide() {
        if(mContext instanceof CallDetailActivity) {
            ((CallDetailActivity)mContext).callDivisionCardPay();
        } else if(mContext instanceof CallMapNaverActivity) {
            ((CallMapNaverActivity)mContext).callDivisionCardPay();
        } else {
            ((CallMapActivity) mContext).callDivisionCardPay();
        }
        dismiss();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps don't close this dialog, but back still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_card_pay);
        ButterKnife.bind(this);
        initView();
        show();
    }

    private void initView() {
        v_pay_card.setEnabled(true);
        v_pay_divide.setEnabled(true);
    }

}
