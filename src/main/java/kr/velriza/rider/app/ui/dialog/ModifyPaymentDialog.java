/*
 * Lets the user change a payment method among four SETLE_SE options, starting with the current one
 * checked. The constructor takes the current payment code and a flag that hides the credit option,
 * then shows the dialog; canSelectPrepayment can later show or hide the prepayment option. On
 * change, the checked button becomes a SETLE_SE value handed to the OnSelectPayment listener, and
 * the listener's boolean answer decides whether the dialog closes.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.rider.app.R;
import kr.lantevo.lib.type.SETLE_SE;

public class ModifyPaymentDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = ModifyPaymentDialog.class.getSimpleName();

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rg_payment)
    RadioGroup rg_payment;
    @BindView(R.id.rb_cash)
    RadioButton rb_cash;
    @BindView(R.id.rb_card)
    RadioButton rb_card;
    @BindView(R.id.rb_credit)
    RadioButton rb_credit;
    @BindView(R.id.rb_prepayment)
    RadioButton rb_prepayment;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_change)
    TextView txt_change;

    private OnSelectPayment mListener;
    private Context mContext;

    public ModifyPaymentDialog(Context context, int payment, boolean hideCredit) {
        super(context);
        mContext = context;
        init(payment, hideCredit);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        dismiss();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel() {
        dismiss();
    }

    @OnClick(R.id.txt_change)
    public void onClickTxtChange() {
        // Stays null when no radio button is checked, which the check below turns into a toast
        // while the dialog stays open.
        SETLE_SE payment = null;
        switch (rg_payment.getCheckedRadioButtonId()) {
            case R.id.rb_cash:
                payment = SETLE_SE.현금;
                break;
            case R.id.rb_card:
                payment = SETLE_SE.카드;
                break;
            case R.id.rb_credit:
                payment = SETLE_SE.신용;
                break;
            case R.id.rb_prepayment:
                payment = SETLE_SE.선결제;
                break;
            default:
                break;
        }

        if(payment == null) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.empty_modify_payment), Toast.LENGTH_SHORT).show();
            return;
        }

        // Returning false from the listener keeps the dialog open so the user can pick again; with
        // no listener the dialog just closes.
        if(mListener != null) {
            if(mListener.onPaymentChanged(payment)) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private void init(int payment, boolean hideCredit) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps don't close it; back does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_modify_payment);
        ButterKnife.bind(this);
        initView(payment, hideCredit);
        show();
    }

    public void setSelectListener(OnSelectPayment listener) {
        mListener = listener;
    }

    /**
     * The dialog is already showing when this is called, so it changes the visible options in
     * place; hiding also makes the button unclickable but leaves its checked state as it is.
     */
    public void canSelectPrepayment(boolean can) {
        if(can) {
            rb_prepayment.setClickable(true);
            rb_prepayment.setVisibility(View.VISIBLE);
        } else {
            rb_prepayment.setClickable(false);
            rb_prepayment.setVisibility(View.GONE);
        }
    }

    private void initView(int payment, boolean hideCredit) {
        // Maps the incoming code through SETLE_SE.valueOf(int); a SETLE_SE outside these four
        // cases leaves every button unchecked.
        switch(SETLE_SE.valueOf(payment)) {
            case 현금:
                rb_cash.setChecked(true);
                break;
            case 카드:
                rb_card.setChecked(true);
                break;
            case 신용:
                rb_credit.setChecked(true);
                break;
            case 선결제:
                rb_prepayment.setChecked(true);
                break;
            default:
                break;
        }

        // Only visibility changes here; if the current payment is credit, rb_credit stays checked
        // while hidden.
        if(hideCredit) {
            rb_credit.setVisibility(View.GONE);
        }
    }

    public interface OnSelectPayment {
        /**
         * Return true to accept the change and close the dialog, false to keep it open.
         */
        boolean onPaymentChanged(SETLE_SE payment);
    }

}
