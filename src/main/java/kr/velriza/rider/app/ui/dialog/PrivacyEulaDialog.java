/*
 * Shows the privacy terms full screen, rendered from an HTML string resource, and tells a listener
 * whether the user agreed. Construction inflates the layout, fills the text, stretches the window
 * and shows it, so setListener is called only after the dialog is already visible. Tapping confirm
 * reports true and then dismisses. Any other way of closing, such as a tap outside or the back
 * key, reaches onDismiss with isChecked still false and reports false.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.rider.app.R;

public class PrivacyEulaDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = PrivacyEulaDialog.class.getSimpleName();

    @BindView(R.id.txt_eula)
    TextView txt_eula;

    private Context mContext;
    private PrivacyEulaDialogListener listener;
    /**
     * Set only after true has been reported, so the dismiss that follows confirm does not also
     * report false.
     */
    private Boolean isChecked = false;

    public PrivacyEulaDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PrivacyEulaDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Dismissals before this is called report nothing, since both reporting paths check listener
     * for null.
     */
    public void setListener(PrivacyEulaDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
        // Fires for every dismissal, including the one onClickConfirm triggers, hence the
        // isChecked check.
        if(listener != null && !isChecked)
            listener.onChecked(false);
    }

    /**
     * 초기화
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Unlike the other dialogs, a tap outside closes this one, and that counts as not
        // agreeing.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnDismissListener(this);

        setContentView(R.layout.d_privacy_eula);
        ButterKnife.bind(this);

        initView();
        // The layout is set after setContentView so the window fills the screen in both
        // directions.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        show();
    }

    /**
     * 화면 초기화
     */
    private void initView() {
        // Html.fromHtml turns the markup in the string resource into styled text for the view.
        txt_eula.setText(Html.fromHtml(mContext.getResources().getString(R.string.privacy_eula)));
    }

    @OnClick(R.id.txt_confirm)
    public void onClickConfirm() {
        // With no listener, isChecked stays false, and onDismiss also reports nothing because
        // listener is null.
        if(listener != null) {
            isChecked = true;
            listener.onChecked(true);
        }
        this.dismiss();
    }

    public interface PrivacyEulaDialogListener  {
        void onChecked(boolean isChecked);
    }
}
