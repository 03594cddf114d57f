/*
 * Signs a rider in against the local backends and checks that the home screen shows the server's
 * numbers. It first checks that MainActivity holds HomeFragment in its main container. Balance,
 * delivery count and delivery total are then compared with a state response fetched synchronously
 * from the same server.
 */
package kr.velriza.rider.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.lantevo.driver.api.resp.driver.GetStateResp;
import kr.velriza.rider.app.network.SyncRequest;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.MainActivity;
import kr.velriza.rider.app.ui.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signInWithNoGateReachesHomeShowingTheStandInsBalanceAndDeliveries() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            MainActivity main = new Rider(phone, backends).signIn("rider1", "rider1234");
            assertNotNull(phone.describe(), main);
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeFragment);

            // Fetched after sign-in with the session the app stored, so it reads the same seed
            // values the screen was built from.
            GetStateResp state = SyncRequest.requestGetStateSync();
            // %,d groups digits with the default locale's separator; in a comma-grouping locale,
            // 12345 gives 12,345원.
            assertEquals(String.format("%,d원", state.getAccmlBlce().getNumber2()), shown(phone, R.id.v_saved_fee_remain));
            assertEquals(state.getDeliveryCount() + "건", shown(phone, R.id.v_delivery_cnt));
            assertEquals(String.format("%,d원", state.getDeliveryChargeSum()), shown(phone, R.id.v_delivery_fee));
            // Called inside the try, so screens and services stop before the server and broker
            // they use are closed.
            phone.close();
        }
    }

    /**
     * Fails with an exception when no view has this id or it is not a TextView.
     */
    private static String shown(Phone phone, int id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
