/*
 * Declares the Retrofit interface for an external name-verification service, plus a factory that
 * builds it against a fixed HTTPS base URL. Every call passes through PelroRiaHeaderInterceptor,
 * which picks the Authorization header from the request path. For that reason, the access token
 * the interceptor reads from UMem.Inst.oAuthToken must be set before the revoke, crypto-token or
 * name-check calls run.
 */
package kr.velriza.rider.app.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kr.velriza.rider.app.network.pelroria.DataBody;
import kr.velriza.rider.app.network.pelroria.DataHeader;
import kr.velriza.rider.app.network.pelroria.DataResp;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PelroRiaAPI {

    /**
     * All four endpoints are form-url-encoded POSTs that return DataResp. Their paths have no
     * leading slash, so Retrofit resolves them under API_BASE_URL's path instead of replacing it.
     * The revoke call sends only a field named "empty", and the token is carried in the
     * Authorization header.
     */
    public interface NApi {
        // 접근 토큰 발급 요청 (OAuth 토큰)
        @POST("digital/pelroria/oauth/oauth/token")
        @FormUrlEncoded
        Call<DataResp> getOAuthToken(@Field("scope") String scope,
                                     @Field("grant_type") String grantType);

        // AccessToken 삭제
        @POST("digital/pelroria/oauth/oauth/revokeById")
        @FormUrlEncoded
        Call<DataResp> expireOAuthToken(@Field("empty") String empty);

        // 암호화 토큰 요청
        @POST("digital/pelroria/api/v1.0/common/crypto/token")
        @FormUrlEncoded
        Call<DataResp> getCryptoToken(@Field("dataHeader") DataHeader dataHeader,
                                      @Field("dataBody") DataBody dataBody);

        // 성명, 생년월일, 내국인 확인 요청
        @POST("digital/pelroria/api/v1.0/name/national/check")
        @FormUrlEncoded
        Call<DataResp> checkName(@Field("dataHeader") DataHeader dataHeader,
                                 @Field("dataBody") DataBody dataBody);
    }

    /**
     * GET_OAUTH_TOKEN is the only constant, so valueOf(0) is the only index that works; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public enum PROTO {
        GET_OAUTH_TOKEN, // 접근 토큰 발급 요청 (OAuth 토큰)
        ;
        public static PROTO valueOf(int idx) { return values()[idx]; }
    }

    public static class Factory {
        /**
         * Retrofit requires a base URL ending in "/", which this one has. The explicit port is
         * part of the origin every call targets.
         */
        public static String API_BASE_URL = "https://svc.niceapi.co.kr:22001/";
        public static Context mContext;

        public static <T> T create(final Class<T> service) {
            // Always the client carrying PelroRiaHeaderInterceptor, so every NApi call gets an
            // Authorization header. getClient would send none.
            OkHttpClient client = getHttpsSecureClient();
            // Each create call builds a new Retrofit instance around a newly built OkHttpClient.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(service);
        }

        public static OkHttpClient getClient(){
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            return new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
        }

        /**
         * Interceptors run in the order they are added, so the headers from
         * PelroRiaHeaderInterceptor are already on the request when the logging interceptor sees
         * it.
         */
        public static OkHttpClient getHttpsSecureClient() {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            // default platform certificate validation
            return new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new PelroRiaHeaderInterceptor())
                    .addInterceptor(logging)
                    .build();
        }
    }
}
