/*
 * Shows a borderless menu dialog from the d_call_menu layout as soon as it is constructed, binds
 * that layout's views and logs its dismissal, with no other behaviour of its own.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import kr.velriza.rider.app.R;

public class CallMenuDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = CallMenuDialog.class.getSimpleName();

    private Context mContext;

    public CallMenuDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CallMenuDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    /**
     * Order matters here: the title feature must be requested before setContentView, and the views
     * must exist before ButterKnife.bind looks them up. show() comes last so the dialog appears
     * fully set up, and an outside tap or back closes it.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_call_menu);
        ButterKnife.bind(this);
        initView();
        show();
    }

    private void initView() {
    }
}
