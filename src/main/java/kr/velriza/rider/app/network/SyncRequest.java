/*
 * Wraps the AsyncRequest calls in synchronous helpers. Each public method passes a lambda or
 * method reference to request, which supplies the session id held in UMem and runs the call on the
 * caller's thread. It returns the typed response only when its code equals the success code. A
 * non-success code or an IOException is logged as a warning and becomes null, so callers must
 * check for null; other exceptions are not caught here.
 */
package kr.velriza.rider.app.network;

import java.io.IOException;

import kr.lantevo.driver.api.resp.call.GetCallCountsResp;
import kr.lantevo.driver.api.resp.driver.GetStateResp;
import kr.lantevo.driver.api.resp.message.GetNoticeListResp;
import kr.lantevo.driver.api.resp.user.GetDriverListResp;
import kr.lantevo.driver.api.resp.user.GetOrgnztuserListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.config.UMem;

/**
 * Blocking requests for a background task that has no onFail: each uses the current session and
 * returns null when the request fails or the server refuses it.
 */
public class SyncRequest {
    private static final String TAG = SyncRequest.class.getSimpleName();

    /**
     * Lets each helper pass its own AsyncRequest call, with its arguments captured, while request
     * supplies the session id.
     */
    private interface Request<T extends HCallResp> {
        T run(String sessionId) throws IOException;
    }

    private static <T extends HCallResp> T request(Request<T> request) {
        try {
            T resp = request.run(UMem.Inst.getSessionId());
            // Only the success code passes; any other code is logged with the server message and
            // falls through to the null return.
            if (resp.getCode() == Validation.SUCCESS.getCode()) {
                return resp;
            }
            ULog.w(TAG, resp.getCode() + " " + resp.getMsg());
        } catch (IOException e) {
            ULog.w(TAG, e.toString());
        }
        return null;
    }

    public static GetNoticeListResp requestGetNoticeListSync(int page, int cntPerPage) {
        return request(sessionId -> AsyncRequest.getNoticeList(page, cntPerPage, sessionId));
    }

    public static GetStateResp requestGetStateSync() {
        return request(AsyncRequest::getState);
    }

    public static GetCallCountsResp requestGetCallCountsSync(Double longitude, Double latitude, Double distance, Boolean other) {
        return request(sessionId -> AsyncRequest.getCallCounts(longitude, latitude, distance, other, sessionId));
    }

    public static GetOrgnztuserListResp requestGetOrgnztuserListSync() {
        return request(AsyncRequest::getOrgnztuserList);
    }

    public static GetDriverListResp requestGetDriverListSync() {
        return request(AsyncRequest::getDriverList);
    }
}
