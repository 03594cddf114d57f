/*
 * Lets the rider pick a work status from a radio group and sends it to the server; the change
 * button closes the dialog only after the server accepts it. A change click maps the checked
 * button to an ATTEND_SE code, and requestPutAttend runs AsyncRequest.putAttend on a WorkInThread
 * with a progress dialog. The result comes back through onSuccess or onFail, which this class
 * implements as WorkInThread.OnResultListener. On success the optional OnSelectStatus listener
 * gets the code and the dialog dismisses; on a rejected response a toast shows the server message
 * and the dialog stays open for another try.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.ATTEND_SE;

public class EditDriverStatusDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {

    private String TAG = EditDriverStatusDialog.class.getSimpleName();

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rg_status)
    RadioGroup rg_status;
    @BindView(R.id.rb_go_to_work)
    RadioButton rb_go_to_work;
    @BindView(R.id.rb_off_work)
    RadioButton rb_off_work;
    @BindView(R.id.rb_during_meals)
    RadioButton rb_during_meals;
    @BindView(R.id.rb_restroom)
    RadioButton rb_restroom;
    @BindView(R.id.rb_resting)
    RadioButton rb_resting;
    @BindView(R.id.rb_repair)
    RadioButton rb_repair;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_change)
    TextView txt_change;

    /**
     * Optional; when null, a successful change still shows the toast and dismisses.
     */
    private OnSelectStatus mListener;
    private Context mContext;

    public EditDriverStatusDialog(Context context, int theme) {
        super(context);
        mContext = context;
        init(theme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the WorkInThread progress dialog that requestPutAttend turns on, in case this
        // dialog is dismissed while a request is running.
        WorkInThread.hideProgressDialog();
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
        switch(rg_status.getCheckedRadioButtonId()) {
            case R.id.rb_go_to_work:
                requestPutAttend(ATTEND_SE.출근.getCode());
                break;
            case R.id.rb_off_work:
                requestPutAttend(ATTEND_SE.퇴근.getCode());
                break;
            case R.id.rb_during_meals:
                requestPutAttend(ATTEND_SE.식사중.getCode());
                break;
            case R.id.rb_restroom:
                requestPutAttend(ATTEND_SE.화장실.getCode());
                break;
            case R.id.rb_resting:
                requestPutAttend(ATTEND_SE.휴식중.getCode());
                break;
            case R.id.rb_repair:
                requestPutAttend(ATTEND_SE.수리중.getCode());
                break;
            // With no button checked nothing is sent and the dialog stays open.
            default:
                break;
        }
    }

    private void init(int theme) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps don't close the dialog; back does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_edit_driver_status);
        ButterKnife.bind(this);
        initView(theme);
        show();
    }

    public void setSelectListener(OnSelectStatus listener) {
        mListener = listener;
    }

    private void requestPutAttend(Integer code) {
        Bundle data = new Bundle();
        // The proto ordinal passed here is what onSuccess switches on to reach the PUTATTEND
        // branch.
        new WorkInThread(mContext, API.PROTO.PUTATTEND.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                // The response is put under "resp" and the status sent under "code", the keys
                // onSuccess reads.
                data.putSerializable("resp", AsyncRequest.putAttend(code, UMem.Inst.getSessionId()));
                data.putInt("code", code);
            }
        }.setData(data)
            .setProgress(true)
            .setMessage("요청중입니다...")
            .start();
    }

    @Override
    public boolean onSuccess(int proto, Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");

        // A non-success code from the server goes to onFail, so the user sees the server message
        // and the dialog stays open.
        if(resp.getCode()!= Validation.SUCCESS.getCode()) {
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }

        switch(API.PROTO.valueOf(proto)) {
            case PUTATTEND:
                Toast.makeText(mContext, "상태를 업데이트 하였습니다.", Toast.LENGTH_SHORT).show();
                if (mListener != null) {
                    // The listener's boolean result is not used; the dialog dismisses either way.
                    mListener.onStatusChange(data.getInt("code"));
                }
                dismiss();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public void onFail(int proto, int code, String msg) {
        // Also called from onSuccess for a rejected response; it only logs and toasts, leaving the
        // dialog open so another status can be tried.
        ULog.w(TAG, "onFail: " + proto + " , " + code + " , " +  msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void initView(int theme) {
    }

    public interface OnSelectStatus {
        /**
         * Receives the ATTEND_SE code the server has just accepted.
         */
        boolean onStatusChange(int code);
    }
}
