package kr.velriza.rider.app.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    private static final String TAG = API.class.getSimpleName();

    public enum PROTO {
        PUTTOASTMSG,
        GETINFO,
        PUTCOORD,
        PUTATTEND,
        GETSTATE,

        GETMRHSTMESSAGELIST,
        POSTMRHSTMESSAGE,
        GETNOTICELIST,
        GETORGNZTUSERMESSAGELIST,
        POSTORGZNTUSERMESSAGE,
        GETDRIVERMESSAGELIST,   // admin msg
        POSTDRIVERMESSAGE,   // driver msg
        GETMESSAGELIST,
        POSTMESSAGE,

        GETORGNZTUSERLIST,
        GETDRIVERLIST,
        GETSERVERINFOALL,
        GETSERVERINFO,

        GETCARALCLIMITMRHSTLIST,
        LOGOUT,
        LOGIN,

        // 정산관리
        GETTODAYEXCCLC,
        POSTMRHSTACCML,
        GETMONTHEXCCLC,
        GETDAYEXCCLC,
        GETRECEIPTSPAYLIST,
        POSTWITHDRAWACCML,
        GETWITHDRAWACCMLFEE,
        GETCNSGNMCHRGELIST,

        CANCELMERGEDCARDSETTLEMENT,
        MERGECARDSETTLEMENT,

        GETCALLCOUNTS,            // 콜 상태별 카운트
        GETNEWCALLLIST,          // 1. 신규콜 리스트 가져오기
        GETCOMPLETECALLLIST,     // 2. 완료콜 리스트 가져오기
        PUTOPENCALL,             // 3. 목록에서 콜 매칭시도 (목록에서 클릭)
        GETRUNNINGCALLLIST,      // 4. 배차콜 리스트 가져오기
        GETCALLPREVCARD,
        GETCARDCALLLIST,         // 5. 카드콜(b2b콜) 리스트. 가져오기
        GETCALLPRECARDCANCEL,    // 5-2. putalloteyesno(문서상 오타) -> b2bcall

        PUTALLOTCANCELCALL,      // 6. 콜 취소
        PUTCALLSETLE,            // 7-1. 입급건 정산 업데이트 (콜 정산용) -> 기사피 깎기에 사용 (쿼리스트링에 들어감: calldeductamount = -3000 && calldeductcd = 7944)
        GETCALLSETLE,            // 7-1. 입급건 정산 가져오기 (콜 정산용) -> 기사피 깎기에 사용
        PUTCALLMEMO,             // 7-2. 콜메모 업데이트
        GETCALLCHGHSTLIST,       // 7-3. 콜 변경 이력 가져오기
        GETCALL,                 // 8. 콜 상세 가져오기

        // b2b콜
        RELEASECALLGRAB,
        PUTREVERTCOMPLETECARDCALL,
        PUTREVERTCOMPLETECALL,

        POSTCOMPLETECALLMERGED,
        PUTCOMPLETECALLCARD,
        PUTCOMPLETECALL,         // 11. 도착완료(배달완료) 버튼 누르면 호출됨

        PUTRUNCALL,             // 9-1. 콜을 상태를 픽업함으로 변경(이전 : 콜 선택(콜 수락 = )) [발송, 수신, 대리, 골롱 콜 매칭 모두 포함]
        PUTALLOTRUNCALL,        // 9-2. 콜이 배정된 경우 호출되는 함수
        PUTPOINTRUNCALL,

        PUTCALLFOODCHRGE,

        PUTPICKUPCALL,       // 10. 픽업 버튼 누르면 호출되는 함수

        GETOTHERDRIVERCALLLIST,
        GETDRIVERCALLLIST,
        PUTCHANGEPWD,
        ;     // 파라미터로 인덱스가 int 로 넘어와서 array 에서 찾음.
        /**
         * Maps by declaration position, so inserting or reordering constants changes which request
         * an int selects. An index out of range throws ArrayIndexOutOfBoundsException.
         */
        public static PROTO valueOf(int idx) { return values()[idx]; }
    }

    public static class Factory {
        public static String API_BASE_URL;
        public static Context mContext;

        public static void setApiBaseUrl(String apiBaseUrl) {
            API_BASE_URL = apiBaseUrl;
        }

        /**
         * Builds a new Retrofit and client on every call. The in-memory server comes first; the
         * stored API_SERVER is used only when it is null, and that fallback needs mContext to be
         * set. Retrofit rejects a base URL that does not end in "/".
         */
        public static <T> T create(final Class<T> service) {
            String baseURL = UMem.Inst.getApiServer();
            if(baseURL == null) {
                baseURL = UPref.getString(mContext, UPref.StringKey.API_SERVER);
            }

            OkHttpClient client = getClient();
            // Only https addresses use the ApiSSLUtil client, and it needs mContext. Plain http
            // uses the default client.
            if(baseURL.startsWith("https://")) {
                client = getHttpsSecureClient();
            }

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(service);
        }

        public static OkHttpClient getClient(){
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // At NONE nothing is logged. Raising the level would write request and response
            // contents to the log.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Read and write give up after 10 seconds. The connect timeout stays at the OkHttp
            // default.
            return new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
        }

        public static OkHttpClient getHttpsSecureClient() {
            final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            return ApiSSLUtil.getSafeOkHttpClient(mContext).readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        }
    }
}
