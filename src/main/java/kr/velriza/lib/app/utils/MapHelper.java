package kr.velriza.lib.app.utils;

import android.content.Context;

/**
 * The Kakao (Daum) map app that routes take: is it installed, and its store page.
 */
public class MapHelper {

    public static final String DAUM_MAP_PACKAGE = "net.daum.android.map";

    public static boolean isDaumMapInstalled(Context ctx) {
        return DeviceUtils.isPackageInstalled(ctx, DAUM_MAP_PACKAGE);
    }

    public static void GoToPlayStoreForDaumMap(Context ctx) {
        DeviceUtils.goToPlayStore(ctx, DAUM_MAP_PACKAGE);
    }
}
