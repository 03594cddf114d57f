package kr.velriza.rider.app.network;

import android.content.Context;

import java.util.Collections;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * Client for https API addresses: TLS only, with the modern cipher suites, and server
 * certificates checked against the device's trusted authorities.
 */
public class ApiSSLUtil {

    public static OkHttpClient.Builder getSafeOkHttpClient(Context context) {
        return new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));
    }
}
