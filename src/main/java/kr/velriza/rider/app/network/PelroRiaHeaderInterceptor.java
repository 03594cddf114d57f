/*
 * Adds an Authorization header to each outgoing request of the verification client, chosen by a
 * substring of the URL. The token request gets fixed client credentials. The revoke call and all
 * other API calls get the stored access token joined with the current Unix time in seconds and the
 * client id, Base64-encoded as Basic credentials. API calls also get a ProductID header.
 */
package kr.velriza.rider.app.network;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import kr.velriza.rider.app.config.UMem;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PelroRiaHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        final Request.Builder builder = original.newBuilder();

        String target = chain.request().url().toString();
        // The token path is tested first, and any URL matching neither oauth path falls through to
        // the API branch.
        if(target.contains("/oauth/token")) {
            builder.addHeader("Authorization", getAuthorizationForOAuth());
        } else if(target.contains("/oauth/revokeById")) {
            builder.addHeader("Authorization", getAuthorizationTokenExpire());
        } else {
            builder.addHeader("Authorization", getAuthorizationForApi());
            builder.addHeader("ProductID", UMem.Inst.pelroRiaProductID);
        }

        final Request request = builder.build();
        return chain.proceed(request);
    }

    private String getAuthorizationForOAuth() {
        String pre = "CLIENT_ID:CLIENT_SECRET";
        String body = Base64.encodeToString(pre.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        return "Basic " + body;
    }

    private String getAuthorizationTokenExpire() {
        Date date = new Date();
        // Dividing milliseconds by 1000 truncates to whole seconds; for example, 1234567 ms gives
        // 1234. UMem.Inst.oAuthToken is dereferenced below, so it must already hold a token.
        long seconds = date.getTime()/1000;

        String pre = UMem.Inst.oAuthToken.getAccess_token() + ":" + seconds + ":" + UMem.Inst.pelroRiaClientId;
        String body = Base64.encodeToString(pre.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        return "Basic " + body;
    }

    private String getAuthorizationForApi() {
        Date date = new Date();
        long seconds = date.getTime()/1000;

        String pre = UMem.Inst.oAuthToken.getAccess_token() + ":" + seconds + ":" + UMem.Inst.pelroRiaClientId;
        String body = Base64.encodeToString(pre.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        return "Basic " + body;
    }
}
