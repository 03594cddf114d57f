/*
 * Fetches the service's OAuth token synchronously. call.execute blocks the calling thread, so this
 * must not run on Android's main thread, and network failures surface as IOException. A non-2xx
 * reply becomes a DataResp whose header code is "-1", so callers check a single result shape.
 */
package kr.velriza.rider.app.network;

import java.io.IOException;

import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.network.pelroria.DataHeader;
import kr.velriza.rider.app.network.pelroria.DataResp;

import retrofit2.Call;
import retrofit2.Response;

public class PelroRiaRequest {
    private static final String TAG = PelroRiaRequest.class.getSimpleName();

    // 나이스 OAuth 토큰 요청
    public static DataResp getOAuthToken() throws IOException {
        DataResp resp;

        PelroRiaAPI.NApi api = PelroRiaAPI.Factory.create(PelroRiaAPI.NApi.class);
        Call<DataResp> call = api.getOAuthToken("scope", "client_credentials");
        Response<DataResp> response = call.execute();

        if(response.isSuccessful()) {
            resp = response.body();
        } else {
            ULog.d(TAG, response.message());

            resp = new DataResp();
            DataHeader dh = new DataHeader();
            dh.setGW_RSLT_CD("-1");
            dh.setGW_RSLT_MSG("요청중 오류");
            resp.setDataHeader(dh);
        }

        return resp;
    }
}
