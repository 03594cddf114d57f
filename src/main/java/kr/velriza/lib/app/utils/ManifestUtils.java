/*
 * Reads the app's version name and version code from the PackageManager entry for its own package.
 * When that lookup fails, the name comes back as "" and the code as 0.
 */
package kr.velriza.lib.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's own version, from its package.
 */
public class ManifestUtils {

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException becomes null, so both getters below return their fallback
            // instead of throwing.
            return null;
        }
    }

    public static String getVersionName(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        if (info == null) {
            return 0;
        }
        // From API 28 (P) on, getLongVersionCode is read and narrowed to int; earlier releases
        // only have the int versionCode field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }
}
