/*
 * Presents a quick menu of shortcuts and closes it once an item is picked. Each item starts its
 * activity with an Intent built from the dialog's context and then dismisses the menu. The status
 * item opens an EditDriverStatusDialog instead. As in the other dialogs, init configures the
 * window, inflates d_quick_menu, binds the views and shows the menu, so constructing it is enough
 * to display it.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.DriverInfoActivity;
import kr.velriza.rider.app.ui.MsgUserActivity;
import kr.velriza.rider.app.ui.NoticeActivity;
import kr.velriza.rider.app.ui.SavedListActivity;
import kr.velriza.rider.app.ui.SetMainActivity;
import kr.velriza.rider.app.ui.SettleMoneyActivity;

// 퀵메뉴
public class QuickMenuDialog extends Dialog implements DialogInterface.OnDismissListener {
    private String TAG = QuickMenuDialog.class.getSimpleName();

    @BindView(R.id.v_driver_info)
    IconTextView v_driver_info;
    @BindView(R.id.v_edit_status)
    IconTextView v_edit_status;
    @BindView(R.id.v_notice)
    IconTextView v_notice;

    @BindView(R.id.v_calculate)
    IconTextView v_calculate;
    @BindView(R.id.v_saved_manage)
    IconTextView v_saved_manage;
    @BindView(R.id.v_message)
    IconTextView v_message;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.v_setting)
    IconTextView v_setting;

    /**
     * Every Intent and the status dialog use this context, so the screens they open belong to
     * whoever created the menu.
     */
    private Context mContext;


    public QuickMenuDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public QuickMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }



    /**
     * Runs for every dismissal, including the one after each menu pick, and only logs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    /**
     * Closing by the icon starts nothing; the menu just dismisses.
     */
    @OnClick(R.id.img_close)
    public void onClickImgClose(){
        this.dismiss();
    }

    @OnClick(R.id.v_saved_manage)
    public void onClickTxtSavedManage(){
        // startActivity is called before dismiss, so the menu closes only after the launch has
        // been requested.
        Intent intent = new Intent(mContext, SavedListActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_calculate)
    public void onClickTxtSettleADay(){
        Intent intent = new Intent(mContext, SettleMoneyActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_driver_info)
    public void onClickTxtDriverInfo(){
        Intent intent = new Intent(mContext, DriverInfoActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_setting)
    public void onClickTxtSetting(){
        Intent intent = new Intent(mContext, SetMainActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_notice)
    public void onClickTxtNotice(){
        Intent intent = new Intent(mContext, NoticeActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_message)
    public void onClickTxtMesage(){
        Intent intent = new Intent(mContext, MsgUserActivity.class);
        mContext.startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.v_edit_status)
    public void onClickEditStatus(){
        // the dialog shows itself on construction
        new EditDriverStatusDialog(mContext, 1);
        // Dismissing the menu after creating the status dialog leaves that dialog as the only one
        // open.
        dismiss();
    }

    /**
     * 초기화
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A tap outside does not close the menu, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);

        setContentView(R.layout.d_quick_menu);
        ButterKnife.bind(this);

        initView();
        show();
    }

    private void initView() {

    }


}
