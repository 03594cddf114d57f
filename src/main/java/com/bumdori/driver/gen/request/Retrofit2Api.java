/*
 * Declares the driver-side REST endpoints for Retrofit, which builds the implementation from these
 * annotations. Each method returns an unexecuted retrofit2.Call that the caller must execute or
 * enqueue. Every method except login and the two server info requests takes the session id as its
 * last argument. Retrofit leaves out a query, form field or header whose argument is null, so
 * boxed parameters act as optional ones. The Call in return types is retrofit2.Call; the call
 * model class with the same simple name would have to be written by its full name here.
 */
package com.bumdori.driver.gen.request;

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

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The driver API of the platform server. Paths are relative to the API base URL; GET requests
 * carry their values in the query, PUT and POST as a form. Every request after login carries
 * the session id in the ATHRKY header, and login returns the new one in the same header.
 */
public interface Retrofit2Api {

    String SESSION = "ATHRKY";

    // 서버 정보, 세션

    @GET("server/info")
    Call<GetServerInfoResp> getServerInfoAsync(@Query("account") String account, @Query("password") String password);

    /**
     * Sends the same query keys as getServerInfoAsync to the /all subpath and decodes into the
     * same response type. Neither request takes the session header, so both can run before login.
     */
    @GET("server/info/all")
    Call<GetServerInfoResp> getServerInfoAllAsync(@Query("account") String account, @Query("password") String password);

    /**
     * brandCode is a primitive int, so it is always sent. The String fields are dropped from the
     * form when null.
     */
    @FormUrlEncoded
    @POST("session")
    Call<PostSessionResp> loginAsync(@Field("account") String account, @Field("password") String password, @Field("cid") String cid,
                                     @Field("deviceId") String deviceId, @Field("brandCode") int brandCode);

    @DELETE("session")
    Call<HCallResp> logoutAsync(@Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("driver/password")
    Call<HCallResp> putChangePwdAsync(@Field("password") String password, @Field("passwordNew") String passwordNew, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("driver/toastmsg")
    Call<HCallResp> putToastMsgAsync(@Field("toastMsg") String toastMsg, @Header(SESSION) String sessionId);

    /**
     * putAgreeEulaAsync and putDailyAgreeAsync send the same agree key as text; only the path
     * tells the two agreements apart.
     */
    @FormUrlEncoded
    @PUT("driver/eula")
    Call<HCallResp> putAgreeEulaAsync(@Field("agree") String agree, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("driver/dailyagree")
    Call<HCallResp> putDailyAgreeAsync(@Field("agree") String agree, @Header(SESSION) String sessionId);

    /**
     * Sends a userId to driver/attended, unlike putAttendAsync, which sends an attendSe code to
     * driver/attend.
     */
    @FormUrlEncoded
    @PUT("driver/attended")
    Call<HCallResp> setAttendedAsync(@Field("userId") String userId, @Header(SESSION) String sessionId);

    // 기사

    @GET("driver/info")
    Call<GetDriverInfoResp> getInfoAsync(@Header(SESSION) String sessionId);

    /**
     * Longitude is the first argument and latitude the second. Both are Double, so passing them in
     * the wrong order still compiles and sends swapped coordinates. A null one is left out of the
     * form.
     */
    @FormUrlEncoded
    @PUT("driver/coord")
    Call<HCallResp> putCoordAsync(@Field("longitude") Double longitude, @Field("latitude") Double latitude, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("driver/attend")
    Call<HCallResp> putAttendAsync(@Field("attendSe") Integer attendSe, @Header(SESSION) String sessionId);

    @GET("driver/state")
    Call<GetStateResp> getStateAsync(@Header(SESSION) String sessionId);

    // 공지, 메시지

    @GET("notices")
    Call<GetNoticeListResp> getNoticeListAsync(@Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    /**
     * Paged by lastMsgId and cntPerPage rather than by page number as notices are.
     * postMessageAsync posts to the same path.
     */
    @GET("messages")
    Call<GetMessageListResp> getMessageListAsync(@Query("lastMsgId") Long lastMsgId, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @POST("messages")
    Call<PostMessageResp> postMessageAsync(@Field("message") String message, @Header(SESSION) String sessionId);

    /**
     * This and the next two list requests share one shape: a counterpart key, then lastMsgId and
     * cntPerPage. The key is a String userId here and a String drverId for drivers, but a Long
     * mrhstId for mrhsts.
     */
    @GET("orgnztusers/messages")
    Call<GetOrgnztuserMessageListResp> getOrgnztuserMessageListAsync(@Query("userId") String userId, @Query("lastMsgId") Long lastMsgId,
                                                                     @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    /**
     * Each post returns the stored message in its own response type. A GET and a POST on the same
     * path are told apart by the verb alone.
     */
    @FormUrlEncoded
    @POST("orgnztusers/messages")
    Call<PostOrgnztuserMessageResp> postOrgzntuserMessageAsync(@Field("userId") String userId, @Field("message") String message, @Header(SESSION) String sessionId);

    @GET("drivers/messages")
    Call<GetDriverMessageListResp> getDriverMessageListAsync(@Query("drverId") String drverId, @Query("lastMsgId") Long lastMsgId,
                                                             @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @POST("drivers/messages")
    Call<PostDriverMessageResp> postDriverMessageAsync(@Field("drverId") String drverId, @Field("message") String message, @Header(SESSION) String sessionId);

    @GET("mrhsts/messages")
    Call<GetMrhstMessageListResp> getMrhstMessageListAsync(@Query("mrhstId") Long mrhstId, @Query("lastMsgId") Long lastMsgId,
                                                           @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @POST("mrhsts/messages")
    Call<PostMrhstMessageResp> postMrhstMessageAsync(@Field("mrhstId") Long mrhstId, @Field("message") String message, @Header(SESSION) String sessionId);

    @GET("orgnztusers")
    Call<GetOrgnztuserListResp> getOrgnztuserListAsync(@Header(SESSION) String sessionId);

    @GET("drivers")
    Call<GetDriverListResp> getDriverListAsync(@Header(SESSION) String sessionId);

    @GET("mrhsts/caralclimit")
    Call<GetCaralcLimitMrhstListResp> getCaralcLimitMrhstListAsync(@Header(SESSION) String sessionId);

    // 정산관리

    @GET("money/today")
    Call<GetTodayExcclcResp> getTodayExcclcAsync(@Header(SESSION) String sessionId);

    /**
     * The money amount and the mrhstId both travel in the form. A null amount is dropped from the
     * form rather than sent as zero.
     */
    @FormUrlEncoded
    @POST("mrhsts/accml")
    Call<HCallResp> postMrhstAccmlAsync(@Field("mrhstId") Long mrhstId, @Field("money") Integer money, @Header(SESSION) String sessionId);

    /**
     * The date string is passed through unparsed, so its format must be the one the server
     * expects. getDayExcclcAsync sends the same key to money/day.
     */
    @GET("money/month")
    Call<GetMonthExcclcResp> getMonthExcclcAsync(@Query("date") String date, @Header(SESSION) String sessionId);

    @GET("money/day")
    Call<GetDayExcclcResp> getDayExcclcAsync(@Query("date") String date, @Header(SESSION) String sessionId);

    /**
     * startDate and endDate are sent as given, with no client-side check that the start comes
     * before the end. getCnsgnmChrgeListAsync uses the same pair.
     */
    @GET("money/receiptspays")
    Call<GetReceiptsPayListResp> getReceiptsPayListAsync(@Query("startDate") String startDate, @Query("endDate") String endDate, @Header(SESSION) String sessionId);

    /**
     * Posts the amount with a free-text remark. getWithdrawAccmlFeeAsync takes the same money
     * value, but as a query instead of a form field.
     */
    @FormUrlEncoded
    @POST("money/withdraw")
    Call<HCallResp> postWithdrawAccmlAsync(@Field("money") Integer money, @Field("remark") String remark, @Header(SESSION) String sessionId);

    @GET("money/withdraw/fee")
    Call<GetWithdrawAccmlFeeResp> getWithdrawAccmlFeeAsync(@Query("money") Integer money, @Header(SESSION) String sessionId);

    @GET("money/cnsgnmchrges")
    Call<GetCnsgnmChrgeListResp> getCnsgnmChrgeListAsync(@Query("startDate") String startDate, @Query("endDate") String endDate, @Header(SESSION) String sessionId);

    // 카드 결제

    @FormUrlEncoded
    @POST("calls/card/cancelmerged")
    Call<HCallResp> cancelMergedCardSettlementAsync(@Field("callSn") Long callSn, @Field("cardCmpny") String cardCmpny, @Field("cardNo") String cardNo,
                                                    @Field("confmNo") String confmNo, @Field("confmDe") Long confmDe, @Field("vanId") Integer vanId,
                                                    @Header(SESSION) String sessionId);

    /**
     * Unlike the other card requests, which return HCallResp, this one returns CardSettleResp. Its
     * fields match putCompleteCallCardAsync except that succeAt is not sent.
     */
    @FormUrlEncoded
    @POST("calls/card/merge")
    Call<CardSettleResp> mergeCardSettlementAsync(@Field("callSn") Long callSn, @Field("cardCmpny") String cardCmpny, @Field("cardNo") String cardNo,
                                                  @Field("confmNo") String confmNo, @Field("confmDe") Long confmDe, @Field("instlmtMonth") Integer instlmtMonth,
                                                  @Field("resultCode") String resultCode, @Field("resultMsg") String resultMsg, @Field("setleAmount") Integer setleAmount,
                                                  @Field("vanId") Integer vanId, @Header(SESSION) String sessionId);

    /**
     * This request and getCallPreCardCancelAsync both decode into GetCallPrevCardResp, so a change
     * to that class affects both paths.
     */
    @GET("calls/card/prev")
    Call<GetCallPrevCardResp> getCallPrevCardAsync(@Query("callSn") Long callSn, @Header(SESSION) String sessionId);

    @GET("calls/card/precancel")
    Call<GetCallPrevCardResp> getCallPreCardCancelAsync(@Query("callSn") Long callSn, @Header(SESSION) String sessionId);

    /**
     * Sends only the call number and a cash amount, unlike the card completion requests, which
     * carry the full approval data.
     */
    @FormUrlEncoded
    @POST("calls/card/completemerged")
    Call<HCallResp> postCompleteCallMergedAsync(@Field("callSn") Long callSn, @Field("cashSettleAmount") Integer cashSettleAmount, @Header(SESSION) String sessionId);

    /**
     * Takes exactly the same eleven form fields as putRevertCompleteCardCallAsync; only the path
     * differs, so arguments passed to the wrong one still compile. It lives under calls/card,
     * apart from putCompleteCallAsync.
     */
    @FormUrlEncoded
    @PUT("calls/card/complete")
    Call<HCallResp> putCompleteCallCardAsync(@Field("callSn") Long callSn, @Field("cardCmpny") String cardCmpny, @Field("cardNo") String cardNo,
                                             @Field("confmNo") String confmNo, @Field("confmDe") Long confmDe, @Field("instlmtMonth") Integer instlmtMonth,
                                             @Field("resultCode") String resultCode, @Field("resultMsg") String resultMsg, @Field("setleAmount") Integer setleAmount,
                                             @Field("succeAt") Boolean succeAt, @Field("vanId") Integer vanId, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/card/revertcomplete")
    Call<HCallResp> putRevertCompleteCardCallAsync(@Field("callSn") Long callSn, @Field("cardCmpny") String cardCmpny, @Field("cardNo") String cardNo,
                                                   @Field("confmNo") String confmNo, @Field("confmDe") Long confmDe, @Field("instlmtMonth") Integer instlmtMonth,
                                                   @Field("resultCode") String resultCode, @Field("resultMsg") String resultMsg, @Field("setleAmount") Integer setleAmount,
                                                   @Field("succeAt") Boolean succeAt, @Field("vanId") Integer vanId, @Header(SESSION) String sessionId);

    /**
     * A GET on calls/setle returns GetCallSetleResp; putCallSetleAsync sends a PUT to the same
     * path.
     */
    @GET("calls/setle")
    Call<GetCallSetleResp> getCallSetleAsync(@Query("callSn") Long callSn, @Header(SESSION) String sessionId);

    // 콜 목록

    @GET("calls/counts")
    Call<GetCallCountsResp> getCallCountsAsync(@Query("driverLo") Double driverLo, @Query("driverLa") Double driverLa, @Query("range") Double range,
                                               @Query("other") Boolean other, @Header(SESSION) String sessionId);

    /**
     * Uses the same driverLo, driverLa, range and other filter as getCallCountsAsync, and adds
     * sortKey, sortValue and paging. Longitude comes before latitude here as well.
     */
    @GET("calls/new")
    Call<GetCallListResp> getNewCallListAsync(@Query("driverLo") Double driverLo, @Query("driverLa") Double driverLa, @Query("range") Double range,
                                              @Query("other") Boolean other, @Query("sortKey") Integer sortKey, @Query("sortValue") Integer sortValue,
                                              @Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    /**
     * This and the next three list requests share page, cntPerPage and the GetCallListResp type. A
     * GET on calls/complete lists calls, while a PUT on the same path completes one.
     */
    @GET("calls/complete")
    Call<GetCallListResp> getCompleteCallListAsync(@Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @GET("calls/running")
    Call<GetCallListResp> getRunningCallListAsync(@Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @GET("calls/card")
    Call<GetCallListResp> getCardCallListAsync(@Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    @GET("calls/other")
    Call<GetCallListResp> getOtherDriverCallListAsync(@Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage, @Header(SESSION) String sessionId);

    /**
     * Uses the same paging as the lists above, plus a drverId sent under that exact key.
     */
    @GET("calls/driver")
    Call<GetCallListResp> getDriverCallListAsync(@Query("drverId") String drverId, @Query("page") Integer page, @Query("cntPerPage") Integer cntPerPage,
                                                 @Header(SESSION) String sessionId);

    // 콜 하나

    @GET("calls/call")
    Call<GetCallResp> getCallAsync(@Query("callSn") Long callSn, @Header(SESSION) String sessionId);

    @GET("calls/chghsts")
    Call<GetCallChghstListResp> getCallChghstListAsync(@Query("callSn") Long callSn, @Header(SESSION) String sessionId);

    /**
     * From here on, every request is a PUT with callSn in the form body, and each returns only an
     * HCallResp code and msg.
     */
    @FormUrlEncoded
    @PUT("calls/open")
    Call<HCallResp> putOpenCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/allotcancel")
    Call<HCallResp> putAllotcancelCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    /**
     * setleSe is an Integer code. A null one is dropped, which leaves only callSn in the form.
     */
    @FormUrlEncoded
    @PUT("calls/setle")
    Call<HCallResp> putCallSetleAsync(@Field("callSn") Long callSn, @Field("setleSe") Integer setleSe, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/memo")
    Call<HCallResp> putCallMemoAsync(@Field("callSn") Long callSn, @Field("memo") String memo, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/releasegrab")
    Call<HCallResp> releaseCallGrabAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    /**
     * Sends only callSn, unlike putRevertCompleteCardCallAsync, which sends the full card data to
     * calls/card/revertcomplete.
     */
    @FormUrlEncoded
    @PUT("calls/revertcomplete")
    Call<HCallResp> putRevertCompleteCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    /**
     * Carries setleSe and memo together with callSn. putCallSetleAsync and putCallMemoAsync can
     * set each of these on its own.
     */
    @FormUrlEncoded
    @PUT("calls/complete")
    Call<HCallResp> putCompleteCallAsync(@Field("callSn") Long callSn, @Field("setleSe") Integer setleSe, @Field("memo") String memo, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/run")
    Call<HCallResp> putRunCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/allotrun")
    Call<HCallResp> putAllotrunCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/pointrun")
    Call<HCallResp> putPointrunCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);

    @FormUrlEncoded
    @PUT("calls/foodchrge")
    Call<HCallResp> putCallFoodChrgeAsync(@Field("callSn") Long callSn, @Field("foodChrge") Integer foodChrge, @Header(SESSION) String sessionId);

    /**
     * Sends the same one-field form as putRunCallAsync, putAllotrunCallAsync and
     * putPointrunCallAsync; only the path tells them apart.
     */
    @FormUrlEncoded
    @PUT("calls/pickup")
    Call<HCallResp> putPickupCallAsync(@Field("callSn") Long callSn, @Header(SESSION) String sessionId);
}
