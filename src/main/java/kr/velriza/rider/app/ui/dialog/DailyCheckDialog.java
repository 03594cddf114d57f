/*
 * Shows a full-screen notice with an HTML-formatted title and tells an optional listener whether
 * the user confirmed it. Confirming reports true and dismisses; any other dismissal, such as back
 * or an outside tap, reports false from onDismiss. isChecked keeps the two paths from both
 * reporting.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.rider.app.R;

public class DailyCheckDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = DailyCheckDialog.class.getSimpleName();

    @BindView(R.id.txt_title)
    TextView txt_title;

    private Context mContext;
    /**
     * Set only on confirm while a listener is present; onDismiss reads it to skip the false
     * report.
     */
    private Boolean isChecked = false;

    private DailyCheckDialogListener listener;


    public DailyCheckDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DailyCheckDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * The dialog is already showing once the constructor returns, so the listener is attached
     * afterwards and must be set before dismissal to get a result.
     */
    public void setListener(DailyCheckDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");

        if (listener != null) {
            if (!isChecked) {
                listener.onChecked(false);
            }
        }
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_daily_check);
        ButterKnife.bind(this);
        initView();
        // Applied after setContentView so the window fills the screen in both directions rather
        // than wrapping the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }

    private void initView() {
        txt_title.setText(Html.fromHtml(mContext.getResources().getString(R.string.daily_title)));
    }

    @OnClick(R.id.txt_confirm)
    public void onClickConfirm() {
        if (listener != null) {
            // Set before dismiss so that onDismiss, which runs on dismissal, does not also report
            // false.
            isChecked = true;
            listener.onChecked(true);
        }
        this.dismiss();
    }

    public interface DailyCheckDialogListener {
        void onChecked(boolean checked);
    }

}
