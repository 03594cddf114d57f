/*
 * Activity that lets the user change their password. onClickChangePwd reads the three password
 * fields and rejects empty, mismatched or unchanged input with a toast. It then uses checkPwd to
 * decide whether to ask for confirmation before requestChangePwd sends the request on a
 * WorkInThread with the current session id. The result comes back through onSuccess or onFail. A
 * successful change overwrites the stored password and, once the popup is confirmed, restarts the
 * app. Two back presses within two seconds finish the screen.
 */
package kr.velriza.rider.app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.ui.activity.BaseActivity;
import kr.velriza.lib.app.ui.view.FontEditText;
import kr.velriza.lib.app.ui.view.FontTextView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;

public class ChangePwdActivity extends BaseActivity implements WorkInThread.OnResultListener {
    /**
     * Log tag used by onFail.
     */
    private static String TAG = ChangePwdActivity.class.getSimpleName();
    private Context mContext;
    @BindView(R.id.v_titlebar)
    TitleBarView txt_title;
    @BindView(R.id.edt_current_pw)
    FontEditText edt_current_pw;
    @BindView(R.id.edt_pw)
    FontEditText edt_pw;
    @BindView(R.id.edt_pw2)
    FontEditText edt_pw2;
    @BindView(R.id.txt_change_pwd)
    FontTextView txt_change_pwd;
    /**
     * Time of the last back press that showed the exit toast. Zero means none yet, so the first
     * press always only warns.
     */
    private long backpressedTime = 0;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_change_pwd);
        mContext = this;
        ButterKnife.bind(this);
        // Masks all three inputs as password text. This has to follow ButterKnife.bind, because
        // the fields are unset before it.
        edt_current_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edt_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edt_pw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last warning records the time and only warns. For
        // example, presses at 10000 and 11500 ms finish the activity, but presses at 10000 and
        // 12500 ms warn twice.
        if (System.currentTimeMillis() > backpressedTime + 2000) {
            backpressedTime = System.currentTimeMillis();
            Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the press fell inside the two-second window, so the activity finishes.
        if (System.currentTimeMillis() <= backpressedTime + 2000) {
            finish();
        }
    }

    @OnClick(R.id.txt_change_pwd)
    public void onClickChangePwd() {
        ULog.i("ONCLICK", "PUTCHANGEPWD");
        // Checks run in order and stop at the first failure: empty current, empty new, empty
        // confirmation, new differing from confirmation, then new equal to current.
        String currentpw = edt_current_pw.getText().toString();
        String newpw = edt_pw.getText().toString();
        String confirmpw = edt_pw2.getText().toString();
        if (currentpw.isEmpty()) {
            ULog.i("ONCLICK", "1");
            Toast.makeText(mContext, "현재 비밀번호를 입력하지 않으셨습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newpw.isEmpty()) {
            ULog.i("ONCLICK", "2");
            Toast.makeText(mContext, "새로운 비밀번호를 입력하지 않으셨습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (confirmpw.isEmpty()) {
            ULog.i("ONCLICK", "3");
            Toast.makeText(mContext, "새로운 비밀번호 재확인을 입력하지 않으셨습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newpw.equals(confirmpw)) {
            ULog.i("ONCLICK", "4");
            Toast.makeText(mContext, "새로운 비밀번호와 재확인의 값이 다릅니다", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newpw.equals(currentpw)) {
            ULog.i("ONCLICK", "4.5");
            Toast.makeText(mContext, "현재 비밀번호와 새로운 비밀번호는 같을 수 없습니다", Toast.LENGTH_SHORT).show();
            return;
        }
        // A true result means the new password fails the strength pattern. The user must confirm
        // in a dialog before the request is sent, and choosing no only shows a cancel toast.
        if (checkPwd(newpw)) {
            ULog.i("ONCLICK", "5");
            new AlertDialog.Builder(this)
                    .setTitle("예측하기 쉬운 비밀번호")
                    .setMessage("예측하기 쉬운 비밀번호 입니다.\n비밀번호 설정 시 아래 사항을 권장합니다.\n" +
                            "1. 특수문자,숫자, 대/소문자가 포함된 비밀번호\n" +
                            "2. 최소 8자 이상 길이의 비밀번호\n\n" +
                            "계속 진행 하시겠습니까?\n")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestChangePwd(currentpw, newpw);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(mContext, "변경을 취소하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .create()
                    .show();
        } else {
            // Passwords that meet the pattern skip the dialog and are sent directly.
            requestChangePwd(currentpw, newpw);
        }
    }

    /**
     * Returns true when the password does not match, that is, when it is weak. The pattern needs a
     * lowercase letter, an uppercase letter, a digit and one of ~!@#$%^&*()+|=, allows only those
     * characters and needs a length of 8 to 20. For example, "Abcd123!" matches and gives false,
     * while "abcd1234" lacks an uppercase letter and a symbol and gives true.
     */
    public Boolean checkPwd(String pwd) {
        // 대소문자/특문/숫자포함 8~20
        Pattern pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[~!@#$%^&*()+|=])[A-Za-z\\d~!@#$%^&*()+|=]{8,20}$");
        Matcher matcher = pattern.matcher(pwd);
        return !matcher.find();
    }

    private void restartApp(int delay) {
        // Builds a restart task for this package's launch activity, starts it and then exits the
        // process, so all in-memory state of the process is discarded.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent reStartIntent = Intent.makeRestartActivityTask(componentName);
        startActivity(reStartIntent);
        System.exit(0);
    }

    /**
     * 비밀번호 변경 요청
     * @param password
     * @param passwordNew
     */
    private void requestChangePwd(final String password, final String passwordNew) {
        ULog.i("requestChangePwd", "requestChangePwd");
        Bundle bundle = new Bundle();
        // The proto ordinal given here comes back as protoId in onSuccess and onFail, which switch
        // on it. doWork stores the server response under "resp", the key onSuccess reads back.
        new WorkInThread(mContext, API.PROTO.PUTCHANGEPWD.ordinal(), this) {
            @Override
            public void doWork(Bundle result) throws IOException {
                result.putSerializable("resp", AsyncRequest.putChangePwd(
                        password, passwordNew, UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int protoId, Bundle data) {
        // A response whose code is not the success code is passed to onFail, which toasts the
        // server message. true is still returned.
        HCallResp resp = (HCallResp)data.getSerializable("resp");
        if(resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(protoId, resp.getCode(), resp.getMsg());
            return true;
        }
        switch(API.PROTO.valueOf(protoId)) {
            case PUTCHANGEPWD:
                // Overwrites the saved password before prompting, so the stored value no longer
                // holds the old password after the restart.
                UPref.setString(mContext, UPref.StringKey.USER_PW, "");
                showAlertPopup("",
                        "비밀번호 변경 완료!\n다시 로그인 해주세요!",
                        "확인",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming the popup restarts the app through restartApp.
                                restartApp(1000);
                            }
                        },
                        "");
                return true;
            default: break;
        }
        return true;
    }

    @Override
    public void onFail(int protoId, int code, String msg) {
        // Logs the failure and shows the message as a toast. onSuccess also calls this for
        // non-success response codes.
        ULog.w(TAG, "onFail: "+ protoId + " , "+code+" , "+msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
