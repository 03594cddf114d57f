package kr.velriza.rider.app.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.service.LocationUpdateService;
import kr.velriza.rider.app.service.MqttService;

/**
 * The phone around the app under Robolectric, doing what the system and the rider would: it grants the
 * permissions, has GPS on, battery optimisation and overlays allowed and a phone number, runs the app's services
 * when they are bound, keeps the activity stack (starts what the app starts, hands results back, CLEAR_TOP and
 * SINGLE_TOP, fires the restart alarm), and lets the rider read, type and tap.
 */
public class Phone {
    /** Near the seed's shops and customers. */
    public static final double LATITUDE = 37.5665;
    public static final double LONGITUDE = 126.9780;

    public final Application app = RuntimeEnvironment.getApplication();
    /** What the app asked of other apps or the system (dialer, settings, card terminals, store…), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    public final MqttService mqttService;
    private final List<Screen> screens = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private Activity anyActivity;
    /** Told whenever the top activity or the top dialog changes. */
    public Runnable onScreenChange;
    private Object shownTop;
    private Object shownDialog;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public Phone() throws PackageManager.NameNotFoundException {
        // The phone's VM: Retrofit then hands its enqueue() callbacks to the main looper, as on the device.
        System.setProperty("java.vm.name", "Dalvik");
        String pkg = app.getPackageName();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(LATITUDE, LONGITUDE);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+821012345678");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c41d07a9e36");
        service(LocationUpdateService.class);
        mqttService = service(MqttService.class);
        // A new process: no tap of an earlier run counts as the first of a double tap.
        try {
            Field lastClick = Utils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rider swipes the app away: every screen closes and the services stop. */
    public void close() {
        while (!screens.isEmpty()) {
            Screen top = screens.get(screens.size() - 1);
            top.controller.get().finish();
            close(top);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Service service : services) {
            service.onDestroy();
        }
    }

    /** The system runs a service of the app when it is bound. */
    private <T extends Service> T service(Class<T> cls) {
        T service = Robolectric.buildService(cls).create().get();
        services.add(service);
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service.onBind(intent));
        return service;
    }

    /** A GPS and network fix at this place. */
    public void moveTo(double latitude, double longitude) {
        ShadowLocationManager shadow = shadowOf(app.getSystemService(LocationManager.class));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadow.simulateLocation(fix);
        }
        settle();
    }

    /** The rider taps the app's icon. */
    public <T extends Activity> T launch(Class<T> cls) {
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, cls), null, -1);
        settle();
        return top(cls);
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    public <T extends Activity> T top(Class<T> cls) {
        Activity top = top();
        return cls.isInstance(top) ? cls.cast(top) : null;
    }

    /** The activities alive, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Screen screen : screens) {
            list.add(screen.controller.get());
        }
        return list;
    }

    /** The dialog on top of the screen, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper and answers what the app asked of the system, until nothing changes. */
    public void settle() {
        boolean changed = true;
        for (int round = 0; changed && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View window : windows(false)) {
                frame(window);
            }
            changed = false;
            ShadowActivity.IntentForResult started;
            while (anyActivity != null && (started = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) {
                open(started.intent, top(), started.requestCode);
                changed = true;
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller.get().isFinishing()) {
                    close(screen);
                    changed = true;
                }
            }
            if (screens.isEmpty()) {
                changed |= fireAlarm();
            }
        }
        if (onScreenChange != null && (top() != shownTop || dialog() != shownDialog)) {
            shownTop = top();
            shownDialog = dialog();
            onScreenChange.run();
        }
    }

    /**
     * What drawing a frame does for views that scroll or slide (a drawer opening, a smooth scroll): the host draws
     * none, so their animation would never move on as time passes.
     */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    /** Lets time pass (the main looper's clock and the real one, for the app's worker threads) until cond holds. */
    public boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            settle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        waitUntil(() -> top(cls) != null, timeoutMs);
        return top(cls);
    }

    /** The view with this id in the top dialog, else in the top activity. */
    public View find(int id) {
        Dialog dialog = dialog();
        View view = dialog == null || dialog.getWindow() == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null && top() != null) {
            view = top().findViewById(id);
        }
        return view;
    }

    public void tap(int id) {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("nothing to tap with id " + app.getResources().getResourceEntryName(id)
                    + " on " + describe());
        }
        tap(view);
    }

    public void tap(View view) {
        shown(view).performClick();
        settle();
    }

    /** The view, where the rider can see it; a test fails on a hidden one. */
    private View shown(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + view + " on " + describe());
        }
        return view;
    }

    /** The rider taps this row of the drop-down list that shows. */
    public void choose(int position) {
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        settle();
    }

    /** Taps what shows this text and takes the tap: the text itself or what holds it, such as a list row. */
    public void tapText(String text) {
        View view = findText(text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap showing " + text + " on " + describe());
        }
        tap(view);
    }

    /** The back key: to the top dialog if one shows, else to the top activity. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The rider drags a finger dy pixels down the view (up when negative), holds it still, and lifts it. */
    public void drag(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 1 : view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + dy * step / 20f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** The rider holds the view down for this long (real and looper time), then lets go. */
    public void press(int id, long ms) {
        View view = shown(find(id));
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil(() -> false, ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /** The rider turns the screen off and on again: the top screen stops and comes back. */
    public void screenOffAndOn() {
        Screen top = screens.get(screens.size() - 1);
        top.controller.pause().stop();
        top.controller.restart().resume();
        settle();
    }

    /** The rider picks the item with this text in the list that drops down. */
    public void pick(String text) {
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView list = popup == null || !popup.isShowing() ? null : popup.getListView();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                choose(i);
                return;
            }
        }
        throw new AssertionError("no drop-down item " + text + " on " + describe());
    }

    /** Time passes with no tap (the app's double-tap guards, timers and animations go on). */
    public void pause(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    public void type(int id, String text) {
        ((TextView) shown(find(id))).setText(text);
        settle();
    }

    /** The first shown view whose text is this, in the top dialog, else in the top activity. */
    public View findText(String text) {
        for (View root : windows(true)) {
            View view = findText(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The top activity's name and the texts shown on it and on its dialogs. */
    public String describe() {
        StringBuilder out = new StringBuilder(top() == null ? "(no screen)" : top().getClass().getSimpleName());
        List<View> windows = windows(false);
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<String> texts = new ArrayList<>();
            texts(windows.get(i), texts);
            out.append(i == windows.size() - 1 ? "\n  " : "\n  [dialog] ").append(String.join(" | ", texts));
        }
        return out.toString();
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean secret = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            String shown = secret && text.length() > 0 ? "••••" : text.getText().toString().replace('\n', ' ').trim();
            if (!shown.isEmpty()) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    /** The top activity's window with its shown dialogs drawn over it, as the screen shows them. */
    public Bitmap snapshot() {
        View root = top().getWindow().getDecorView();
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        for (View window : windows(false)) {
            if (window.getWidth() == 0) {
                int mode = window == root ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
                window.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, mode),
                        View.MeasureSpec.makeMeasureSpec(display.heightPixels, mode));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> windows = windows(false);
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** The decor views of the shown dialogs, top first, then the top activity's. */
    private List<View> windows(boolean topDialogOnly) {
        List<View> windows = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Activity owner = dialog.getOwnerActivity();
            if (dialog.isShowing() && dialog.getWindow() != null && (owner == null || owner == top())) {
                windows.add(dialog.getWindow().getDecorView());
                if (topDialogOnly) {
                    break;
                }
            }
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // A new task: every screen of the app closes first, none of them coming back on top.
            for (Screen screen : screens) {
                screen.controller.get().finish();
            }
            while (!screens.isEmpty()) {
                close(screens.get(screens.size() - 1));
            }
        }
        Screen existing = null;
        for (Screen screen : screens) {
            if (cls.isInstance(screen.controller.get())) {
                existing = screen;
            }
        }
        if (existing != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (screens.get(screens.size() - 1) != existing) {
                screens.get(screens.size() - 1).controller.get().finish();
                close(screens.get(screens.size() - 1));
            }
            if (!singleTop) {
                existing.controller.get().finish();
                close(existing);
                existing = null;
            }
        }
        Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (top != null && top == existing && singleTop) {
            if (top.resumed) {
                top.controller.pause();
            }
            top.controller.newIntent(intent);
            top.controller.resume();
            top.resumed = true;
            return;
        }
        if (top != null && top.resumed) {
            top.controller.pause().stop();
            top.resumed = false;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        screens.add(new Screen(controller, caller, intent, requestCode));
        anyActivity = controller.get();
        controller.setup();
    }

    private void close(Screen screen) {
        boolean wasTop = screens.get(screens.size() - 1) == screen;
        if (screen.resumed) {
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
        screens.remove(screen);
        Activity activity = screen.controller.get();
        if (screen.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (wasTop && !screens.isEmpty()) {
            Screen top = screens.get(screens.size() - 1);
            if (!top.resumed && !top.controller.get().isFinishing()) {
                top.controller.restart().resume();
                top.resumed = true;
            }
        }
    }

    /** The app's alarm that opens one of its screens goes off once the app has no screen left. */
    private boolean fireAlarm() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        if (alarm == null || alarm.operation == null || !shadowOf(alarm.operation).isActivity()) {
            return false;
        }
        open(shadowOf(alarm.operation).getSavedIntent(), null, -1);
        return true;
    }
}
