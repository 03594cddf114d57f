package kr.velriza.lib.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.lantevo.lib.type.DLVR_STTUS;

/**
 * Small app-wide helpers: tap guards, popups, the keyboard, hashes and display values.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /** The interval of avoidDoubleClick() with no argument, in milliseconds. */
    private static final long DOUBLE_CLICK_TIME = 500;
    private static long sLastClickTime;

    /** Font sizes of the call list that getTextSize steps through. */
    private static final int TEXT_SIZE_MIN = 10;
    private static final int TEXT_SIZE_MAX = 24;
    private static final int TEXT_SIZE_STEP = 2;

    public static boolean avoidDoubleClick() {
        return avoidDoubleClick(DOUBLE_CLICK_TIME);
    }

    /**
     * True when the tap may go on: no allowed tap came in the last ms milliseconds. The time of an
     * allowed tap is kept for all callers.
     */
    public static synchronized boolean avoidDoubleClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < ms) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /** Disables the tapped view for a second, so a repeated tap does nothing. */
    public static void singleClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    /** The route line colour of a delivery status. */
    public static int getLineColor(Integer dlvrSttus) {
        DLVR_STTUS sttus = dlvrSttus == null ? null : DLVR_STTUS.valueOf(dlvrSttus);
        if (sttus == null) {
            return Color.GRAY;
        }
        switch (sttus) {
            case 배차:
                return Color.rgb(0x21, 0x96, 0xF3);
            case 운행:
                return Color.rgb(0x4C, 0xAF, 0x50);
            case 픽업:
                return Color.rgb(0xFF, 0x98, 0x00);
            case 접수:
                return Color.rgb(0xE9, 0x1E, 0x63);
            default:
                return Color.GRAY;
        }
    }

    /**
     * Shows a popup with an OK button and, when cancelText is not empty, a cancel button. Each
     * button calls its listener, if any, and closes the popup; onDismiss hears the popup close.
     */
    public static AlertDialog showPopupDlg(Context ctx, String title, String msg, String okText,
            final View.OnClickListener ok, String cancelText, final View.OnClickListener cancel,
            DialogInterface.OnDismissListener onDismiss) {
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ok != null) {
                            ok.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
        if (!UString.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!UString.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancel != null) {
                        cancel.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        if (onDismiss != null) {
            builder.setOnDismissListener(onDismiss);
        }
        return builder.show();
    }

    /** Logs and returns the Base64 SHA-1 hash of the app's signing key, which the map key needs. */
    public static String getKeyHash(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return null;
            }
            String hash = null;
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                ULog.d(TAG, "key hash: " + hash);
            }
            return hash;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            ULog.e(TAG, "key hash: " + e);
            return null;
        }
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The lowercase hex SHA-256 of the password's UTF-8 bytes, as the server compares it. */
    public static String encryptPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Steps the font size up (direction 1) or down (0) by TEXT_SIZE_STEP, or gives -1 when the new
     * size would pass TEXT_SIZE_MAX or TEXT_SIZE_MIN.
     */
    public static int getTextSize(int current, int direction) {
        int size = direction == 1 ? current + TEXT_SIZE_STEP : current - TEXT_SIZE_STEP;
        if (size > TEXT_SIZE_MAX || size < TEXT_SIZE_MIN) {
            return -1;
        }
        return size;
    }
}
