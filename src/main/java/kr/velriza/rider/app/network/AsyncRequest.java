/*
 * Every public method pairs a Retrofit2Api call with the response class it expects and passes both
 * to execute, which runs the call synchronously on the calling thread, so none of them may run on
 * the main thread. The two server-info requests go through bootstrapApi; every other request goes
 * through api(). login and the server-info calls take no session id, while all the rest send the
 * sessionId their caller passes, and execute stores any session id the server returns in UMem.
 */
package kr.velriza.rider.app.network;

import com.bumdori.driver.gen.request.Retrofit2Api;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import kr.lantevo.driver.api.resp.call.GetCallChghstListResp;
import kr.lantevo.driver.api.resp.call.GetCallCountsResp;
import kr.lantevo.driver.api.resp.call.GetCallListResp;
import kr.lantevo.driver.api.resp.call.GetCallResp;
import kr.lantevo.driver.api.resp.call.GetCallSetleResp;
import kr.lantevo.driver.api.resp.driver.GetDriverInfoResp;
import kr.lantevo.driver.api.resp.driver.GetStateResp;
import kr.lantevo.driver.api.resp.message.GetDriverMessageListResp;
import kr.lantevo.driver.api.resp.message.GetMessageListResp;
import kr.lantevo.driver.api.resp.message.GetMrhstMessageListResp;
import kr.lantevo.driver.api.resp.message.GetNoticeListResp;
import kr.lantevo.driver.api.resp.message.GetOrgnztuserMessageListResp;
import kr.lantevo.driver.api.resp.message.PostDriverMessageResp;
import kr.lantevo.driver.api.resp.message.PostMessageResp;
import kr.lantevo.driver.api.resp.message.PostMrhstMessageResp;
import kr.lantevo.driver.api.resp.message.PostOrgnztuserMessageResp;
import kr.lantevo.driver.api.resp.money.GetCnsgnmChrgeListResp;
import kr.lantevo.driver.api.resp.money.GetDayExcclcResp;
import kr.lantevo.driver.api.resp.money.GetMonthExcclcResp;
import kr.lantevo.driver.api.resp.money.GetReceiptsPayListResp;
import kr.lantevo.driver.api.resp.money.GetTodayExcclcResp;
import kr.lantevo.driver.api.resp.session.PostSessionResp;
import kr.lantevo.driver.api.resp.user.GetDriverListResp;
import kr.lantevo.driver.api.resp.user.GetOrgnztuserListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.call.CardSettleResp;
import kr.lantevo.lib.api.resp.call.GetCallPrevCardResp;
import kr.lantevo.lib.api.resp.etc.GetCaralcLimitMrhstListResp;
import kr.lantevo.lib.api.resp.etc.GetServerInfoResp;
import kr.lantevo.lib.api.resp.money.GetWithdrawAccmlFeeResp;
import kr.velriza.rider.app.config.UMem;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One blocking request per API.PROTO, run from a WorkInThread. A request the server refuses
 * (HTTP status or body code) still returns its response type, with that code and a message for
 * onFail; only a request that cannot reach the server throws IOException.
 */
public class AsyncRequest {
    /**
     * Asked of API.Factory anew on every request; this class keeps no proxy of its own, so any
     * change to the factory reaches the next call.
     */
    private static Retrofit2Api api() {
        return API.Factory.create(Retrofit2Api.class);
    }

    /**
     * Server info is asked for before any API server is known, at the bootstrap address
     * LoginActivity (or the change-server dialog) put in API.Factory.API_BASE_URL.
     */
    private static Retrofit2Api bootstrapApi() {
        // Built per call from API_BASE_URL as it is at that moment, so a bootstrap address changed
        // between requests is used by the next server-info request. Retrofit's baseUrl rejects an
        // address with a path that does not end in a slash, and it throws here in that case.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API.Factory.API_BASE_URL)
                .client(API.Factory.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The proxy serves this one request and is then dropped.
        return retrofit.create(Retrofit2Api.class);
    }

    /**
     * Runs the call. A new session id in the ATHRKY header (sent by login) is kept in UMem. An
     * HTTP error or an empty body becomes a response of the given type carrying the HTTP status
     * (401 for an unknown session) or -1, and the server's message when it sent one.
     */
    private static <T extends HCallResp> T execute(Call<T> call, Class<T> type) throws IOException {
        // Blocks until the reply arrives. A network or timeout failure surfaces here as
        // IOException and goes straight to the caller, skipping everything below.
        Response<T> response = call.execute();
        // The header is read before the status is checked, so a session id sent with an error
        // response is kept too.
        String sessionId = response.headers().get(Retrofit2Api.SESSION);
        if (sessionId != null) {
            UMem.Inst.setSessionId(sessionId);
        }
        // Both checks are needed: a 2xx reply can still carry no body, for example 204, and then
        // the typed response below is built instead of returning null.
        if (response.isSuccessful() && response.body() != null) {
            return response.body();
        }

        T resp;
        try {
            // The response class must have an accessible no-argument constructor. Each class the
            // methods below pass is created this way whenever its request does not succeed.
            resp = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or failing constructor is a programming error, so it is raised unchecked
            // rather than dressed as a server failure.
            throw new IllegalStateException(e);
        }
        // Example: HTTP 500 gives code 500, while HTTP 200 with an empty body gives -1, since the
        // status 200 would otherwise read as success.
        resp.setCode(response.isSuccessful() ? -1 : response.code());
        // Set first so the response has a message even when the error body is missing or
        // unreadable; HTTP 404 with an HTML body keeps this text, showing 404.
        resp.setMsg("요청중 오류 (" + response.code() + ")");
        // Retrofit gives an error body only for non-2xx replies, so the empty-body success case
        // never reaches the parse.
        if (response.errorBody() != null) {
            try {
                // The error body is read as the common HCallResp shape. Gson returns null for an
                // empty body, and the check below covers that.
                HCallResp error = new Gson().fromJson(response.errorBody().charStream(), HCallResp.class);
                if (error != null && error.getMsg() != null) {
                    // Only the message is copied; the code stays the HTTP status set above even
                    // when the body carries a code of its own.
                    resp.setMsg(error.getMsg());
                }
            } catch (JsonParseException e) {
                // not a JSON body: keep the generic message
            }
        }
        return resp;
    }

    /**
     * Returns only a code and a message, as do all methods here typed HCallResp, so callers learn
     * the outcome from the code alone.
     */
    public static HCallResp putToastMsg(String toastMsg, String sessionId) throws IOException {
        return execute(api().putToastMsgAsync(toastMsg, sessionId), HCallResp.class);
    }

    public static GetDriverInfoResp getInfo(String sessionId) throws IOException {
        return execute(api().getInfoAsync(sessionId), GetDriverInfoResp.class);
    }

    /**
     * Longitude goes before latitude, the same order getCallCounts and getNewCallList use;
     * swapping the arguments would send a wrong position without any error.
     */
    public static HCallResp putCoord(Double longitude, Double latitude, String sessionId) throws IOException {
        return execute(api().putCoordAsync(longitude, latitude, sessionId), HCallResp.class);
    }

    public static HCallResp putAttend(Integer attendSe, String sessionId) throws IOException {
        return execute(api().putAttendAsync(attendSe, sessionId), HCallResp.class);
    }

    public static GetStateResp getState(String sessionId) throws IOException {
        return execute(api().getStateAsync(sessionId), GetStateResp.class);
    }

    /**
     * Message threads page by lastMsgId and cntPerPage rather than by page number. The same holds
     * for the Orgnztuser, driver and plain message lists below.
     */
    public static GetMrhstMessageListResp getMrhstMessageList(Long mrhstId, Long lastMsgId, Integer cntPerPage,
                                                              String sessionId) throws IOException {
        return execute(api().getMrhstMessageListAsync(mrhstId, lastMsgId, cntPerPage, sessionId), GetMrhstMessageListResp.class);
    }

    public static PostMrhstMessageResp postMrhstMessage(Long mrhstId, String message, String sessionId) throws IOException {
        return execute(api().postMrhstMessageAsync(mrhstId, message, sessionId), PostMrhstMessageResp.class);
    }

    /**
     * Notices page by page number and cntPerPage, unlike the message lists.
     */
    public static GetNoticeListResp getNoticeList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getNoticeListAsync(page, cntPerPage, sessionId), GetNoticeListResp.class);
    }

    /**
     * Keyed by the String userId, where getMrhstMessageList uses a Long mrhstId.
     */
    public static GetOrgnztuserMessageListResp getOrgnztuserMessageList(String userId, Long lastMsgId,
                                                                        Integer cntPerPage,
                                                                        String sessionId) throws IOException {
        return execute(api().getOrgnztuserMessageListAsync(userId, lastMsgId, cntPerPage, sessionId),
                GetOrgnztuserMessageListResp.class);
    }

    public static PostOrgnztuserMessageResp postOrgzntuserMessage(String userId, String message,
                                                                  String sessionId) throws IOException {
        return execute(api().postOrgzntuserMessageAsync(userId, message, sessionId), PostOrgnztuserMessageResp.class);
    }

    /**
     * Keyed by the String drverId; postDriverMessage below takes the same id.
     */
    public static GetDriverMessageListResp getDriverMessageList(String drverId, Long lastMsgId, Integer cntPerPage,
                                                                String sessionId) throws IOException {
        return execute(api().getDriverMessageListAsync(drverId, lastMsgId, cntPerPage, sessionId),
                GetDriverMessageListResp.class);
    }

    public static PostDriverMessageResp postDriverMessage(String drverId, String message, String sessionId) throws IOException {
        return execute(api().postDriverMessageAsync(drverId, message, sessionId), PostDriverMessageResp.class);
    }

    /**
     * Takes no counterpart id; this list and postMessage below send only the session, unlike the
     * other message pairs.
     */
    public static GetMessageListResp getMessageList(Long lastMsgId, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getMessageListAsync(lastMsgId, cntPerPage, sessionId), GetMessageListResp.class);
    }

    public static PostMessageResp postMessage(String message, String sessionId) throws IOException {
        return execute(api().postMessageAsync(message, sessionId), PostMessageResp.class);
    }

    public static GetOrgnztuserListResp getOrgnztuserList(String sessionId) throws IOException {
        return execute(api().getOrgnztuserListAsync(sessionId), GetOrgnztuserListResp.class);
    }

    public static GetDriverListResp getDriverList(String sessionId) throws IOException {
        return execute(api().getDriverListAsync(sessionId), GetDriverListResp.class);
    }

    /**
     * Uses the bootstrap Retrofit rather than api(), and sends the account credentials in place of
     * a session id. getServerInfo below differs only in the endpoint it calls.
     */
    public static GetServerInfoResp getServerInfoAll(String userId, String userPassword) throws IOException {
        return execute(bootstrapApi().getServerInfoAllAsync(userId, userPassword), GetServerInfoResp.class);
    }

    public static GetServerInfoResp getServerInfo(String userId, String userPassword) throws IOException {
        return execute(bootstrapApi().getServerInfoAsync(userId, userPassword), GetServerInfoResp.class);
    }

    public static GetCaralcLimitMrhstListResp getCaralcLimitMrhstList(String sessionId) throws IOException {
        return execute(api().getCaralcLimitMrhstListAsync(sessionId), GetCaralcLimitMrhstListResp.class);
    }

    /**
     * Nothing here clears the id kept in UMem, so that is left to the caller.
     */
    public static HCallResp logout(String sessionId) throws IOException {
        return execute(api().logoutAsync(sessionId), HCallResp.class);
    }

    /**
     * Signs in; on success the server's new session id (ATHRKY header) is kept in UMem.
     */
    public static PostSessionResp login(String account, String password, String cid, String deviceId, int brandCode) throws IOException {
        // Unlike most calls it sends no session id. brandCode is a primitive int, so it can never
        // be null.
        return execute(api().loginAsync(account, password, cid, deviceId, brandCode), PostSessionResp.class);
    }

    public static GetTodayExcclcResp getTodayExcclc(String sessionId) throws IOException {
        return execute(api().getTodayExcclcAsync(sessionId), GetTodayExcclcResp.class);
    }

    public static HCallResp postMrhstAccml(Long mrhstId, Integer money, String sessionId) throws IOException {
        return execute(api().postMrhstAccmlAsync(mrhstId, money, sessionId), HCallResp.class);
    }

    /**
     * getMonthExcclc and getDayExcclc take the date as text. Its format is whatever the server
     * accepts and is not checked here.
     */
    public static GetMonthExcclcResp getMonthExcclc(String date, String sessionId) throws IOException {
        return execute(api().getMonthExcclcAsync(date, sessionId), GetMonthExcclcResp.class);
    }

    public static GetDayExcclcResp getDayExcclc(String date, String sessionId) throws IOException {
        return execute(api().getDayExcclcAsync(date, sessionId), GetDayExcclcResp.class);
    }

    /**
     * Start and end dates are sent as the given strings, with no check that start comes first;
     * getCnsgnmChrgeList below takes the same pair.
     */
    public static GetReceiptsPayListResp getReceiptsPayList(String startDate, String endDate,
                                                            String sessionId) throws IOException {
        return execute(api().getReceiptsPayListAsync(startDate, endDate, sessionId), GetReceiptsPayListResp.class);
    }

    public static HCallResp postWithdrawAccml(Integer money, String remark, String sessionId) throws IOException {
        return execute(api().postWithdrawAccmlAsync(money, remark, sessionId), HCallResp.class);
    }

    /**
     * Takes the same money argument as postWithdrawAccml, so a fee can be asked for with the
     * amount about to be withdrawn.
     */
    public static GetWithdrawAccmlFeeResp getWithdrawAccmlFee(Integer money, String sessionId) throws IOException {
        return execute(api().getWithdrawAccmlFeeAsync(money, sessionId), GetWithdrawAccmlFeeResp.class);
    }

    public static GetCnsgnmChrgeListResp getCnsgnmChrgeList(String startDate, String endDate,
                                                            String sessionId) throws IOException {
        return execute(api().getCnsgnmChrgeListAsync(startDate, endDate, sessionId), GetCnsgnmChrgeListResp.class);
    }

    /**
     * Sends only the identifying card fields. mergeCardSettlement below adds instlmtMonth,
     * resultCode, resultMsg and setleAmount.
     */
    public static HCallResp cancelMergedCardSettlement(Long callSn, String cardCmpny, String cardNo, String confmNo,
                                                       Long confmDe, Integer vanId,
                                                       String sessionId) throws IOException {
        return execute(api().cancelMergedCardSettlementAsync(callSn, cardCmpny, cardNo, confmNo, confmDe, vanId, sessionId),
                HCallResp.class);
    }

    /**
     * The only card call typed CardSettleResp; the other card requests return HCallResp.
     */
    public static CardSettleResp mergeCardSettlement(Long callSn, String cardCmpny, String cardNo, String confmNo,
                                                     Long confmDe, Integer instlmtMonth, String resultCode,
                                                     String resultMsg, Integer setleAmount, Integer vanId,
                                                     String sessionId) throws IOException {
        return execute(api().mergeCardSettlementAsync(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, vanId, sessionId),
                CardSettleResp.class);
    }

    /**
     * Takes the same location, range and other flag as getNewCallList, so a count and a list can
     * be asked for with equal arguments.
     */
    public static GetCallCountsResp getCallCounts(Double driverLo, Double driverLa, Double range, Boolean other,
                                                  String sessionId) throws IOException {
        return execute(api().getCallCountsAsync(driverLo, driverLa, range, other, sessionId), GetCallCountsResp.class);
    }

    /**
     * Of the call lists, only this one takes a location and a sort; the others page by page and
     * cntPerPage alone.
     */
    public static GetCallListResp getNewCallList(Double driverLo, Double driverLa, Double range, Boolean other,
                                                 Integer sortKey, Integer sortValue, Integer page, Integer cntPerPage,
                                                 String sessionId) throws IOException {
        return execute(api().getNewCallListAsync(driverLo, driverLa, range, other, sortKey, sortValue, page, cntPerPage, sessionId),
                GetCallListResp.class);
    }

    /**
     * Shares GetCallListResp with the new, running, card, other-driver and driver call lists, so
     * callers can handle every call list through one type.
     */
    public static GetCallListResp getCompleteCallList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getCompleteCallListAsync(page, cntPerPage, sessionId), GetCallListResp.class);
    }

    public static HCallResp putOpenCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putOpenCallAsync(callSn, sessionId), HCallResp.class);
    }

    public static GetCallListResp getRunningCallList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getRunningCallListAsync(page, cntPerPage, sessionId), GetCallListResp.class);
    }

    public static GetCallPrevCardResp getCallPrevCard(Long callSn, String sessionId) throws IOException {
        return execute(api().getCallPrevCardAsync(callSn, sessionId), GetCallPrevCardResp.class);
    }

    public static GetCallListResp getCardCallList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getCardCallListAsync(page, cntPerPage, sessionId), GetCallListResp.class);
    }

    /**
     * Takes the same callSn and returns the same GetCallPrevCardResp type as getCallPrevCard.
     */
    public static GetCallPrevCardResp getCallPreCardCancel(Long callSn, String sessionId) throws IOException {
        return execute(api().getCallPreCardCancelAsync(callSn, sessionId), GetCallPrevCardResp.class);
    }

    /**
     * Like the other state changes below, it sends just callSn and the session. A refusal comes
     * back in the response code rather than as an exception.
     */
    public static HCallResp putAllotcancelCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putAllotcancelCallAsync(callSn, sessionId), HCallResp.class);
    }

    /**
     * putCompleteCall below takes the same setleSe, together with a memo.
     */
    public static HCallResp putCallSetle(Long callSn, Integer setleSe, String sessionId) throws IOException {
        return execute(api().putCallSetleAsync(callSn, setleSe, sessionId), HCallResp.class);
    }

    public static GetCallSetleResp getCallSetle(Long callSn, String sessionId) throws IOException {
        return execute(api().getCallSetleAsync(callSn, sessionId), GetCallSetleResp.class);
    }

    public static HCallResp putCallMemo(Long callSn, String memo, String sessionId) throws IOException {
        return execute(api().putCallMemoAsync(callSn, memo, sessionId), HCallResp.class);
    }

    public static GetCallChghstListResp getCallChghstList(Long callSn, String sessionId) throws IOException {
        return execute(api().getCallChghstListAsync(callSn, sessionId), GetCallChghstListResp.class);
    }

    public static GetCallResp getCall(Long callSn, String sessionId) throws IOException {
        return execute(api().getCallAsync(callSn, sessionId), GetCallResp.class);
    }

    public static HCallResp releaseCallGrab(Long callSn, String sessionId) throws IOException {
        return execute(api().releaseCallGrabAsync(callSn, sessionId), HCallResp.class);
    }

    /**
     * Takes exactly the arguments of putCompleteCallCard; the two differ only in the Retrofit2Api
     * method they call.
     */
    public static HCallResp putRevertCompleteCardCall(Long callSn, String cardCmpny, String cardNo, String confmNo,
                                                      Long confmDe, Integer instlmtMonth, String resultCode,
                                                      String resultMsg, Integer setleAmount, Boolean succeAt,
                                                      Integer vanId, String sessionId) throws IOException {
        return execute(api().putRevertCompleteCardCallAsync(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, succeAt, vanId, sessionId),
                HCallResp.class);
    }

    /**
     * The card-free counterpart of putRevertCompleteCardCall, sending only callSn.
     */
    public static HCallResp putRevertCompleteCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putRevertCompleteCallAsync(callSn, sessionId), HCallResp.class);
    }

    /**
     * Sends cashSettleAmount with callSn, where the card requests carry setleAmount instead.
     */
    public static HCallResp postCompleteCallMerged(Long callSn, Integer cashSettleAmount, String sessionId) throws IOException {
        return execute(api().postCompleteCallMergedAsync(callSn, cashSettleAmount, sessionId), HCallResp.class);
    }

    public static HCallResp putCompleteCallCard(Long callSn, String cardCmpny, String cardNo, String confmNo,
                                                Long confmDe, Integer instlmtMonth, String resultCode,
                                                String resultMsg, Integer setleAmount, Boolean succeAt, Integer vanId,
                                                String sessionId) throws IOException {
        return execute(api().putCompleteCallCardAsync(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, succeAt, vanId, sessionId),
                HCallResp.class);
    }

    public static HCallResp putCompleteCall(Long callSn, Integer setleSe, String memo, String sessionId) throws IOException {
        return execute(api().putCompleteCallAsync(callSn, setleSe, memo, sessionId), HCallResp.class);
    }

    /**
     * putRunCall, putAllotrunCall, putPointrunCall and putPickupCall each send only callSn; which
     * state change happens depends solely on the endpoint.
     */
    public static HCallResp putRunCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putRunCallAsync(callSn, sessionId), HCallResp.class);
    }

    public static HCallResp putAllotrunCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putAllotrunCallAsync(callSn, sessionId), HCallResp.class);
    }

    public static HCallResp putPointrunCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putPointrunCallAsync(callSn, sessionId), HCallResp.class);
    }

    public static HCallResp putCallFoodChrge(Long callSn, Integer foodChrge, String sessionId) throws IOException {
        return execute(api().putCallFoodChrgeAsync(callSn, foodChrge, sessionId), HCallResp.class);
    }

    public static HCallResp putPickupCall(Long callSn, String sessionId) throws IOException {
        return execute(api().putPickupCallAsync(callSn, sessionId), HCallResp.class);
    }

    public static GetCallListResp getOtherDriverCallList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(api().getOtherDriverCallListAsync(page, cntPerPage, sessionId), GetCallListResp.class);
    }

    /**
     * Adds the String drverId to the paging arguments that getOtherDriverCallList takes.
     */
    public static GetCallListResp getDriverCallList(String drverId, Integer page, Integer cntPerPage,
                                                    String sessionId) throws IOException {
        return execute(api().getDriverCallListAsync(drverId, page, cntPerPage, sessionId), GetCallListResp.class);
    }

    /**
     * Sends password and passwordNew in that order; swapping the arguments would send the new
     * password as the current one.
     */
    public static HCallResp putChangePwd(String password, String passwordNew, String sessionId) throws IOException {
        return execute(api().putChangePwdAsync(password, passwordNew, sessionId), HCallResp.class);
    }
}
