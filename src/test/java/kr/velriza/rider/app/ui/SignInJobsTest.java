package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.lantevo.lib.type.ATTEND_SE;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.dialog.DailyCheckDialog;
import kr.velriza.rider.app.ui.dialog.PrivacyEulaDialog;

/** Sign-in through the entry gates: refusals, the forced password change and update, terms, identity, daily check. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void refusalsThePasswordChangeAndANewerVersionStopTheLogin() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            Rider rider = new Rider(phone, backends);
            phone.launch(LoginActivity.class);
            rider.pointAtBackends();
            // A permission request the system interrupts answers with empty arrays: the screen stays.
            phone.top(LoginActivity.class).onRequestPermissionsResult(3, new String[0], new int[0]);
            rider.typeAndLogin("", "rider1234");
            assertEquals(phone.app.getString(R.string.login_empty_id), ShadowToast.getTextOfLatestToast());
            rider.typeAndLogin("rider1", "");
            assertEquals(phone.app.getString(R.string.login_empty_pw), ShadowToast.getTextOfLatestToast());
            rider.typeAndLogin("rider1", "rider9999");
            assertTrue(phone.waitUntil(() -> "아이디 또는 비밀번호가 올바르지 않습니다.".equals(ShadowToast.getTextOfLatestToast()), 20_000));

            // No password date yet: the change is forced before any other gate.
            rider.typeAndLogin("rider2", "rider5678");
            assertNotNull(phone.describe(), phone.waitFor(ChangePwdActivity.class, 20_000));
            assertNull(phone.dialog());
            assertEquals(ATTEND_SE.퇴근.getCode(), record(backends, "rider2").get("attendSe").getAsInt());
            phone.back();
            phone.back();
            assertTrue(phone.top() instanceof LoginActivity);

            // A version code above the app's: the update popup stays, and the login goes no further.
            rider.typeAndLogin("rider4", "rider7890");
            assertTrue(phone.waitUntil(() -> phone.findText("새로운 버전이 업데이트 되었습니다.\n") != null, 20_000));
            phone.back();
            phone.waitUntil(() -> false, 1_000);
            assertNotNull(phone.findText("새로운 버전이 업데이트 되었습니다.\n"));
            assertTrue(phone.top() instanceof LoginActivity);
            assertEquals(ATTEND_SE.퇴근.getCode(), record(backends, "rider4").get("attendSe").getAsInt());
            phone.tap(phone.findText("종료"));
            assertNull(phone.top());
            phone.close();
        }
    }

    @Test
    public void eachGateTakesEffectOnceAndTheSavedLoginGoesOnByItself() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            Rider rider = new Rider(phone, backends);
            phone.launch(LoginActivity.class);
            rider.pointAtBackends();
            rider.typeAndLogin("rider3", "rider3456");
            // Terms closed without agreeing: nothing is recorded and the app closes.
            assertTrue(phone.waitUntil(() -> phone.dialog() instanceof PrivacyEulaDialog, 20_000));
            phone.back();
            assertNotNull(phone.findText("개인정보 이용 약관에 동의해야\n사용이 가능합니다.\n다시 시작해 주세요."));
            phone.tap(R.id.lib_btn_ok);
            assertNull(phone.top());
            assertEquals("N", record(backends, "rider3").get("agreeEulaYn").getAsString());

            // Opened again, the app logs in by itself with the id and password saved at the last login.
            phone.launch(LoginActivity.class);
            rider.pointAtBackends();
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.dialog() instanceof PrivacyEulaDialog, 20_000));
            phone.tap(R.id.txt_confirm);
            assertNotNull(phone.describe(), phone.waitFor(VerificationActivity.class, 20_000));
            assertEquals("Y", record(backends, "rider3").get("agreeEulaYn").getAsString());
            assertTrue(shadowOf((WebView) phone.find(R.id.webView)).getLastLoadedUrl().startsWith("https://"));

            // Backed out of the identity page: the login screen stays, and the next login opens the page again.
            phone.back();
            phone.back();
            assertTrue(phone.describe(), phone.top() instanceof LoginActivity);
            phone.tap(R.id.txt_login);
            assertNotNull(phone.describe(), phone.waitFor(VerificationActivity.class, 20_000));

            rider.verify();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg, item.msg.contains("900101"));
            }
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.dialog() instanceof DailyCheckDialog, 20_000));
            assertEquals("김라이더", UPref.getString(phone.app, UPref.StringKey.VERIFY_NAME));
            assertEquals("900101-1******", UPref.getString(phone.app, UPref.StringKey.VERIFY_IHIDNUM));
            assertEquals("대한민국", UPref.getString(phone.app, UPref.StringKey.VERIFY_NATIONALITY));
            phone.tap(R.id.txt_confirm);

            // Attended, then the first run ever asks to restart instead of opening the main screen.
            assertTrue(phone.describe(), phone.waitUntil(() -> phone.findText("프로그램 등록 완료!\n프로그램을 다시 실행합니다!") != null, 20_000));
            JsonObject me = record(backends, "rider3");
            assertEquals("Y", me.get("dailyCheckYn").getAsString());
            assertEquals(ATTEND_SE.출근.getCode(), me.get("attendSe").getAsInt());
            phone.tap(R.id.lib_btn_ok);
            assertNotNull(phone.waitFor(LoginActivity.class, 20_000));

            // The later run: every gate is on record, and the saved login goes on by itself to the main screen.
            rider.pointAtBackends();
            MainActivity main = phone.waitFor(MainActivity.class, 20_000);
            assertNotNull(phone.describe(), main);
            assertEquals("12,000원", ((TextView) phone.find(R.id.v_saved_fee_remain)).getText().toString());

            // Back and yes close the app and keep the password: from the launcher, one login reaches the main screen.
            int logins = record(backends, "rider3").get("logins").getAsInt();
            phone.back();
            phone.tap(phone.findText(main.getString(R.string.yes)));
            assertTrue(phone.waitUntil(() -> phone.top() == null, 20_000));
            phone.launch(LoginActivity.class);
            rider.pointAtBackends();
            assertNotNull(phone.describe(), phone.waitFor(MainActivity.class, 20_000));
            assertEquals(logins + 1, record(backends, "rider3").get("logins").getAsInt());
            phone.close();
        }
    }

    private static JsonObject record(Backends backends, String drverId) {
        return backends.platform.driverRecord(drverId);
    }
}
