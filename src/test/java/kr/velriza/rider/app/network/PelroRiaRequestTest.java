/*
 * Exercises the token flow of PelroRiaRequest against a local NiceApiServer started with a client
 * id and secret. With matching credentials, the test stores the token obtained and the client and
 * product ids in UMem. It then calls the crypto-token and expire endpoints through the Retrofit
 * API and expects both to succeed. With other credentials the token request must come back with
 * the error header.
 */
package kr.velriza.rider.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.pelroria.DataBody;
import kr.velriza.rider.app.network.pelroria.DataHeader;
import kr.velriza.rider.app.network.pelroria.DataResp;
import kr.velriza.stubs.nice.NiceApiServer;

@RunWith(RobolectricTestRunner.class)
public class PelroRiaRequestTest {

    @Test
    public void tokenIsObtainedAndSignsTheApiCallsAndItsRevoke() throws Exception {
        try (NiceApiServer server = new NiceApiServer("CLIENT_ID", "CLIENT_SECRET")) {
            // A static field, so it keeps pointing at this test's server after the test ends.
            PelroRiaAPI.Factory.API_BASE_URL = server.getBaseUrl();
            DataResp resp = PelroRiaRequest.getOAuthToken();
            assertEquals("1200", resp.getDataHeader().getGW_RSLT_CD());

            // The token and ids are set before create(), because the calls below are expected to
            // be signed with them.
            UMem.Inst.oAuthToken = resp.getDataBody();
            UMem.Inst.pelroRiaClientId = "CLIENT_ID";
            UMem.Inst.pelroRiaProductID = "2101979031";
            PelroRiaAPI.NApi api = PelroRiaAPI.Factory.create(PelroRiaAPI.NApi.class);
            DataResp crypto = api.getCryptoToken(new DataHeader(), new DataBody()).execute().body();
            assertEquals("1200", crypto.getDataHeader().getGW_RSLT_CD());
            // Revoking passes an empty string and expects a true result in the body.
            assertTrue(api.expireOAuthToken("").execute().body().getDataBody().isResult());
        }
    }

    @Test
    public void refusedTokenRequestGivesTheErrorHeader() throws Exception {
        // The server accepts only OTHER_ID and OTHER_SECRET, which differ from what the app sends,
        // so the token request is refused with header code -1.
        try (NiceApiServer server = new NiceApiServer("OTHER_ID", "OTHER_SECRET")) {
            PelroRiaAPI.Factory.API_BASE_URL = server.getBaseUrl();
            assertEquals("-1", PelroRiaRequest.getOAuthToken().getDataHeader().getGW_RSLT_CD());
        }
    }
}
