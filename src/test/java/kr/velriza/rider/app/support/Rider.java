package kr.velriza.rider.app.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.ChangePwdActivity;
import kr.velriza.rider.app.ui.LoginActivity;
import kr.velriza.rider.app.ui.MainActivity;
import kr.velriza.rider.app.ui.VerificationActivity;
import kr.velriza.rider.app.ui.dialog.DailyCheckDialog;
import kr.velriza.rider.app.ui.dialog.PrivacyEulaDialog;

/**
 * What a rider does to get into the app: the hidden server setting pointed at the stand-ins, the id and password,
 * and a yes to each gate the account's flags open (terms, identity check page, daily check, first-run restart).
 */
public class Rider {
    /** What the identity-verification page hands the app for its driver. */
    public static final String VERIFIED = "{\"drver_nm\":\"김라이더\",\"ihidnum\":\"900101-1******\","
            + "\"nationality\":\"대한민국\",\"visa_type\":\"\"}";

    public final Phone phone;
    public final Backends backends;

    public Rider(Phone phone, Backends backends) {
        this.phone = phone;
        this.backends = backends;
    }

    /** 11 taps on the version text, and the stand-ins' addresses typed into the server setting. */
    public void pointAtBackends() {
        for (int i = 0; i < 11; i++) {
            phone.tap(R.id.txt_version);
        }
        phone.type(R.id.lib_edt_api_server, backends.apiAddress());
        phone.type(R.id.lib_edt_mqtt_server, backends.mqttAddress());
        phone.tap(R.id.lib_btn_ok);
    }

    public void typeAndLogin(String id, String pw) {
        phone.type(R.id.edt_id, id);
        phone.type(R.id.edt_pw, pw);
        phone.tap(R.id.txt_login);
    }

    /** The id and password typed and login tapped, unless the app filled in the saved ones: it logs in by itself. */
    private void login(String id, String pw) {
        if (!id.equals(((TextView) phone.find(R.id.edt_id)).getText().toString())
                || !pw.equals(((TextView) phone.find(R.id.edt_pw)).getText().toString())) {
            typeAndLogin(id, pw);
        }
    }

    /** From the app's icon to MainActivity, or null where the app stops (ChangePwdActivity, a refusal). */
    public MainActivity signIn(String id, String pw) {
        phone.launch(LoginActivity.class);
        pointAtBackends();
        login(id, pw);
        return passGates(id, pw);
    }

    /** After the login tap: a yes to each gate until MainActivity, or null where the app stops. */
    public MainActivity passGates(String id, String pw) {
        for (int step = 0; step < 10; step++) {
            phone.waitUntil(() -> phone.top(MainActivity.class) != null || phone.top(ChangePwdActivity.class) != null
                    || phone.top(VerificationActivity.class) != null || gate() != null
                    || phone.top() == null, 20_000);
            if (phone.top(MainActivity.class) != null) {
                phone.waitUntil(() -> false, 500);
                return phone.top(MainActivity.class);
            }
            if (phone.top(VerificationActivity.class) != null) {
                verify();
                continue;
            }
            Dialog gate = gate();
            if (gate instanceof PrivacyEulaDialog || gate instanceof DailyCheckDialog) {
                phone.tap(R.id.txt_confirm);
            } else if (gate != null) {
                // "프로그램 등록 완료! 프로그램을 다시 실행합니다!": the app closes and its alarm opens it again.
                phone.tap(R.id.lib_btn_ok);
                phone.waitUntil(() -> phone.top(LoginActivity.class) != null, 10_000);
                pointAtBackends();
                login(id, pw);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * The identity-verification page's part: its server records the check for the page's driver, as the next login
     * reads it, and the page calls the authResult interface with the verified driver's data.
     */
    public void verify() {
        WebView web = phone.top().findViewById(R.id.webView);
        String driver = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("drver_id");
        JsonObject identity = JsonParser.parseString(VERIFIED).getAsJsonObject();
        identity.add("drver_name", identity.remove("drver_nm"));
        identity.addProperty("auth_Yn", "Y");
        identity.entrySet().forEach(e -> backends.platform.setDriver(driver, e.getKey(), e.getValue().getAsString()));
        Object page = shadowOf(web).getJavascriptInterface("authResult");
        try {
            java.lang.reflect.Method onData = page.getClass().getMethod("onData", String.class);
            onData.setAccessible(true);
            onData.invoke(page, VERIFIED);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        phone.settle();
    }

    /** A gate the app shows during sign-in: the terms, the daily check, or the first-run restart popup. */
    private Dialog gate() {
        Dialog dialog = phone.dialog();
        if (dialog instanceof PrivacyEulaDialog || dialog instanceof DailyCheckDialog) {
            return dialog;
        }
        return phone.top(LoginActivity.class) != null && phone.describe().contains("프로그램 등록 완료") ? dialog : null;
    }
}
