/*
 * Runs the app's request layer against an in-process platform server seeded from JSON. The login
 * helper repeats the sign-in sequence: server info first, then a switch of the API base URL to the
 * entry the app uses, then login. The first test then follows one call through the new, running,
 * pickup and complete states, checking which list holds it at each step. The second test checks
 * the error codes for a wrong password and an unknown session. UMem and API.Factory are static, so
 * setUp resets both before each test.
 */
package kr.velriza.rider.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.lantevo.driver.api.resp.call.GetCallListResp;
import kr.lantevo.driver.api.resp.session.PostSessionResp;
import kr.lantevo.lib.api.resp.call.Call;
import kr.lantevo.lib.api.resp.etc.GetServerInfoResp;
import kr.lantevo.lib.api.resp.etc.ServerInfo;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.DLVR_STTUS;
import kr.lantevo.lib.type.SETLE_SE;
import kr.velriza.lib.app.utils.Utils;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AsyncRequestTest {

    /**
     * The code every successful response is compared with.
     */
    private static final int SUCCESS = Validation.SUCCESS.getCode();

    private PlatformServer server;

    @Before
    public void setUp() throws IOException {
        server = new PlatformServer("stubs/host/kr/velriza/stubs/platform/platform-seed.json");
        // Port 0 lets the server pick a free port; the API URL below is built from the port it
        // returns.
        int port = server.start(0);
        server.setMqttPort(port + 1);
        // As LoginActivity starts: only the bootstrap address is known.
        UMem.Inst.setApiServer("");
        UMem.Inst.setSessionId("");
        API.Factory.setApiBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The GETSERVERINFO and LOGIN steps of LoginActivity. */
    private PostSessionResp login(String id, String pw) throws IOException {
        GetServerInfoResp info = AsyncRequest.getServerInfo(id, pw);
        assertEquals(SUCCESS, info.getCode().intValue());
        // Every entry whose app_flag is 2 redirects both UMem and Retrofit; if several match, the
        // last one wins, and if none do, requests stay on the bootstrap address.
        for (ServerInfo server : info.getServerInfoList()) {
            if (server.getApp_flag() == 2) {
                UMem.Inst.setApiServer(server.getUrl() + ":" + server.getPort());
                API.Factory.setApiBaseUrl(server.getUrl() + ":" + server.getPort());
            }
        }
        // The password goes out encrypted; the tests then read the session from UMem, so a
        // successful login must leave it there.
        return AsyncRequest.login(id, Utils.encryptPassword(pw), "01012345678", "device", 3041);
    }

    /**
     * Asserts success before collecting, so a failed list call stops the test here instead of
     * yielding an empty list.
     */
    private static List<Long> callSns(GetCallListResp resp) {
        assertEquals(SUCCESS, resp.getCode().intValue());
        List<Long> sns = new ArrayList<>();
        for (Call call : resp.getCalls()) {
            sns.add(call.getCallSn());
        }
        return sns;
    }

    @Test
    public void acceptedCallMovesFromNewToRunningToComplete() throws IOException {
        assertEquals(SUCCESS, login("rider1", "rider1234").getCode().intValue());
        String session = UMem.Inst.getSessionId();
        assertFalse(session.isEmpty());

        List<Long> news = callSns(AsyncRequest.getNewCallList(null, null, null, null, 1, 1, 1, 50, session));
        assertTrue(news.contains(1001L));
        // The seed's call 1004 must not be offered to this rider.
        assertFalse("restricted shop", news.contains(1004L));

        // Accepting the call must move it from the new list to the running list.
        assertEquals(SUCCESS, AsyncRequest.putRunCall(1001L, session).getCode().intValue());
        assertFalse(callSns(AsyncRequest.getNewCallList(null, null, null, null, 1, 1, 1, 50, session)).contains(1001L));
        assertTrue(callSns(AsyncRequest.getRunningCallList(1, 50, session)).contains(1001L));

        assertEquals(SUCCESS, AsyncRequest.putPickupCall(1001L, session).getCode().intValue());
        Call call = AsyncRequest.getCall(1001L, session).getCall();
        // After pickup the call records the rider who accepted it.
        assertEquals(DLVR_STTUS.픽업, DLVR_STTUS.valueOf(call.getDlvrSttus()));
        assertEquals("rider1", call.getDriverId());

        assertEquals(SUCCESS, AsyncRequest.putCompleteCall(1001L, SETLE_SE.현금.getCode(), "memo", session).getCode().intValue());
        assertFalse(callSns(AsyncRequest.getRunningCallList(1, 50, session)).contains(1001L));
        // Page 1 with size 2 out of 3 completed calls: the total counts all three, only two come
        // back, and the call just completed comes first.
        GetCallListResp complete = AsyncRequest.getCompleteCallList(1, 2, session);
        assertEquals(3, complete.getTotalCount().intValue());
        assertEquals(1001L, complete.getCalls().get(0).getCallSn().longValue());
        assertEquals(2, complete.getCalls().size());
    }

    @Test
    public void wrongPasswordAndUnknownSessionFailWithTheirCodes() throws IOException {
        PostSessionResp refused = login("rider1", "wrong");
        assertEquals(PlatformServer.DENIED, refused.getCode().intValue());
        assertNotNull(refused.getMsg());
        // A refused login must leave no session behind.
        assertEquals("", UMem.Inst.getSessionId());

        GetCallListResp stale = AsyncRequest.getRunningCallList(1, 50, "stale");
        assertEquals(401, stale.getCode().intValue());
        assertNotNull(stale.getMsg());
        // With no valid session stored, the synchronous state request yields null.
        assertNull(SyncRequest.requestGetStateSync());

        // Its result is not asserted; the next line shows the login worked because a state now
        // comes back.
        login("rider1", "rider1234");
        assertNotNull(SyncRequest.requestGetStateSync());
    }
}
