/*
 * Sends an amount to one shop, which is identified by mMrhstId and named by mMrhstNm. The
 * constructor stores both and calls init, which builds the window, binds the views, shows the
 * title and current balance, and shows the dialog. A transfer tap reads the amount, rejects zero
 * or less, and asks for confirmation. On confirmation it starts a WorkInThread that calls
 * AsyncRequest.postMrhstAccml with the session id. The result returns to this dialog's onSuccess
 * or onFail: a success code shows a toast and closes the dialog, and any other code goes to
 * onFail, which toasts the server's message.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

/**
 * 가맹점 적립금 이체: sends part of the driver's reserve money to the call's shop. It shows itself
 * from the constructor, so callers must not call show() again.
 */
public class TransferMoneyDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {
    /**
     * Filled by ButterKnife.bind in init; null before that.
     */
    @BindView(R.id.txt_title)           TextView txt_title;
    @BindView(R.id.v_saved_money)       BotLineTextView v_saved_money;
    @BindView(R.id.v_transfer_price)    InputTxtView v_transfer_price;

    private String TAG = TransferMoneyDialog.class.getSimpleName();
    private Context mContext;
    private Long mMrhstId;
    private String mMrhstNm;

    /**
     * The fields are assigned before init because init reads mMrhstNm for the title.
     */
    public TransferMoneyDialog(Context context, Long mrhstId, String mrhstNm) {
        super(context);
        mContext = context;
        mMrhstId = mrhstId;
        mMrhstNm = mrhstNm;
        init();
    }

    /**
     * Both the close icon and the cancel text dismiss, which also triggers onDismiss.
     */
    @OnClick({R.id.img_close, R.id.txt_cancel})
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.txt_transfer)
    public void onClickTxtTransfer() {
        // Declared final so the confirmation listener can capture it.
        final int money = v_transfer_price.getInputNumber();
        // Zero or a negative amount stops here with a toast, and no request is sent.
        if (money <= 0) {
            Toast.makeText(mContext, "이체 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // The message shows the shop name and the amount formatted by UString.changeNumberTerm;
        // only the first button gets a listener.
        Utils.showPopupDlg(mContext, "적립금 이체",
                String.format("%s에 %s 금액을 이체하시겠습니까?", mMrhstNm, UString.changeNumberTerm(money)),
                "이체", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request starts only if Utils.avoidDoubleClick(1000) passes.
                        if (Utils.avoidDoubleClick(1000)) {
                            requestPostMrhstAccml(money);
                        }
                    }
                }, "취소", null, null);
    }

    private void init() {
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog, but back still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_transfer_money);
        // Must follow setContentView, since the generated binding searches the window's decor
        // view.
        ButterKnife.bind(this);

        txt_title.setText(mMrhstNm);
        // The balance is read once from UMem.Inst when the dialog opens.
        v_saved_money.setValue(UString.changeNumberWon(UMem.Inst.getAccmlBlce()));
        v_transfer_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_transfer_price.setNumberFormatter();
        // The dialog is shown from inside the constructor chain.
        show();
    }

    /**
     * The Integer parameter receives the amount boxed from onClickTxtTransfer's int.
     */
    private void requestPostMrhstAccml(final Integer money) {
        Bundle args = new Bundle();

        // The request type is the POSTMRHSTACCML ordinal, which onSuccess maps back with
        // API.PROTO.valueOf; this dialog is the result listener.
        new WorkInThread(mContext, API.PROTO.POSTMRHSTACCML.ordinal(), this) {

            @Override
            public void doWork(Bundle outBundle) throws IOException {
                // The response is stored under "resp", the key that onSuccess reads.
                outBundle.putSerializable("resp",
                        AsyncRequest.postMrhstAccml(mMrhstId, money, UMem.Inst.getSessionId()));
            }

        }.setData(args).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog also hides WorkInThread's progress dialog, including one still
        // showing for a running request.
        WorkInThread.hideProgressDialog();
        Log.d(TAG, "onDismiss");
    }

    @Override
    public boolean onSuccess(int requestType, Bundle args) {
        HCallResp response = (HCallResp) args.getSerializable("resp");
        // A code other than Validation.SUCCESS goes to onFail with the server's code and message.
        if (response.getCode().intValue() != Validation.SUCCESS.getCode()) {
            onFail(requestType, response.getCode(), response.getMsg());
            return true;
        }

        // Only the transfer request is handled; success closes the dialog.
        if (API.PROTO.valueOf(requestType) == API.PROTO.POSTMRHSTACCML) {
            Toast.makeText(mContext, "이체가 완료되었습니다", Toast.LENGTH_SHORT).show();
            dismiss();
        }
        return true;
    }

    @Override
    public void onFail(int requestType, int resultCode, String resultMsg) {
        // Logs the request type, code and message, then toasts the message.
        ULog.w(TAG, "onFail: " + requestType + " , " + resultCode + " , " + resultMsg);
        Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
    }
}
