/*
 * Lets the user edit two server addresses in a dialog and passes them to a callback. The
 * constructor builds the view, fills both fields with the given addresses and shows the dialog at
 * once, so setOnChangeListener is chained onto a dialog that is already visible. Until a listener
 * is set, OK only closes the dialog. Either button dismisses the dialog first, and only OK then
 * reports the trimmed texts.
 */
package kr.velriza.lib.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import kr.velriza.rider.app.R;

/**
 * Hidden setting that points the app at another API and MQTT server. It shows itself on
 * construction, filled with the current addresses; OK hands the edited addresses to the listener.
 */
public class ChangeServerDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the trimmed API and MQTT texts; they may be empty, since nothing checks them.
     */
    public interface onServerChange {
        void onServer(String apiHost, String mqttHost);
    }

    private EditText edt_api_server;
    private EditText edt_mqtt_server;
    private onServerChange mListener;

    public ChangeServerDialog(Context context, String apiServer, String mqttServer) {
        super(context);
        // The no-title feature must be requested before setContentView; once content is added the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_d_change_server);

        edt_api_server = findViewById(R.id.lib_edt_api_server);
        edt_mqtt_server = findViewById(R.id.lib_edt_mqtt_server);
        edt_api_server.setText(apiServer);
        edt_mqtt_server.setText(mqttServer);
        findViewById(R.id.lib_btn_ok).setOnClickListener(this);
        findViewById(R.id.lib_btn_cancel).setOnClickListener(this);

        show();
    }

    public ChangeServerDialog setOnChangeListener(onServerChange listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.lib_btn_ok && mListener != null) {
            mListener.onServer(edt_api_server.getText().toString().trim(), edt_mqtt_server.getText().toString().trim());
        }
    }
}
