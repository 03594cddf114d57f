/*
 * Drives the app from sign-in under Robolectric and records every screen it reaches. Phone calls
 * back into show() each time the top activity or dialog changes, so pictures follow the app's own
 * navigation. After sign-in the run waits for the MQTT service's client to report a connection. It
 * then takes one last picture and shuts the backends down.
 */
package kr.velriza.rider.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import kr.velriza.rider.app.support.Backends;
import kr.velriza.rider.app.support.Phone;
import kr.velriza.rider.app.support.Rider;
import kr.velriza.rider.app.ui.MainActivity;

/**
 * The start (README): runs the app in Robolectric from its launcher against the platform stand-in and a real MQTT
 * broker, signs in with -Drider.id and -Drider.pw, prints each screen reached and saves it as a PNG under
 * target/screens, then stops. Not part of the test run: `mvn -B test -Dtest=StartApp -Drider.id=… -Drider.pw=…`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Counts pictures so file names sort in the order screens were reached; show() increments it
     * before formatting, so the third picture of MainActivity is 03-MainActivity.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Closing Backends stops the platform server and the broker even when sign-in throws.
        try (Backends backends = new Backends()) {
            System.out.println("platform stand-in on " + backends.apiAddress() + ", mosquitto on " + backends.mqttAddress());
            Phone phone = new Phone();
            // Set before signIn so that every screen passed on the way in is captured, not only
            // the final one.
            phone.onScreenChange = () -> show(phone, dir);
            MainActivity main = new Rider(phone, backends).signIn(System.getProperty("rider.id", "rider1"),
                    System.getProperty("rider.pw", "rider1234"));
            // A null result means sign-in never reached MainActivity; the MQTT wait is skipped,
            // but the last screen is still saved.
            if (main != null) {
                // Its boolean result is ignored; the next line checks the connection again and
                // prints it either way.
                phone.waitUntil(() -> phone.mqttService != null && mqttConnected(phone), 10_000);
                System.out.println("MQTT " + (mqttConnected(phone) ? "connected and subscribed" : "not connected"));
            }
            // Always taken, even when nothing changed since the last callback, so the final state
            // can appear twice under different numbers.
            show(phone, dir);
        }
    }

    /**
     * Reads the service's private mqttClient field and asks it isConnected() by reflection; a
     * missing field or method counts as not connected.
     */
    private static boolean mqttConnected(Phone phone) {
        try {
            java.lang.reflect.Field client = phone.mqttService.getClass().getDeclaredField("mqttClient");
            client.setAccessible(true);
            Object mqtt = client.get(phone.mqttService);
            return mqtt != null && (Boolean) mqtt.getClass().getMethod("isConnected").invoke(mqtt);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private void show(Phone phone, File dir) {
        if (phone.top() == null) {
            return;
        }
        // Advances the main looper by 50 ms so pending layout and animation steps run before the
        // picture is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String name = String.format("%02d-%s.png", ++shot, phone.top().getClass().getSimpleName());
        System.out.println("== " + phone.describe() + "\n   " + new File(dir, name));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            phone.snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }
}
