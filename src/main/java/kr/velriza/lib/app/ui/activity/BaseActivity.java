package kr.velriza.lib.app.ui.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kr.velriza.rider.app.R;

/**
 * Base of every screen of the app: the common alert popup and a delayed finish.
 */
public class BaseActivity extends AppCompatActivity {

    /** Time delayFinish leaves for a result, a toast or a popup to settle before the screen closes. */
    private static final long DELAY_FINISH_MS = 300;

    /**
     * Shows a popup with an OK button and, unless cancelText is empty, a cancel button that only
     * closes it. A null listener only closes the popup.
     */
    public Dialog showAlertPopup(String title, String msg, String okText, View.OnClickListener okListener, String cancelText) {
        return showAlertPopup(title, msg, okText, okListener, cancelText, null);
    }

    /**
     * Shows a popup; each button closes it, then calls its listener when there is one. An empty
     * title hides the title line and an empty cancelText the cancel button.
     */
    public Dialog showAlertPopup(String title, String msg, String okText, final View.OnClickListener okListener,
                                 String cancelText, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lib_d_alert_popup);
        dialog.setCancelable(false);

        TextView txtTitle = dialog.findViewById(R.id.lib_txt_title);
        TextView txtMsg = dialog.findViewById(R.id.lib_txt_msg);
        TextView btnOk = dialog.findViewById(R.id.lib_btn_ok);
        TextView btnCancel = dialog.findViewById(R.id.lib_btn_cancel);

        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
        }
        txtMsg.setText(msg);

        btnOk.setText(okText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });

        if (TextUtils.isEmpty(cancelText)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }

        dialog.show();
        return dialog;
    }

    /**
     * Finishes the screen shortly after, so a result set or a toast shown just before goes with it.
     */
    public void delayFinish() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DELAY_FINISH_MS);
    }
}
