/*
 * Tests the rider's own screens under Robolectric: changing the working status from the quick
 * menu, the profile, the password change and the settings. Most tests sign in through the Session
 * rule, which holds the backends and the phone. The password test builds its own Backends and
 * Phone and puts them on the session itself. Each check compares what the screen shows with what
 * UPref or UMem keeps and with the driver record on the server's platform.
 */
package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import kr.lantevo.lib.type.ATTEND_SE;
import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.support.Session;
import kr.velriza.rider.app.ui.dialog.EditDriverStatusDialog;
import kr.velriza.rider.app.ui.dialog.QuickMenuDialog;

/**
 * The rider's own: the working status, the profile, the password and the settings, from the program's start against
 * the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderJobsTest {

    /**
     * The session is created anew for each test. Its signIn returns the phone, and its backends
     * field gives the tests the server records.
     */
    @Rule
    public final Session session = new Session();

    @Test
    public void eachStatusChosenFromTheQuickMenuIsSentAndConfirmed() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        // radios and statuses line up by index: choosing radios[i] must send statuses[i].
        int[] radios = {R.id.rb_go_to_work, R.id.rb_off_work, R.id.rb_during_meals, R.id.rb_restroom,
                R.id.rb_resting, R.id.rb_repair};
        ATTEND_SE[] statuses = {ATTEND_SE.출근, ATTEND_SE.퇴근, ATTEND_SE.식사중, ATTEND_SE.화장실, ATTEND_SE.휴식중,
                ATTEND_SE.수리중};
        // A one-element array so the listener lambda can write to it; -1 stands for "not told
        // yet".
        int[] told = {-1};
        for (int i = 0; i < radios.length; i++) {
            phone.tap(R.id.img_setting);
            assertTrue(phone.describe(), phone.dialog() instanceof QuickMenuDialog);
            phone.tap(R.id.v_edit_status);
            assertTrue(phone.describe(), phone.dialog() instanceof EditDriverStatusDialog);
            // A screen that listens is told the new status.
            ((EditDriverStatusDialog) phone.dialog()).setSelectListener(code -> {
                told[0] = code;
                return true;
            });
            // The empty tap is tried only on the first pass, before any radio has been chosen.
            if (i == 0) {
                // No status chosen: nothing is sent and the dialog stays.
                int toasts = ShadowToast.shownToastCount();
                phone.tap(R.id.txt_change);
                // Lets 300 ms pass with events running; the result is ignored because the
                // condition never holds.
                phone.waitUntil(() -> false, 300);
                assertTrue(phone.dialog() instanceof EditDriverStatusDialog);
                assertEquals(toasts, ShadowToast.shownToastCount());
            }
            phone.tap(radios[i]);
            phone.tap(R.id.txt_change);
            // The dialog closing marks the end of the request. The toast, the server's attendSe
            // and the listener must then all agree on the chosen code.
            assertTrue(phone.waitUntil(() -> phone.dialog() == null, 5_000));
            assertEquals("상태를 업데이트 하였습니다.", ShadowToast.getTextOfLatestToast());
            assertEquals(statuses[i].getCode(),
                    session.backends.platform.driverRecord("rider1").get("attendSe").getAsInt());
            assertEquals(statuses[i].getCode(), told[0]);
        }
    }

    @Test
    public void profileShowsTheDriversDataAndVerifiedIdentity() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        phone.tap(R.id.v_driver_info);
        assertNotNull(phone.describe(), phone.waitFor(DriverInfoActivity.class, 5_000));
        // Profile data arrives asynchronously, so the test waits until the first field is filled
        // before reading the rest.
        phone.waitUntil(() -> "테스트지사".equals(value(phone, R.id.v_belong)), 5_000);
        assertEquals("테스트지사", value(phone, R.id.v_belong));
        assertEquals("김배달", value(phone, R.id.v_name));
        assertEquals("02-1234-5678", value(phone, R.id.v_phone));
        assertEquals("01012345678", value(phone, R.id.v_cid));
        assertEquals("50,000원", value(phone, R.id.v_saved_money));
        assertEquals("가상은행 (900-0000-0001)", value(phone, R.id.v_vitual_account));
        assertEquals("테스트은행 (110-000-000001)", value(phone, R.id.v_withdraw_account));
        assertEquals("김배달", value(phone, R.id.v_account_name));
        // The identity verified at sign-up, as the sign-in handed it over.
        assertEquals("김배달", value(phone, R.id.v_verify_name));
        assertEquals("900101-1******", value(phone, R.id.v_verify_ihidnum));
        assertEquals("KR", value(phone, R.id.v_verify_nationality));
        assertEquals(View.VISIBLE, phone.find(R.id.v_verify_nationality).getVisibility());
        // INVISIBLE rather than GONE: the visa field keeps its space in the layout but is not
        // shown.
        assertEquals(View.INVISIBLE, phone.find(R.id.v_verify_visa).getVisibility());
    }

    @Test
    public void passwordChangeRefusesBadInputAsksForAWeakOneAndWorksAtTheNextSignIn() throws Exception {
        // This test needs a second driver in the default seed, so it sets up its own backends and
        // phone instead of the session's sign-in.
        session.backends = new Backends();
        Phone phone = session.phone = new Phone();
        Rider rider = new Rider(phone, session.backends);
        // rider2 has never set a password: the sign-in stops at the change.
        assertNull(rider.signIn("rider2", "rider5678"));
        assertNotNull(phone.describe(), phone.top(ChangePwdActivity.class));

        // Each call fills one more field. The toast is read right after the tap with no wait, so
        // these messages come from the screen's own checks.
        change(phone, "", "", "");
        assertEquals("현재 비밀번호를 입력하지 않으셨습니다.", ShadowToast.getTextOfLatestToast());
        change(phone, "rider5678", "", "");
        assertEquals("새로운 비밀번호를 입력하지 않으셨습니다.", ShadowToast.getTextOfLatestToast());
        change(phone, "rider5678", "Delivery!77", "");
        assertEquals("새로운 비밀번호 재확인을 입력하지 않으셨습니다.", ShadowToast.getTextOfLatestToast());
        change(phone, "rider5678", "Delivery!77", "Delivery!78");
        assertEquals("새로운 비밀번호와 재확인의 값이 다릅니다", ShadowToast.getTextOfLatestToast());
        change(phone, "rider5678", "rider5678", "rider5678");
        assertEquals("현재 비밀번호와 새로운 비밀번호는 같을 수 없습니다", ShadowToast.getTextOfLatestToast());
        // A strong one goes to the platform, which checks the current password.
        change(phone, "rider0000", "Delivery!77", "Delivery!77");
        // A wrong current password passes the screen's checks and is refused by the server, so the
        // test waits for the asynchronous answer.
        phone.waitUntil(() -> "현재 비밀번호가 올바르지 않습니다.".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertEquals("현재 비밀번호가 올바르지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A weak one asks first; no keeps the password.
        change(phone, "rider5678", "rider9999", "rider9999");
        // A password judged easy to guess raises a confirm dialog first. Declining it leaves the
        // server's password unchanged.
        assertNotNull(phone.describe(), phone.findText("예측하기 쉬운 비밀번호"));
        phone.tap(((androidx.appcompat.app.AlertDialog) phone.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("변경을 취소하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("rider5678", session.backends.platform.driverRecord("rider2").get("password").getAsString());

        change(phone, "rider5678", "rider9999", "rider9999");
        phone.tap(((androidx.appcompat.app.AlertDialog) phone.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(phone.waitUntil(() -> phone.findText("비밀번호 변경 완료!\n다시 로그인 해주세요!") != null, 5_000));
        // After a successful change, the saved password is emptied so that no later sign-in can
        // reuse it.
        assertEquals("", UPref.getString(phone.app, UPref.StringKey.USER_PW));
        // The old password no longer signs in.
        assertEquals(403, AsyncRequest.login("rider2", Utils.encryptPassword("rider5678"), "01087654321", "device",
                3041).getCode().intValue());
        // The app relaunches itself and ends its process: here the exit is refused, as the end of the process.
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit, which it turns into a SecurityException
        // carrying the status. The tap that would end the process throws here instead, and finally
        // puts the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            phone.tap(R.id.lib_btn_ok);
            // Reached only if the tap returned without trying to exit.
            fail("the app went on after the change");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        phone.settle();
        // The relaunch leaves exactly one activity, the login screen.
        assertEquals(1, phone.activities().size());
        assertNotNull(phone.describe(), phone.top(LoginActivity.class));

        // The new password signs in on the relaunched screen, through the first-run gates.
        rider.pointAtBackends();
        // The relaunched login screen is pointed at the test backends again before the new
        // password is typed.
        rider.typeAndLogin("rider2", "rider9999");
        assertNotNull(phone.describe(), rider.passGates("rider2", "rider9999"));
    }

    @Test
    public void settingsAreStoredAndReadBackAndTheToastSettingGoesToThePlatform() throws Exception {
        Phone phone = session.signIn(Backends.SEED, "rider1", "rider1234");
        phone.tap(R.id.v_setting);
        SetMainActivity settings = phone.waitFor(SetMainActivity.class, 5_000);
        assertNotNull(phone.describe(), settings);
        // Colours are checked against the app's call_list_colors array, not fixed values.
        int[] colors = phone.app.getResources().getIntArray(R.array.call_list_colors);
        // Night mode (1, the default) draws the sample call in the first colour, day mode (0) in the last.
        assertEquals(colors[0], ((TextView) phone.find(R.id.txt_shop_name)).getCurrentTextColor());

        int[] dropdowns = {R.id.v_select_progress_time, R.id.v_select_default_map, R.id.v_select_display_addr,
                R.id.v_select_sound_accept, R.id.v_select_running_map_mode, R.id.v_select_call_screen_mode};
        UPref.IntKey[] keys = {UPref.IntKey.CFG_SCR_FLOW, UPref.IntKey.CFG_SCR_MAP, UPref.IntKey.CFG_SCR_ADDRE,
                UPref.IntKey.CFG_SND_TYPE, UPref.IntKey.CFG_RUN_MAP_MODE, UPref.IntKey.CFG_SCR_MODE};
        // Each one other than its default, the day mode last.
        int[] chosen = {1, 1, 1, 2, 1, 0};
        // dropdowns, keys and chosen line up by index. Each choice must be stored in its
        // preference at once, without leaving the screen.
        for (int i = 0; i < dropdowns.length; i++) {
            phone.tap(dropdowns[i]);
            phone.choose(chosen[i]);
            assertEquals(chosen[i], UPref.getInt(phone.app, keys[i]));
        }
        // The last dropdown chose day mode (0), so the sample now uses the last colour.
        assertEquals(colors[colors.length - 1], ((TextView) phone.find(R.id.txt_shop_name)).getCurrentTextColor());

        // The map box, on the right at first, goes to the left and the time box to the right.
        assertFalse(phone.find(R.id.img_map_left).isSelected());
        phone.tap(R.id.check_map_left);
        // Checking the left box stores false for the map-on-the-right preference.
        assertFalse(UPref.getBool(phone.app, UPref.BoolKey.IS_CALL_LIST_MAP_RIGHT));
        assertTrue(phone.find(R.id.img_map_left).isSelected());
        assertEquals(View.VISIBLE, phone.find(R.id.layout_map_left).getVisibility());
        assertEquals(View.VISIBLE, phone.find(R.id.layout_time_right).getVisibility());

        // The volume bar dragged to its end.
        SeekBar volume = (SeekBar) phone.find(R.id.seek_volumn);
        // A down and an up at the right end move the bar to its maximum. That must set the music
        // stream to its maximum volume.
        touch(volume, MotionEvent.ACTION_DOWN);
        touch(volume, MotionEvent.ACTION_UP);
        AudioManager audio = phone.app.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Notices as toasts: the platform keeps it, then the check shows it.
        assertEquals("N", UMem.Inst.getToastMsg());
        phone.tap(R.id.check_toast);
        assertTrue(phone.waitUntil(() -> phone.find(R.id.img_check).isSelected(), 5_000));
        assertEquals("Y", UMem.Inst.getToastMsg());
        assertEquals("Y", session.backends.platform.driverRecord("rider1").get("toastMsg").getAsString());

        // Each colour picker has its title and tells the colour picked.
        int[] pickers = {R.id.txt_background, R.id.txt_start_point, R.id.txt_end_point, R.id.txt_map, R.id.txt_tag,
                R.id.txt_kinds, R.id.txt_driver_memo, R.id.txt_new_addr, R.id.txt_bg_time, R.id.txt_set_delivery_fee};
        String[] names = {"배경", "출발지", "도착지", "지도", "태그", "종류", "기사메모", "신주소", "시간배경", "배달료"};
        for (int i = 0; i < pickers.length; i++) {
            phone.tap(pickers[i]);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(names[i] + " 색상 선택", shadowOf(picker).getTitle().toString());
            // The picker's custom view holds a group of swatches, and the test taps the i-th
            // swatch for the i-th picker. The toast therefore reports the name and colors[i].
            phone.tap(((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(i));
            assertFalse(picker.isShowing());
            assertEquals(names[i] + " " + colors[i], ShadowToast.getTextOfLatestToast());
        }

        // Read back: the screen opened again shows what was chosen.
        phone.tap(R.id.img_menu);
        phone.tap(R.id.v_setting);
        assertNotNull(phone.describe(), phone.waitFor(SetMainActivity.class, 5_000));
        // A new SetMainActivity instance, so the values below are read from storage and not from
        // the old views.
        assertTrue(settings != phone.top());
        String[][] arrays = {phone.app.getResources().getStringArray(R.array.select_time),
                phone.app.getResources().getStringArray(R.array.select_map),
                phone.app.getResources().getStringArray(R.array.select_addr),
                phone.app.getResources().getStringArray(R.array.select_sound),
                phone.app.getResources().getStringArray(R.array.select_running_map_mode),
                phone.app.getResources().getStringArray(R.array.select_mode)};
        for (int i = 0; i < dropdowns.length; i++) {
            // Each dropdown's label must be the entry of its string array at the index chosen
            // earlier.
            assertEquals(arrays[i][chosen[i]], ((TextView) phone.find(dropdowns[i]).findViewById(R.id.lib_txt_select)).getText().toString());
        }
        assertEquals(colors[colors.length - 1], ((TextView) phone.find(R.id.txt_shop_name)).getCurrentTextColor());
        assertTrue(phone.find(R.id.img_map_left).isSelected());
        assertTrue(phone.find(R.id.img_check).isSelected());
        // The volume bar is rebuilt from the stream volume set by the drag.
        assertEquals(volume.getMax(), ((SeekBar) phone.find(R.id.seek_volumn)).getProgress());
    }

    @Test
    public void aToastSettingTheSignInLeftUnsetIsTurnedOnByTheCheck() throws Exception {
        // Removes toastMsg from the first driver in the seed, so the sign-in leaves the setting
        // null.
        String seed = Backends.seed(json -> json.getAsJsonArray("drivers").get(0).getAsJsonObject().remove("toastMsg"));
        Phone phone = session.signIn(seed, "rider1", "rider1234");
        phone.tap(R.id.v_setting);
        assertNotNull(phone.describe(), phone.waitFor(SetMainActivity.class, 5_000));
        // A null setting shows as unchecked, and one tap turns it on at the server.
        assertNull(UMem.Inst.getToastMsg());
        assertFalse(phone.find(R.id.img_check).isSelected());
        phone.tap(R.id.check_toast);
        assertTrue(phone.waitUntil(() -> phone.find(R.id.img_check).isSelected(), 5_000));
        assertEquals("Y", session.backends.platform.driverRecord("rider1").get("toastMsg").getAsString());
    }

    /**
     * Types all three fields, empty strings included, then taps change. This way each call
     * replaces what the previous call left in the fields.
     */
    private static void change(Phone phone, String current, String pw, String confirm) {
        phone.type(R.id.edt_current_pw, current);
        phone.type(R.id.edt_pw, pw);
        phone.type(R.id.edt_pw2, confirm);
        phone.tap(R.id.txt_change_pwd);
    }

    /** A touch at the right end of the view. */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // x is width - 1 so the touch stays inside the view; y is the middle of its height.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() - 1, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    private static String value(Phone phone, int id) {
        // Reads the value part of a labelled profile field, not its label.
        return ((BotLineTextView) phone.find(id)).getValue();
    }
}
