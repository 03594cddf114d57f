package kr.velriza.lib.app.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Phone helpers: the screen, the phone number, permissions and calls.
 */
public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True when permission is granted. Otherwise asks for it with requestCode, shows msg as a toast
     * when the user turned it down before, and gives false; the answer goes to the activity's
     * onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity, String permission, String msg, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !UString.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** The line 1 number, or null when it isn't known or READ_PHONE_STATE is not yet granted. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Activity activity, String msg, int requestCode) {
        if (!checkPermission(activity, Manifest.permission.READ_PHONE_STATE, msg, requestCode)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            ULog.w(TAG, "phone number: " + e);
            return null;
        }
    }

    /** Dials phone when CALL_PHONE is granted; otherwise asks for it with requestCode. */
    public static void call(Activity activity, String phone, String msg, int requestCode) {
        if (!checkPermission(activity, Manifest.permission.CALL_PHONE, msg, requestCode)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            ULog.w(TAG, "call: " + e);
            Toast.makeText(activity, "전화를 걸 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /** True when the package is on the phone. */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the package, in the store app or else in the browser. */
    public static void goToPlayStore(Context ctx, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            ctx.startActivity(intent);
        }
    }
}
