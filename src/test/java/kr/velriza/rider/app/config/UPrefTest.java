/*
 * Checks which saved preferences UPref.onLogout clears. Both values of its keep-password flag are
 * run against the same application preferences. Session, driver name and account number must be
 * emptied. The user id and API server must survive, and the password survives only when asked.
 */
package kr.velriza.rider.app.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UPrefTest {

    @Test
    public void logoutClearsTheSessionAndKeepsThePasswordOnlyWhenAsked() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Every round rewrites all six keys first, so what the first round cleared cannot decide
        // the second.
        for (boolean keepPw : new boolean[]{true, false}) {
            UPref.setString(ctx, UPref.StringKey.USER_ID, "rider1");
            UPref.setString(ctx, UPref.StringKey.USER_PW, "pw");
            UPref.setString(ctx, UPref.StringKey.ATHRKY, "session");
            UPref.setString(ctx, UPref.StringKey.DRIVER_NAME, "kim");
            UPref.setString(ctx, UPref.StringKey.VIR_BANK_NUM, "123");
            // Only compared as a string afterwards; nothing connects to it.
            UPref.setString(ctx, UPref.StringKey.API_SERVER, "http://127.0.0.1:1/");

            UPref.onLogout(ctx, keepPw);

            assertEquals("", UPref.getString(ctx, UPref.StringKey.ATHRKY));
            assertEquals("", UPref.getString(ctx, UPref.StringKey.DRIVER_NAME));
            assertEquals("", UPref.getString(ctx, UPref.StringKey.VIR_BANK_NUM));
            assertEquals("rider1", UPref.getString(ctx, UPref.StringKey.USER_ID));
            assertEquals("http://127.0.0.1:1/", UPref.getString(ctx, UPref.StringKey.API_SERVER));
            // The only assertion that depends on the flag: true keeps "pw", false leaves an empty
            // string.
            assertEquals(keepPw ? "pw" : "", UPref.getString(ctx, UPref.StringKey.USER_PW));
        }
    }
}
