/*
 * Signs in rider1 with its own Backends, Phone and Rider and walks every way out of the main hub:
 * six drawer entries, six quick menu entries, and six home shortcuts plus the more view. Each
 * entry must open the screen at the same index of SCREENS and return to the same MainActivity.
 * Then it checks that the call list and home swap, that back on home asks before exiting, and that
 * logout keeps the id, clears the password and ends the session on the server. Finally, reopening
 * the login screen fills in the id without signing in again. try-with-resources closes the
 * backends when the test ends.
 */
package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.dialog.EditDriverStatusDialog;
import kr.velriza.rider.app.ui.dialog.QuickMenuDialog;
import kr.velriza.rider.app.ui.fragment.CallFragment;
import kr.velriza.rider.app.ui.fragment.HomeFragment;

/** The main hub: title bar, drawer, quick menu and home shortcuts, the call list toggle and logout. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    /**
     * Parallel to the three entry arrays: entry i of each must open SCREENS[i], so reordering one
     * array means reordering this one too; for example home's v_saved_fee_remain at index 1 must
     * open SavedListActivity.
     */
    private static final Class<?>[] SCREENS = {SettleMoneyActivity.class, SavedListActivity.class,
            MsgUserActivity.class, DriverInfoActivity.class, NoticeActivity.class, SetMainActivity.class};

    @Test
    public void everyEntryOpensItsScreenAndLogoutForgetsThePassword() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            Rider rider = new Rider(phone, backends);
            MainActivity main = rider.signIn("rider1", "rider1234");
            assertNotNull(phone.describe(), main);
            DrawerLayout drawer = main.findViewById(R.id.layout_drawer);
            View nav = main.findViewById(R.id.nav_view);
            // The notices loaded at sign-in are listed on home.
            assertEquals(2, ((RecyclerView) phone.find(R.id.recycler_notice)).getAdapter().getItemCount());

            int[] drawerEntries = {R.id.v_settle_a_day, R.id.v_saved_manage, R.id.v_mesage, R.id.v_driver_info,
                    R.id.v_notice, R.id.v_setting};
            // Each pass opens the drawer, taps one entry, returns, and waits for the drawer to
            // close before the next pass opens it again.
            for (int i = 0; i < drawerEntries.length; i++) {
                phone.tap(R.id.img_menu);
                assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(nav), 20_000));
                phone.tap(nav.findViewById(drawerEntries[i]));
                backFrom(phone, SCREENS[i], main);
                assertTrue(phone.waitUntil(() -> !drawer.isDrawerOpen(nav), 20_000));
            }
            int[] quickEntries = {R.id.v_calculate, R.id.v_saved_manage, R.id.v_message, R.id.v_driver_info,
                    R.id.v_notice, R.id.v_setting};
            for (int i = 0; i < quickEntries.length; i++) {
                phone.tap(R.id.img_setting);
                assertTrue(phone.dialog() instanceof QuickMenuDialog);
                phone.tap(quickEntries[i]);
                backFrom(phone, SCREENS[i], main);
            }
            // The status entry opens a dialog rather than a screen, so it is checked outside the
            // loop and dismissed with back.
            phone.tap(R.id.img_setting);
            phone.tap(R.id.v_edit_status);
            assertTrue(phone.dialog() instanceof EditDriverStatusDialog);
            phone.back();

            int[] homeShortcuts = {R.id.v_settle_a_day, R.id.v_saved_fee_remain, R.id.v_message, R.id.v_driver_info,
                    R.id.v_more, R.id.v_setting};
            View home = main.findViewById(R.id.fragment_main);
            for (int i = 0; i < homeShortcuts.length; i++) {
                phone.tap(home.findViewById(homeShortcuts[i]));
                backFrom(phone, SCREENS[i], main);
            }
            // The more view opens a screen outside SCREENS, so it is checked on its own.
            phone.tap(home.findViewById(R.id.v_more_view));
            backFrom(phone, ConsignActivity.class, main);

            // The call list and home take turns: home's call list area, the drawer entry, back.
            phone.tap(R.id.layout_call_list);
            assertTrue(fragment(main) instanceof CallFragment);
            phone.tap(R.id.img_menu);
            assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(nav), 20_000));
            phone.tap(nav.findViewById(R.id.v_delivery));
            assertTrue(fragment(main) instanceof HomeFragment);
            assertTrue(phone.waitUntil(() -> !drawer.isDrawerOpen(nav), 20_000));
            phone.tap(R.id.layout_call_list);
            // Back from the call list shows home instead of leaving the app.
            phone.back();
            assertTrue(fragment(main) instanceof HomeFragment);

            // Back on home asks before exiting; no keeps the app.
            phone.back();
            assertNotNull(phone.findText("종료하시겠습니까?"));
            phone.tap(phone.findText(main.getString(R.string.no)));
            assertSame(main, phone.top());

            // The session id is read before logout so the server can be asked afterwards whether
            // that session ended.
            String session = UMem.Inst.getSessionId();
            phone.tap(R.id.img_menu);
            assertTrue(phone.waitUntil(() -> drawer.isDrawerOpen(nav), 20_000));
            phone.tap(nav.findViewById(R.id.txt_logout));
            assertTrue(phone.waitUntil(() -> phone.top() instanceof LoginActivity, 20_000));
            assertEquals("rider1", UPref.getString(phone.app, UPref.StringKey.USER_ID));
            // Only the password is cleared; the id stays for the next login.
            assertEquals("", UPref.getString(phone.app, UPref.StringKey.USER_PW));
            // The platform ended the session.
            assertTrue(phone.waitUntil(() -> ended(session), 20_000));

            // Opened again, the app fills in the id alone and waits for the rider.
            int logins = backends.platform.driverRecord("rider1").get("logins").getAsInt();
            phone.back();
            phone.launch(LoginActivity.class);
            rider.pointAtBackends();
            // The condition never holds, so this only lets 2 s pass for any automatic login to
            // happen.
            phone.waitUntil(() -> false, 2_000);
            assertNotNull(phone.describe(), phone.top(LoginActivity.class));
            assertEquals("rider1", ((TextView) phone.find(R.id.edt_id)).getText().toString());
            assertEquals("", ((TextView) phone.find(R.id.edt_pw)).getText().toString());
            assertEquals(logins, backends.platform.driverRecord("rider1").get("logins").getAsInt());
            phone.close();
        }
    }

    /**
     * Asserts the expected screen is on top, waits out any progress dialog, and presses back until
     * that screen is no longer on top, which may take more than one back when a dialog covers it;
     * then the hub must be on top.
     */
    private static void backFrom(Phone phone, Class<?> screen, MainActivity main) {
        Activity top = phone.top();
        assertTrue(phone.describe(), screen.isInstance(top));
        phone.waitUntil(() -> !(phone.dialog() instanceof ProgressDialog), 20_000);
        while (phone.top() == top) {
            phone.back();
        }
        assertSame(phone.describe(), main, phone.top());
    }

    private static boolean ended(String session) {
        try {
            // The test counts a 401 code from getState as the session having ended; an IOException
            // becomes an AssertionError so this can run inside waitUntil's lambda without a
            // checked exception.
            return AsyncRequest.getState(session).getCode() == 401;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Object fragment(MainActivity main) {
        // The fragment in the fragment_main container is what tells home and the call list apart.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }
}
