/*
 * Checks that ChangeServerDialog shows itself as soon as it is constructed and fills its two
 * fields with the API and MQTT hosts it was given. On OK it passes the edited, trimmed hosts to
 * the listener and closes.
 */
package kr.velriza.lib.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.velriza.rider.app.R;

@RunWith(RobolectricTestRunner.class)
public class ChangeServerDialogTest {

    @Test
    public void showsTheCurrentServersAndHandsOnTheEditedOnes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] got = new String[2];
        // setOnChangeListener returns the dialog, so it chains onto the constructor.
        ChangeServerDialog dialog = new ChangeServerDialog(activity, "http://old:1/", "tcp://old:2")
                .setOnChangeListener(new ChangeServerDialog.onServerChange() {
                    @Override
                    public void onServer(String apiHost, String mqttHost) {
                        got[0] = apiHost;
                        got[1] = mqttHost;
                    }
                });
        // No show call appears in the test, yet the dialog is already the latest one shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        EditText api = dialog.findViewById(R.id.lib_edt_api_server);
        EditText mqtt = dialog.findViewById(R.id.lib_edt_mqtt_server);
        assertEquals("http://old:1/", api.getText().toString());
        assertEquals("tcp://old:2", mqtt.getText().toString());

        // The spaces around this value come back trimmed, and a bare host:port is passed on
        // without a scheme added.
        api.setText(" 127.0.0.1:8080/ ");
        mqtt.setText("127.0.0.1:1883");
        dialog.findViewById(R.id.lib_btn_ok).performClick();
        assertEquals("127.0.0.1:8080/", got[0]);
        assertEquals("127.0.0.1:1883", got[1]);
        assertFalse(dialog.isShowing());
    }
}
