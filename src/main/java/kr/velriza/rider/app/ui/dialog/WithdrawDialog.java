/*
 * Shows a modal dialog for withdrawing an accumulated balance: it loads the driver's account and
 * balance, fetches a withdrawal fee, checks the typed amount and memo, and posts the withdrawal
 * after a confirmation popup. The constructor does all setup, shows the dialog and starts the info
 * request. Each of the three requests runs on a WorkInThread that reports back through onSuccess
 * or onFail with its request type, and onSuccess branches on that type. The info reply is kept in
 * mResp and starts the fee request, whose result goes into mWithdrawFee; the submit handler reads
 * both.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.driver.api.resp.driver.GetDriverInfoResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.money.GetWithdrawAccmlFeeResp;
import kr.lantevo.lib.api.validation.Validation;

public class WithdrawDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {
    @BindView(R.id.img_close)               ImageView img_close;
    @BindView(R.id.txt_title)               TextView txt_title;
    @BindView(R.id.txt_time_withdraw)       TextView txt_time_withdraw;
    @BindView(R.id.v_bank_name)             BotLineTextView v_bank_name;
    @BindView(R.id.v_account)               BotLineTextView v_account;
    @BindView(R.id.v_account_user)          BotLineTextView v_account_user;
    @BindView(R.id.v_saved_money)           BotLineTextView v_saved_money;
    @BindView(R.id.v_credit_money)          BotLineTextView v_credit_money;
    @BindView(R.id.v_transfer_limit)        BotLineTextView v_transfer_limit;
    @BindView(R.id.v_transfer_fee)          BotLineTextView v_transfer_fee;
    @BindView(R.id.v_withdrawable_amount)   BotLineTextView v_withdrawable_amount;
    @BindView(R.id.v_request_withdrawable_price) InputTxtView v_request_withdrawable_price;
    @BindView(R.id.v_withdrawable_desc)     InputTxtView v_withdrawable_desc;
    @BindView(R.id.txt_cancel)              TextView txt_cancel;
    @BindView(R.id.txt_request_withdrawal)  TextView txt_request_withdrawal;

    private String TAG = WithdrawDialog.class.getSimpleName();
    private Context mContext;
    /**
     * Set only by the info reply and null until it arrives, which the submit handler treats as
     * missing data.
     */
    private GetDriverInfoResp mResp;
    /**
     * Fee subtracted from the server's available amount; it stays 0 until the fee reply arrives,
     * so an earlier submit is checked against the full amount.
     */
    private int mWithdrawFee = 0;

    public WithdrawDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        dismiss();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel() {
        dismiss();
    }

    @OnClick(R.id.txt_request_withdrawal)
    public void onClickTxtRequestWithdrawal() {
        // Amount and then memo are checked; each failure shows a toast and returns before any
        // network call.
        final int money = v_request_withdrawable_price.getInputNumber();
        if (money <= 0) {
            Toast.makeText(mContext, "이체 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }
        final String memo = v_withdrawable_desc.getInputText();
        if (UString.isEmpty(memo)) {
            Toast.makeText(mContext, "메모를 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without the info reply and its available amount no limit can be computed, so a popup is
        // shown instead of a request.
        if (mResp == null || mResp.getTransAvailable() == null) {
            Utils.showPopupDlg(mContext, "적립금 출금",
                    "출금 가능 금액 정보가 없습니다. 관리자에게 문의하세요.", mContext.getResources().getString(R.string.confirm), null, "", null, null);
            return;
        }

        // Example: available 50,000 with a fee of 500 gives 49,500, so 49,500 passes and 49,600 is
        // rejected; an amount equal to the limit is allowed because only a smaller limit fails.
        int transAvailable = mResp.getTransAvailable().intValue() - mWithdrawFee;
        if (transAvailable < money) {
            Toast.makeText(mContext, "출금 가능 금액 보다 적은 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // The withdrawal is posted only from the popup's confirm button; the cancel button has no
        // listener.
        Utils.showPopupDlg(mContext, "적립금 출금",
                String.format("%s 금액을 이체하시겠습니까?", UString.changeNumberTerm(money)),
                "출금요청", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // money and memo are final, so this listener sends the values validated
                        // above; it sends only when Utils.avoidDoubleClick(1000) returns true.
                        if (Utils.avoidDoubleClick(1000)) {
                            requestPostWithdrawAccml(money, memo);
                        }
                    }
                }, "취소", null, null);
    }

    private void init() {
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, but back still cancels it, and either way
        // onDismiss runs.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_withdraw);
        // Binding needs the layout inflated first, because views are looked up by id under the
        // window's decor view.
        ButterKnife.bind(this);
        initView();
        // Showing before the info request matters: onSuccess drops replies that arrive while the
        // dialog is not showing.
        show();
        requestGetInfo();
    }

    private void initView() {
        txt_time_withdraw.setText(Html.fromHtml(mContext.getResources().getString(R.string.time_to_withdraw)));
        // Numeric input for the amount field, which the submit handler reads with getInputNumber.
        v_request_withdrawable_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_request_withdrawable_price.setNumberFormatter();
    }

    private void setData(final GetDriverInfoResp data) {
        // A null reply leaves the fields as laid out.
        if (data == null) { return; }

        v_bank_name.setValue(data.getBankNm());
        v_account.setValue(data.getBankAccount());
        v_account_user.setValue(data.getBankOwner());
        // Balance, credit and limit are formatted as won amounts; intValue needs each of them to
        // be non-null.
        v_saved_money.setValue(UString.changeNumberWon(data.getAccmlBlce().intValue()));
        v_credit_money.setValue(UString.changeNumberWon(data.getCreditMoney().intValue()));
        v_transfer_limit.setValue(UString.changeNumberWon(data.getTransLimit().intValue()));
    }

    private void requestGetInfo() {
        Bundle args = new Bundle();

        // The PROTO ordinal comes back to onSuccess as requestType and selects the handling branch
        // there.
        new WorkInThread(mContext, API.PROTO.GETINFO.ordinal(), this) {

            @Override
            public void doWork(Bundle outBundle) throws IOException {
                // The reply is returned under the key "resp", which onSuccess reads for all three
                // requests.
                outBundle.putSerializable("resp", AsyncRequest.getInfo(UMem.Inst.getSessionId()));
            }

        }.setData(args).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPostWithdrawAccml(final Integer transAmount, final String remarks) {
        Bundle args = new Bundle();

        new WorkInThread(mContext, API.PROTO.POSTWITHDRAWACCML.ordinal(), this) {

            @Override
            public void doWork(Bundle outBundle) throws IOException {
                outBundle.putSerializable("resp",
                        AsyncRequest.postWithdrawAccml(transAmount, remarks, UMem.Inst.getSessionId()));
            }

        }.setData(args).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Fetches the fee for the given amount; the only caller passes 100 after the info reply, and
     * the resulting fee is applied to whatever amount the user enters.
     */
    private void requestGetWithdrawAccmlFee(final Integer transAmount) {
        Bundle args = new Bundle();

        new WorkInThread(mContext, API.PROTO.GETWITHDRAWACCMLFEE.ordinal(), this) {

            @Override
            public void doWork(Bundle outBundle) throws IOException {
                outBundle.putSerializable("resp",
                        AsyncRequest.getWithdrawAccmlFee(transAmount, UMem.Inst.getSessionId()));
            }

        }.setData(args).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Every request here turns on a progress dialog, so it is cleared on dismiss in case one
        // is still open.
        WorkInThread.hideProgressDialog();
        Log.d(TAG,"onDismiss");
    }

    /* Network (Callback) */

    @Override
    public boolean onSuccess(int requestType, Bundle args) {
        // The response code is checked before the showing check, so server errors still show a
        // toast after the dialog is dismissed.
        HCallResp response = (HCallResp) args.getSerializable("resp");
        if (response.getCode().intValue() != Validation.SUCCESS.getCode()) {
            onFail(requestType, response.getCode(), response.getMsg());
            return true;
        }

        // Successful replies after dismiss are dropped, so no view is updated and no follow-up
        // request starts.
        if (!isShowing()) {
            return true;
        }

        switch (API.PROTO.valueOf(requestType)) {
            case GETINFO:
                GetDriverInfoResp getDriverInfoResp = (GetDriverInfoResp) response;
                // Kept for the submit check and for the fee branch below.
                mResp = getDriverInfoResp;
                setData(getDriverInfoResp);
                // Account details also go to preferences and the balance to UMem, so other code
                // can read the values loaded here.
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, getDriverInfoResp.getVirtualBankNm());
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, getDriverInfoResp.getVirtualBankAccount());
                UPref.setString(mContext, UPref.StringKey.BANK_NAME, getDriverInfoResp.getBankNm());
                UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT, getDriverInfoResp.getBankAccount());
                UPref.setString(mContext, UPref.StringKey.ORGNZT_NM, getDriverInfoResp.getBhfNm());
                UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, getDriverInfoResp.getDrverNM());
                UPref.setString(mContext, UPref.StringKey.CID, getDriverInfoResp.getCid());
                UMem.Inst.setAccmlBlce(getDriverInfoResp.getAccmlBlce());
                // Chains the fee request, so a fee reply only arrives after an info reply has set
                // mResp.
                requestGetWithdrawAccmlFee(100);
                break;

            case POSTWITHDRAWACCML:
                Toast.makeText(mContext, "출금이 완료되었습니다", Toast.LENGTH_SHORT).show();
                dismiss();
                break;

            case GETWITHDRAWACCMLFEE:
                GetWithdrawAccmlFeeResp getWithdrawAccmlFeeResp = (GetWithdrawAccmlFeeResp) response;
                int fee = getWithdrawAccmlFeeResp.getFee();
                mWithdrawFee = fee;
                v_transfer_fee.setValue(UString.changeNumberWon(fee));
                if (mResp.getTransAvailable() != null) {
                    int transAvailable = mResp.getTransAvailable().intValue() - mWithdrawFee;
                    // Clamped at zero for display: available 300 with a fee of 500 gives -200,
                    // shown as 0.
                    transAvailable = Math.max(0, transAvailable);
                    v_withdrawable_amount.setValue(UString.changeNumberWon(transAvailable));
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onFail(int requestType, int resultCode, String resultMsg) {
        ULog.w(TAG, "onFail: " + requestType + " , " + resultCode + " , " + resultMsg);
        // Shows the server message as is; the dialog stays open so the user can try again.
        Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
    }
}
