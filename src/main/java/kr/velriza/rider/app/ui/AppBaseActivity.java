/*
 * Shared base for the app's screens. On creation it registers the activity as the API context and
 * restores the API and MQTT server addresses into memory when memory has none. It also provides
 * exit paths that clear the session and return to LoginActivity, and an error popup that closes
 * the screen. Every forced exit clears in-memory state and stored preferences before starting the
 * login screen, so LoginActivity starts without the old session.
 */
package kr.velriza.rider.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import kr.velriza.lib.app.ui.activity.BaseActivity;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;

public class AppBaseActivity extends BaseActivity {

    private String TAG = AppBaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set on every creation, so API.Factory holds whichever subclass activity was created most
        // recently.
        API.Factory.mContext = this;

        // Memory wins: preferences are read only when the in-memory API address is empty. The base
        // URL is reset only in that case, so an address already in memory is never overwritten
        // here.
        if(UString.isEmpty(UMem.Inst.getApiServer()))   {
            UMem.Inst.setApiServer(UPref.getString(this, UPref.StringKey.API_SERVER));
            API.Factory.setApiBaseUrl(UPref.getString(this, UPref.StringKey.API_SERVER));
        }

        // Same restore rule as the API address, but nothing else is reconfigured from the MQTT
        // address here.
        if(UString.isEmpty(UMem.Inst.getMqttServer()))   {
            UMem.Inst.setMqttServer(UPref.getString(this, UPref.StringKey.MQTT_SERVER));
        }
    }

    /**
     * Fixed message variant. CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the
     * task and drops the activities above it. FORCE=true lets the login screen tell this exit
     * apart.
     */
    public void onForceClose() {
        Toast.makeText(this, "다른 곳에서 로그인하여 종료합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FORCE", true);
        startActivity(intent);
        finish();
    }

    /**
     * Same flow as the no-argument version, but the toast shows the caller's text, which may be
     * any message.
     */
    public void onForceClose(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FORCE", true);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the force-close variants, this one puts no extra on the intent, so LoginActivity
     * receives neither FORCE nor RE_LOGIN.
     */
    public void onForceLogout() {
        Toast.makeText(this, "다른 곳에서 로그인하여 로그아웃합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        finish();
    }

    /**
     * Marks the intent with RE_LOGIN=true. Subclasses call this on an HTTP 401 response.
     */
    public void onForceReLogin(){
        Toast.makeText(this, "다시 로그인 합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("RE_LOGIN", true);

        startActivity(intent);
        finish();
    }

    public void onNetworkErrorFinish(String message) {
        // The caller's message is appended after a fixed first line. The popup's single button
        // closes this activity, and the empty last argument leaves the second button unused.
        String msg = "서버 요청중 오류가 발생했습니다.\n" + message;
        showAlertPopup("", msg, "닫기", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "");
    }

}
