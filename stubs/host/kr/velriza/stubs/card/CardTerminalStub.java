/*
 * Stand-in for the card-terminal apps on the phone (NICE, KICC and KIS), which the app hands its
 * card payments and cancels to. No other app runs under Robolectric, so a test or the start runner
 * takes the intent the app started and gives it to answer(), which replies the way each app
 * would: NICE through its return link into onNewIntent, KICC through onActivityResult, KIS through
 * its result broadcast. This stand-in always declines.
 */
package kr.velriza.stubs.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

import kr.velriza.lib.app.payment.KisPayHelper;
import kr.velriza.lib.app.payment.NicePayHelper;
import kr.velriza.lib.app.payment.PaymentHelper;

import static org.robolectric.Shadows.shadowOf;

public final class CardTerminalStub {

    public static final String DECLINED_CODE = "9999";
    public static final String DECLINED_MSG = "승인이 거절되었습니다.";

    private CardTerminalStub() {
    }

    /** Makes the three apps count as installed, so the app sends its requests to them. */
    public static void install(Context ctx) {
        for (String name : new String[]{NicePayHelper.PACKAGE_NAME, PaymentHelper.KICC_PACKAGE, KisPayHelper.PACKAGE_NAME}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(ctx.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Declines the request in started, which activity sent. Returns false when started is no
     * card-terminal request.
     */
    public static boolean answer(Activity activity, Intent started) {
        Map<String, String> fields = new HashMap<>();
        fields.put("RESULT_CODE", DECLINED_CODE);
        fields.put("RESULT_MSG", DECLINED_MSG);
        return reply(activity, started, fields);
    }

    /**
     * Delivers a result of fields (RESULT_CODE, RESULT_MSG and the approval fields in each app's
     * names) with the request's transaction kind and call echoed. Only answer() and code among
     * the tests call it.
     */
    static boolean reply(Activity activity, Intent started, Map<String, String> fields) {
        if (started == null) {
            return false;
        }
        Uri data = started.getData();
        if (Intent.ACTION_VIEW.equals(started.getAction()) && data != null && NicePayHelper.SCHEME.equals(data.getScheme())) {
            Uri.Builder back = Uri.parse(data.getQueryParameter(NicePayHelper.RETURN_URI)).buildUpon();
            back.appendQueryParameter(NicePayHelper.TRAN_CODE, data.getQueryParameter(NicePayHelper.TRAN_CODE));
            for (Map.Entry<String, String> e : fields.entrySet()) {
                back.appendQueryParameter(e.getKey(), e.getValue());
            }
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, back.build()));
            return true;
        }
        if (PaymentHelper.KICC_ACTION.equals(started.getAction())) {
            Intent result = new Intent();
            putEcho(result, started, PaymentHelper.TRAN_TYPE);
            putEcho(result, started, PaymentHelper.CALL_SN);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                result.putExtra(e.getKey(), e.getValue());
            }
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
            return true;
        }
        if (KisPayHelper.REQUEST_ACTION.equals(started.getAction())) {
            HashMap<String, String> result = new HashMap<>(fields);
            result.put(KisPayHelper.TRAN_TYPE, started.getStringExtra(KisPayHelper.TRAN_TYPE));
            Intent broadcast = new Intent(KisPayHelper.RESULT_ACTION);
            broadcast.setPackage(started.getStringExtra(KisPayHelper.CALLER_PACKAGE));
            broadcast.putExtra(KisPayHelper.EXTRA_RESULT, result);
            activity.sendBroadcast(broadcast);
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        return false;
    }

    private static void putEcho(Intent result, Intent started, String key) {
        if (started.getStringExtra(key) != null) {
            result.putExtra(key, started.getStringExtra(key));
        }
    }
}
