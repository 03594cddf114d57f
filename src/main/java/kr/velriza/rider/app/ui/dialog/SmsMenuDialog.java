/*
 * Shows a menu of canned text messages for one phone number and sends the chosen one. Construction
 * sets up the window, inflates the layout, binds the click handlers and shows the dialog, so
 * callers only create it. Plain rows send through SmsManager and close on success. Camera rows
 * hand the number and text to the registered listener, and the free-form row opens a messaging app
 * addressed to the number.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;

public class SmsMenuDialog extends Dialog implements DialogInterface.OnDismissListener {
    private String TAG = SmsMenuDialog.class.getSimpleName();

    private Context mContext;
    private String phoneNumber;

    /**
     * Receives the recipient number and the message text, which is empty for the free-form camera
     * row; the dialog sends nothing itself on these rows.
     */
    public interface SmsMenuDialogListener {
        void sendMsgWithPicture(String phoneNumber, String message);
    }

    public SmsMenuDialogListener listener;

    /**
     * Applies the given theme; phoneNumber stays null with this constructor.
     */
    public SmsMenuDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    public SmsMenuDialog(Context context, String phoneNumber) {
        super(context);
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        init();
    }

    /**
     * Camera-row handlers call the listener directly, so set it before the user can tap one of
     * them.
     */
    public void setListener(SmsMenuDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d(TAG, "onDismiss");
    }

    /**
     * A window feature has to be requested before setContentView or Android throws; the
     * transparent background lets the layout's own shape show through. Because show() runs here,
     * the context must be able to host a dialog window.
     */
    private void init() {
        // 타이틀바 제거
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 투명바탕색
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 바깥영역 눌림 허용
        setCanceledOnTouchOutside(true);
        // 취소 허용
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_sms_menu);
        // Binding must follow setContentView so the required-view lookups find the rows and attach
        // the @OnClick handlers below.
        ButterKnife.bind(this);

        initView();
        show();
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        this.dismiss();
    }

    @OnClick(R.id.menu_1)
    public void onClickMenu1() {
        try {
            // Null sent and delivery intents mean no delivery result comes back; the success toast
            // only means SmsManager accepted the request. An exception, for example from a missing
            // SMS permission or an empty number, shows the failure toast and keeps the dialog open
            // so the user can retry.
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, mContext.getString(R.string.sms_auto_10), null, null);
            Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ULog.e(TAG,"error: "+e.getLocalizedMessage());
            Toast.makeText(mContext, "메시지 전송에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.menu_2)
    public void onClickMenu2() {
        try {
            // Same send-and-close flow as onClickMenu1 with its own string resource; menu_3,
            // menu_4 and menu_5 repeat it with theirs.
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, mContext.getString(R.string.sms_auto_arrive_soon), null, null);
            Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ULog.e(TAG,"error: "+e.getLocalizedMessage());
            Toast.makeText(mContext, "메시지 전송에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.menu_3)
    public void onClickMenu3() {
        try {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, mContext.getString(R.string.sms_auto_door_front), null, null);
            Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ULog.e(TAG,"error: "+e.getLocalizedMessage());
            Toast.makeText(mContext, "메시지 전송에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_LONG).show();
        }
    }
    @OnClick(R.id.menu_camera_3)
    public void onClickMenuCamera3(){
        // Uses the same text as onClickMenu3 but leaves the dialog open.
        listener.sendMsgWithPicture(phoneNumber, mContext.getString(R.string.sms_auto_door_front));
    }

    @OnClick(R.id.menu_4)
    public void onClickMenu4() {
        try {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, mContext.getString(R.string.sms_auto_youre_not_here), null, null);
            Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ULog.e(TAG,"error: "+e.getLocalizedMessage());
            Toast.makeText(mContext, "메시지 전송에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_LONG).show();
        }
    }
    @OnClick(R.id.menu_camera_4)
    public void onClickMenuCamera4(){
        listener.sendMsgWithPicture(phoneNumber, mContext.getString(R.string.sms_auto_youre_not_here));
    }

    @OnClick(R.id.menu_5)
    public void onClickMenu5() {
        try {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, mContext.getString(R.string.sms_auto_door), null, null);
            Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
            this.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ULog.e(TAG,"error: "+e.getLocalizedMessage());
            Toast.makeText(mContext, "메시지 전송에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_LONG).show();
        }
    }
    @OnClick(R.id.menu_camera_5)
    public void onClickMenuCamera5(){
        listener.sendMsgWithPicture(phoneNumber, mContext.getString(R.string.sms_auto_door));
    }

    /**
     * 자유롭게 문자
     */
    @OnClick(R.id.menu_6)
    public void onClickMenu6() {
        // Closes the menu before starting the activity that handles an sms: URI, where the user
        // writes the message freely.
        this.dismiss();
        // A number 01012345678 becomes sms:01012345678; ACTION_SENDTO then opens a message screen
        // addressed to it.
        Uri uri = Uri.parse("sms:"+phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        mContext.startActivity(intent);

    }
    @OnClick(R.id.menu_camera_6)
    public void onClickMenuCamera6(){
        listener.sendMsgWithPicture(phoneNumber, "");
    }


    /**
     * init view
     */
    private void initView() {

    }


}
