/*
 * Shows a card payment form or a payment-cancellation form and hands the user's choice to
 * PaymentActivity. Construction sets up the window, inflates d_payment, binds the views, fills
 * them for the chosen mode and shows the dialog. In cancel mode the amount, installment and
 * approval details are shown read-only, taken from the stored settlement when the context is a
 * PaymentActivity and from a GetCallSetleResp otherwise. In pay mode the business number comes
 * from a GetCallPrevCardResp, the amount from pay, the installment starts at "0" and the approval
 * rows are hidden. The billing button calls PaymentActivity.cancel or billing only when the
 * context is a PaymentActivity.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.utils.UDate;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.PaymentActivity;
import kr.lantevo.driver.api.resp.call.GetCallSetleResp;
import kr.lantevo.lib.api.resp.call.CallSettlement;
import kr.lantevo.lib.api.resp.call.GetCallPrevCardResp;

public class PaymentDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = PaymentDialog.class.getSimpleName();
    private Context mContext;

    /**
     * The close icon and the cancel text share this handler; both only dismiss.
     */
    @OnClick({R.id.img_close, R.id.txt_cancel})
    public void onClickClose(){
        this.dismiss();
    }

    @OnClick(R.id.txt_billing)
    public void onClickbilling(){
        // When the dialog was not opened from a PaymentActivity, the button does nothing and the
        // dialog stays open.
        if (mContext instanceof PaymentActivity) {
            // Cancel sends the stored settlement values rather than the text fields, while billing
            // sends the current text of the installment and amount inputs, which the user may have
            // edited.
            if(isCancel) {
                ((PaymentActivity)mContext).cancel(settlement.getSn(), settlement.getSetle_amount(), settlement.getInstlmt_month(), settlement.getConfm_no(), settlement.getConfm_de());
            }
            else {
                ((PaymentActivity)mContext).billing(v_installment.getInputText(), v_pay.getInputText());
            }
        }

    }

    @BindView(R.id.v_business_num)
    BotLineTextView v_business_num;
    @BindView(R.id.v_pay)
    InputTxtView v_pay;
    @BindView(R.id.v_installment)
    InputTxtView v_installment;
    @BindView(R.id.txt_billing)
    TextView txt_billing;
    @BindView(R.id.v_approve_num)
    BotLineTextView v_approve_num;
    @BindView(R.id.v_approve_date)
    BotLineTextView v_approve_date;

    /**
     * Its type depends on mode and context: initView casts it to GetCallPrevCardResp in pay mode
     * or in cancel mode under PaymentActivity, and to GetCallSetleResp in cancel mode elsewhere;
     * any other type raises ClassCastException there. Null only in pay mode, from the theme
     * constructor.
     */
    private Object resp;

    private boolean isCancel;
    /**
     * The amount shown in pay mode; cancel mode takes its amount from settlement or resp instead.
     */
    private int pay;
    private Integer position;
    private CallSettlement settlement;

    public PaymentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }
    /**
     * 결제 진행 팝업
     * @param context
     * @param pay
     * @param isCancel
     */
    public PaymentDialog(Context context, int pay, Object resp, boolean isCancel, Integer position) {
        super(context);
        mContext = context;
        this.resp = resp;
        // Fields are assigned before init because initView reads isCancel, pay and resp while
        // building.
        this.isCancel = isCancel;
        this.pay = pay;
        this.position = position;
        init();
    }

     /**
     * 결제 취소 진행 팝업
     * @param context
     */
    public PaymentDialog(Context context, Object resp, CallSettlement settlement, Integer position) {
        super(context);
        mContext = context;
        this.resp = resp;
        // This constructor always opens in cancel mode, with the values to cancel taken from
        // settlement.
        this.isCancel = true;
        this.settlement = settlement;
        this.position = position;
        init();
    }




    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    /**
     * 초기화
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A tap outside does not close the form, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);

        setContentView(R.layout.d_payment);
        ButterKnife.bind(this);

        initView();
        show();
    }

    /**
     * 화면 초기화
     */
    private void initView() {
        String business_num;
        String pay;
        String installment;
        String billing_str;
        if(isCancel) {
            String approve_num;
            String approve_date;
            // Under PaymentActivity only the business number comes from resp; amount, installment
            // and approval number and date come from settlement.
            if (mContext instanceof PaymentActivity) {
                business_num = ((GetCallPrevCardResp)resp).getBizrno();
                // Appending an empty string turns the numeric amount into text for the input
                // field.
                pay = settlement.getSetle_amount()+ "";
                installment = settlement.getInstlmt_month();
                approve_num = settlement.getConfm_no();
                approve_date = settlement.getConfm_de();
            }
            else {
                business_num = ((GetCallSetleResp)resp).getBizrno();
                pay = ((GetCallSetleResp)resp).getSetleAmount() +"";
                installment = ((GetCallSetleResp)resp).getInstlmtMonth() +"";
                approve_num = ((GetCallSetleResp)resp).getConfmNo();
                // The approval date arrives as a long and is formatted with date and time to the
                // second, while the settlement's date is shown as given.
                approve_date = UDate.convertStringFromLong(((GetCallSetleResp)resp).getConfmDe(), "yyyy.MM.dd HH:mm:ss");
            }

            // Editing is turned off so the amount and installment shown are the ones being
            // cancelled.
            v_installment.setEditorEnable(false);
            v_pay.setEditorEnable(false);
            v_approve_num.setValue(approve_num);
            v_approve_date.setValue(approve_date);
            billing_str = "결제 취소";
        } else {
            // The theme constructor leaves resp null; the business number then stays empty.
            business_num = resp == null ? null : ((GetCallPrevCardResp)resp).getBizrno();
            // this.pay is needed because the local String pay hides the int field.
            pay = "" + this.pay;
            v_approve_num.setVisibility(View.GONE);
            v_approve_date.setVisibility(View.GONE);
            // Installment starts at "0" and stays editable; billing sends whatever it holds when
            // tapped.
            installment = "0";
            billing_str = "결제 진행";
        }

        // Shared by both modes: the business number, amount, installment and button label are set
        // last.
        v_business_num.setValue(business_num);
        v_pay.setInputText(pay);
        v_installment.setInputText(installment);
        txt_billing.setText(billing_str);
    }
}
