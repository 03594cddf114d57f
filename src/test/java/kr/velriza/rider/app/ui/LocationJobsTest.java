package kr.velriza.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;

/** The rider's position: kept by LocationUpdateService and reported to the platform with putCoord. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @Test
    public void positionsReachThePlatformAtMostOnceInFiveSeconds() throws Exception {
        try (Backends backends = new Backends()) {
            Phone phone = new Phone();
            assertNotNull(phone.describe(), new Rider(phone, backends).signIn("rider1", "rider1234"));
            // The login reported where the phone was.
            assertEquals(Phone.LATITUDE, reported(backends, "latitude"), 1e-9);
            assertEquals(Phone.LONGITUDE, reported(backends, "longitude"), 1e-9);
            // The app's icon tapped again: that login screen closes at once and leaves the location service bound.
            phone.launch(LoginActivity.class);
            assertTrue(shadowOf(phone.app).getUnboundServiceConnections().isEmpty());

            phone.moveTo(37.5001, 127.0301);
            assertTrue(phone.waitUntil(() -> reported(backends, "latitude") == 37.5001, 10_000));
            assertEquals(127.0301, reported(backends, "longitude"), 1e-9);
            assertEquals(37.5001, UMem.Inst.getLocation().getLatitude(), 1e-9);

            // A move within five seconds of the last report is not reported; five seconds on, the next one is.
            phone.moveTo(37.5101, 127.0251);
            phone.waitUntil(() -> false, 1_000);
            assertEquals(37.5001, reported(backends, "latitude"), 1e-9);
            Thread.sleep(5_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            phone.moveTo(37.4951, 127.0381);
            assertTrue(phone.waitUntil(() -> reported(backends, "latitude") == 37.4951, 10_000));
            assertEquals(37.4951, UMem.Inst.getLocation().getLatitude(), 1e-9);
            phone.close();
        }
    }

    private static double reported(Backends backends, String key) {
        JsonObject me = backends.platform.driverRecord("rider1");
        return me.has(key) ? me.get(key).getAsDouble() : Double.NaN;
    }
}
