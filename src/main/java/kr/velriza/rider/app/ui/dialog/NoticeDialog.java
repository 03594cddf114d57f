/*
 * Shows one Notice in a dialog: its registration date formatted as year.month.day, and its text.
 * Every constructor stores the context and calls init, which sets up the window, inflates
 * d_notice, binds the views, fills them from the notice when one is given and then shows the
 * dialog, so constructing it is enough to display it. The close icon and the confirm text both
 * only dismiss it, and onDismiss only logs.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.utils.UDate;
import kr.velriza.rider.app.R;
import kr.lantevo.driver.api.resp.message.Notice;

/**
 * 공지사항 상세
 */
public class NoticeDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = NoticeDialog.class.getSimpleName();
    private Context mContext;
    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        this.dismiss();
    }
    @OnClick(R.id.txt_confirm)
    public void onClickTxtConfirm(){
        this.dismiss();
    }

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.stc_title)
    TextView stc_title;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_notice)
    TextView txt_notice;
    @BindView(R.id.txt_confirm)
    TextView txt_confirm;
    private Notice notice;

    public NoticeDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public NoticeDialog(Context context, Notice notice){
        super(context);
        mContext = context;
        // Set before init because initView reads the notice's date and text while the dialog is
        // being built.
        this.notice = notice;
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
        // This must run before setContentView; Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A tap outside does not close the dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);

        setContentView(R.layout.d_notice);
        // Binding runs after setContentView, since the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        initView();
        show();
    }

    /**
     * view initialize
     */
    private void initView(){
        // The constructors without a notice show the dialog empty.
        if (notice == null) {
            return;
        }
        // getRegDt is a long handed to UDate with the pattern yyyy.MM.dd, giving a four-digit
        // year, month and day joined by dots.
        txt_date.setText(UDate.convertStringFromLong(notice.getRegDt(),"yyyy.MM.dd"));
        txt_notice.setText(notice.getNotice());
    }
}
