/*
 * Sends requests to the rider server API in the background and collects their results in one
 * place. Each requestXxx method wraps one AsyncRequest call in an anonymous WorkInThread that is
 * tagged with a PROTO constant's ordinal and has this activity as its listener. The worker stores
 * the HCallResp it gets in a Bundle under "resp". onSuccess reads that entry back and sends any
 * non-success code to onFail. Otherwise it turns the request id back into a PROTO value and casts
 * the response to the type that request yields. Most requests add the session id read from
 * UMem.Inst to their own arguments; login and the two server-info requests send credentials
 * instead.
 */
package kr.velriza.rider.app.network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.WorkInThread.OnResultListener;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API.PROTO;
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
import kr.lantevo.lib.api.validation.Validation;

/**
 * One listener serves every request started here, so the integer request id is the only thing that
 * tells onSuccess and onFail which call a result belongs to.
 */
public class NetworkTestActivity extends Activity implements OnResultListener{
    /**
     * getSimpleName yields "NetworkTestActivity", and onFail uses it as the log tag for its
     * warnings.
     */
    private String TAG = NetworkTestActivity.class.getSimpleName();
    /**
     * Stays null until onCreate runs. Every request method passes it to WorkInThread, and onFail
     * uses it for the toast, so none of them should run before onCreate.
     */
    private Context mContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the super call in onCreate; an Activity that skips it fails with
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        
        // The activity is its own Context, so workers and toasts are bound to this activity
        // instance.
        mContext = this;
        
        
    }


    /**
     * Sends toastMsg with the session id. On success onSuccess reaches the PUTTOASTMSG case, which
     * only breaks, so the base HCallResp code check is the only handling it gets.
     */
    private void requestPutToastMsg(final String toastMsg) {
        // Starts empty and is handed to setData below. The request arguments reach doWork through
        // the captured final parameters, not through this bundle.
        Bundle data = new Bundle();
        
        // A new anonymous subclass is made for each call. PROTO.PUTTOASTMSG.ordinal() becomes the
        // request id that comes back to onSuccess or onFail, so the ordinal sent here and
        // PROTO.valueOf in onSuccess must stay inverse to each other.
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTTOASTMSG.ordinal(), this) {
            // doWork declares IOException, so an I/O failure inside the AsyncRequest call
            // propagates out of doWork instead of being caught here, and nothing is stored under
            // "resp".
            @Override
            public void doWork(Bundle data) throws IOException {
                // The session id is read when the background work runs, not when
                // requestPutToastMsg is called, so any change to UMem.Inst's session between the
                // two is picked up.
                HCallResp resp = AsyncRequest.putToastMsg(toastMsg, UMem.Inst.getSessionId());
                // The key "resp" must match the getSerializable key in onSuccess. putSerializable
                // only takes a Serializable, so HCallResp and every subtype cast to in onSuccess
                // are Serializable.
                data.putSerializable("resp", resp);
            }
        };
        // setData returns the worker, which lets the calls chain. setProgress(true) and setMessage
        // set up the progress text, and start() comes last so data, flag and message are in place
        // before the work begins. Every request method below repeats this chain with the same
        // message.
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the GETINFO response to GetDriverInfoResp.
     */
    private void requestGetInfo() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETINFO.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getInfo(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards lo first and la second, in the order AsyncRequest.putCoord takes them; swapping the
     * arguments at a call site would swap them on the wire. Both are boxed, so a null reaches
     * putCoord unchanged. The PUTCOORD success case does no cast.
     */
    private void requestPutCoord(final Double lo, final Double la) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCOORD.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCoord(lo, la, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * attendSe is a boxed Integer passed through as is; this method does no range check. The
     * PUTATTEND success case does no cast.
     */
    private void requestPutAttend(final Integer attendSe) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTATTEND.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putAttend(attendSe, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the GETSTATE response to GetStateResp.
     */
    private void requestGetState() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETSTATE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getState(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Like the other message-list requests, it pages with lastMsgId plus cntPerPage rather than a
     * page number. onSuccess casts the result to GetMrhstMessageListResp.
     */
    private void requestGetMrhstMessageList(final Long mrhstId, final Long lastMsgId, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETMRHSTMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getMrhstMessageList(mrhstId, lastMsgId, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends mrhstId and message with the session id. onSuccess casts the POSTMRHSTMESSAGE result
     * to PostMrhstMessageResp.
     */
    private void requestPostMrhstMessage(final Long mrhstId, final String message) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTMRHSTMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postMrhstMessage(mrhstId, message, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Unlike the message lists, notices are paged by page plus cntPerPage. onSuccess casts the
     * result to GetNoticeListResp.
     */
    private void requestGetNoticeList(final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETNOTICELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getNoticeList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * userId is a String here, while merchant ids are Long. The result is cast to
     * GetOrgnztuserMessageListResp.
     */
    private void requestGetOrgnztuserMessageList(final String userId, final Long lastMsgId, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETORGNZTUSERMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getOrgnztuserMessageList(userId, lastMsgId, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Tagged POSTORGZNTUSERMESSAGE and calls postOrgzntuserMessage, while onSuccess casts that
     * id's result to PostOrgnztuserMessageResp; the spellings differ, so a rename must update all
     * three places together.
     */
    private void requestPostOrgzntuserMessage(final String userId, final String message) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTORGZNTUSERMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postOrgzntuserMessage(userId, message, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pages one driver's messages by lastMsgId and cntPerPage. onSuccess casts the result to
     * GetDriverMessageListResp.
     */
    private void requestGetDriverMessageList(final String drverId, final Long lastMsgId, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETDRIVERMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getDriverMessageList(drverId, lastMsgId, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends drverId and message. onSuccess casts the POSTDRIVERMESSAGE result to
     * PostDriverMessageResp.
     */
    private void requestPostDriverMessage(final String drverId, final String message) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTDRIVERMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postDriverMessage(drverId, message, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Takes no target id, only the lastMsgId cursor and page size. The result is cast to
     * GetMessageListResp.
     */
    private void requestGetMessageList(final Long lastMsgId, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getMessageList(lastMsgId, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only message and the session id. onSuccess casts the result to PostMessageResp.
     */
    private void requestPostMessage(final String message) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postMessage(message, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the result to GetOrgnztuserListResp.
     */
    private void requestGetOrgnztuserList() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETORGNZTUSERLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getOrgnztuserList(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the result to GetDriverListResp.
     */
    private void requestGetDriverList() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETDRIVERLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getDriverList(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * One of three requests that send no session id; userId and userPassword go to
     * getServerInfoAll instead. onSuccess casts the result to GetServerInfoResp.
     */
    private void requestGetServerInfoAll(final String userId, final String userPassword) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETSERVERINFOALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getServerInfoAll(userId, userPassword);
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends the same credential pair as requestGetServerInfoAll and yields the same
     * GetServerInfoResp type, so only the PROTO id tells the two results apart.
     */
    private void requestGetServerInfo(final String userId, final String userPassword) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETSERVERINFO.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getServerInfo(userId, userPassword);
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the result to GetCaralcLimitMrhstListResp.
     */
    private void requestGetCaralcLimitMrhstList() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCARALCLIMITMRHSTLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCaralcLimitMrhstList(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends the current session id. The LOGOUT success case only breaks, so nothing in this class
     * changes what UMem.Inst holds after a logout.
     */
    private void requestLogout() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.LOGOUT.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.logout(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends no session id. brandCode is a primitive int, so unlike the other arguments it cannot
     * be null. onSuccess casts the LOGIN result to PostSessionResp but stores nothing, so this
     * class never writes the session id the other requests read.
     */
    private void requestLogin(final String account, final String password, final String cid, final String deviceId, final int brandCode) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.LOGIN.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.login(account, password, cid, deviceId, brandCode);
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only the session id. onSuccess casts the result to GetTodayExcclcResp.
     */
    private void requestGetTodayExcclc() {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETTODAYEXCCLC.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getTodayExcclc(UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards mrhstId and money, both boxed, with no sign or range check here. The POSTMRHSTACCML
     * case does no cast.
     */
    private void requestPostMrhstAccml(final Long mrhstId, final Integer money) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTMRHSTACCML.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postMrhstAccml(mrhstId, money, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * date goes through as an unparsed String, so its format is whatever
     * AsyncRequest.getMonthExcclc expects. The result is cast to GetMonthExcclcResp.
     */
    private void requestGetMonthExcclc(final String date) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETMONTHEXCCLC.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getMonthExcclc(date, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Like the month variant, date is an unchecked String. The result is cast to GetDayExcclcResp.
     */
    private void requestGetDayExcclc(final String date) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETDAYEXCCLC.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getDayExcclc(date, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * startDate and endDate are sent in that order with no check that start precedes end. The
     * result is cast to GetReceiptsPayListResp.
     */
    private void requestGetReceiptsPayList(final String startDate, final String endDate) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETRECEIPTSPAYLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getReceiptsPayList(startDate, endDate, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends money and remark. The POSTWITHDRAWACCML success case does no cast, so only the result
     * code is checked.
     */
    private void requestPostWithdrawAccml(final Integer money, final String remark) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTWITHDRAWACCML.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postWithdrawAccml(money, remark, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends the money amount to price. onSuccess casts the result to GetWithdrawAccmlFeeResp.
     */
    private void requestGetWithdrawAccmlFee(final Integer money) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETWITHDRAWACCMLFEE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getWithdrawAccmlFee(money, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Takes a start and end date String pair like requestGetReceiptsPayList. The result is cast to
     * GetCnsgnmChrgeListResp.
     */
    private void requestGetCnsgnmChrgeList(final String startDate, final String endDate) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCNSGNMCHRGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCnsgnmChrgeList(startDate, endDate, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards six card fields plus the session id in the parameter order given. The
     * CANCELMERGEDCARDSETTLEMENT case does no cast.
     */
    private void requestCancelMergedCardSettlement(final Long callSn, final String cardCmpny, final String cardNo, final String confmNo, final Long confmDe, final Integer vanId) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.CANCELMERGEDCARDSETTLEMENT.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.cancelMergedCardSettlement(callSn, cardCmpny, cardNo, confmNo, confmDe, vanId, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Ten positional arguments pass straight to mergeCardSettlement, so three adjacent Strings
     * (cardCmpny, cardNo, confmNo) can be swapped silently at a call site. This is the only card
     * request whose success is cast, to CardSettleResp.
     */
    private void requestMergeCardSettlement(final Long callSn, final String cardCmpny, final String cardNo, final String confmNo, final Long confmDe, final Integer instlmtMonth, final String resultCode, final String resultMsg, final Integer setleAmount, final Integer vanId) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.MERGECARDSETTLEMENT.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.mergeCardSettlement(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, vanId, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends driverLo, driverLa, range and other in that order. onSuccess casts the result to
     * GetCallCountsResp.
     */
    private void requestGetCallCounts(final Double driverLo, final Double driverLa, final Double range, final Boolean other) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALLCOUNTS.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCallCounts(driverLo, driverLa, range, other, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Takes the same four location arguments as requestGetCallCounts plus sort and paging values,
     * eight in all. The result is cast to the shared GetCallListResp.
     */
    private void requestGetNewCallList(final Double driverLo, final Double driverLa, final Double range, final Boolean other, final Integer sortKey, final Integer sortValue, final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETNEWCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getNewCallList(driverLo, driverLa, range, other, sortKey, sortValue, page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pages with page and cntPerPage. The result is the shared GetCallListResp, told apart from
     * other call lists only by the GETCOMPLETECALLLIST id.
     */
    private void requestGetCompleteCallList(final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCOMPLETECALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCompleteCallList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn and the session id. The PUTOPENCALL case does no cast.
     */
    private void requestPutOpenCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTOPENCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putOpenCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pages like requestGetCompleteCallList. onSuccess casts the result to GetCallListResp.
     */
    private void requestGetRunningCallList(final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETRUNNINGCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getRunningCallList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. onSuccess casts the result to GetCallPrevCardResp.
     */
    private void requestGetCallPrevCard(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALLPREVCARD.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCallPrevCard(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pages with page and cntPerPage. onSuccess casts the result to GetCallListResp.
     */
    private void requestGetCardCallList(final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCARDCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCardCallList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn, and its result is cast to GetCallPrevCardResp, the same type as
     * requestGetCallPrevCard's.
     */
    private void requestGetCallPreCardCancel(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALLPRECARDCANCEL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCallPreCardCancel(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTALLOTCANCELCALL case does no cast.
     */
    private void requestPutAllotcancelCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTALLOTCANCELCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putAllotcancelCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards callSn and setleSe. The PUTCALLSETLE case does no cast; use requestGetCallSetle to
     * read the stored value back.
     */
    private void requestPutCallSetle(final Long callSn, final Integer setleSe) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCALLSETLE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCallSetle(callSn, setleSe, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. onSuccess casts the result to GetCallSetleResp.
     */
    private void requestGetCallSetle(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALLSETLE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCallSetle(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * memo goes through as given, with no length or null check here. The PUTCALLMEMO case does no
     * cast.
     */
    private void requestPutCallMemo(final Long callSn, final String memo) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCALLMEMO.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCallMemo(callSn, memo, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. onSuccess casts the result to GetCallChghstListResp.
     */
    private void requestGetCallChghstList(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALLCHGHSTLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCallChghstList(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Trace: requestGetCall(5L) starts a worker with id PROTO.GETCALL.ordinal(). When it succeeds,
     * onSuccess gets that id, PROTO.valueOf maps it to GETCALL, and resp is cast to GetCallResp.
     */
    private void requestGetCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The RELEASECALLGRAB case does no cast.
     */
    private void requestReleaseCallGrab(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.RELEASECALLGRAB.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.releaseCallGrab(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Eleven positional arguments, the same list as requestPutCompleteCallCard, go to
     * putRevertCompleteCardCall. The success case does no cast.
     */
    private void requestPutRevertCompleteCardCall(final Long callSn, final String cardCmpny, final String cardNo, final String confmNo, final Long confmDe, final Integer instlmtMonth, final String resultCode, final String resultMsg, final Integer setleAmount, final Boolean succeAt, final Integer vanId) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTREVERTCOMPLETECARDCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putRevertCompleteCardCall(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, succeAt, vanId, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTREVERTCOMPLETECALL case does no cast.
     */
    private void requestPutRevertCompleteCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTREVERTCOMPLETECALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putRevertCompleteCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards callSn and cashSettleAmount. The POSTCOMPLETECALLMERGED case does no cast.
     */
    private void requestPostCompleteCallMerged(final Long callSn, final Integer cashSettleAmount) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.POSTCOMPLETECALLMERGED.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.postCompleteCallMerged(callSn, cashSettleAmount, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Takes the same eleven card fields as requestPutRevertCompleteCardCall, including succeAt, in
     * the same order. The PUTCOMPLETECALLCARD case does no cast.
     */
    private void requestPutCompleteCallCard(final Long callSn, final String cardCmpny, final String cardNo, final String confmNo, final Long confmDe, final Integer instlmtMonth, final String resultCode, final String resultMsg, final Integer setleAmount, final Boolean succeAt, final Integer vanId) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCOMPLETECALLCARD.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCompleteCallCard(callSn, cardCmpny, cardNo, confmNo, confmDe, instlmtMonth, resultCode, resultMsg, setleAmount, succeAt, vanId, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards callSn, setleSe and memo in that order. The PUTCOMPLETECALL case does no cast.
     */
    private void requestPutCompleteCall(final Long callSn, final Integer setleSe, final String memo) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCOMPLETECALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCompleteCall(callSn, setleSe, memo, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTRUNCALL case does no cast.
     */
    private void requestPutRunCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTRUNCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putRunCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTALLOTRUNCALL case does no cast.
     */
    private void requestPutAllotrunCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTALLOTRUNCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putAllotrunCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTPOINTRUNCALL case does no cast.
     */
    private void requestPutPointrunCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTPOINTRUNCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putPointrunCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Forwards callSn and foodChrge with no range check. The PUTCALLFOODCHRGE case does no cast.
     */
    private void requestPutCallFoodChrge(final Long callSn, final Integer foodChrge) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTCALLFOODCHRGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putCallFoodChrge(callSn, foodChrge, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Sends only callSn. The PUTPICKUPCALL case does no cast.
     */
    private void requestPutPickupCall(final Long callSn) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.PUTPICKUPCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.putPickupCall(callSn, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pages with page and cntPerPage. The result is the shared GetCallListResp.
     */
    private void requestGetOtherDriverCallList(final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETOTHERDRIVERCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getOtherDriverCallList(page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Adds drverId to the usual paging pair. The result is the shared GetCallListResp, told apart
     * only by GETDRIVERCALLLIST.
     */
    private void requestGetDriverCallList(final String drverId, final Integer page, final Integer cntPerPage) {
        Bundle data = new Bundle();
        
        WorkInThread workInThread = new WorkInThread(mContext, PROTO.GETDRIVERCALLLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                HCallResp resp = AsyncRequest.getDriverCallList(drverId, page, cntPerPage, UMem.Inst.getSessionId());
                data.putSerializable("resp", resp);
            }
        };
        workInThread.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Runs with the id and bundle of a finished worker. It first rejects any non-success code by
     * handing it to onFail, then picks a response type by PROTO value. It returns true on both
     * paths.
     */
    @Override
    public boolean onSuccess(int requestId, Bundle data) {
        // The cast reads whatever doWork stored under "resp". A worker whose doWork threw stored
        // nothing, and a null here would make getCode throw a NullPointerException.
        HCallResp resp = (HCallResp)data.getSerializable("resp");
        // This is a server-level failure, not a transport one. For example, a response whose code
        // differs from Validation.SUCCESS's gets the same log line and toast as any other failure,
        // using the server's msg.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(requestId, resp.getCode(), resp.getMsg());
            // Returns the same value as the success path, so the return value does not tell the
            // caller whether the server reported success.
            return true;
        }
        
        // PROTO.valueOf(int) is PROTO's own overload, since Enum's built-in valueOf takes a
        // String, and it must map back the ordinal each request sent. The switch has no default,
        // so a PROTO value with no case skips straight to return true.
        switch (PROTO.valueOf(requestId)) {
        case POSTMRHSTMESSAGE :
            // Each cast names the concrete type the server call yields for that id; a mismatch
            // throws ClassCastException out of onSuccess. The locals are only bound, so handling
            // for a result goes right after its cast.
            PostMrhstMessageResp postMrhstMessageResp = (PostMrhstMessageResp)resp;
            break;
        case GETNOTICELIST :
            GetNoticeListResp getNoticeListResp = (GetNoticeListResp)resp;
            break;
        case POSTORGZNTUSERMESSAGE : 
            PostOrgnztuserMessageResp postOrgnztuserMessageResp = (PostOrgnztuserMessageResp)resp;
            break;
        case GETORGNZTUSERMESSAGELIST :
            GetOrgnztuserMessageListResp getOrgnztuserMessageListResp = (GetOrgnztuserMessageListResp)resp;
            break;
        case POSTDRIVERMESSAGE :
            PostDriverMessageResp postDriverMessageResp = (PostDriverMessageResp)resp;
            break;
        case GETDRIVERMESSAGELIST :
            GetDriverMessageListResp getDriverMessageListResp = (GetDriverMessageListResp)resp;
            break;
        case POSTMESSAGE :
            PostMessageResp postMessageResp = (PostMessageResp)resp;
            break;
        case GETMESSAGELIST :
            GetMessageListResp getMessageListResp = (GetMessageListResp)resp;
            break;
        case GETORGNZTUSERLIST :
            GetOrgnztuserListResp getOrgnztuserListResp = (GetOrgnztuserListResp)resp;
            break;
        case GETDRIVERLIST :
            GetDriverListResp getDriverListResp = (GetDriverListResp)resp;
            break;
        case GETSERVERINFOALL :
            // GETSERVERINFOALL and GETSERVERINFO both yield GetServerInfoResp, so the two cases
            // must stay separate for their results to be handled differently.
            GetServerInfoResp getServerInfoAllResp = (GetServerInfoResp)resp;
            break;
        case GETSERVERINFO :
            GetServerInfoResp getServerInfoResp = (GetServerInfoResp)resp;
            break;
        case GETCARALCLIMITMRHSTLIST :
            GetCaralcLimitMrhstListResp getCaralcLimitMrhstListResp = (GetCaralcLimitMrhstListResp)resp;
            break;
        case LOGOUT :
            // Cases that only break treat the response as a plain HCallResp. The success-code
            // check above is all the handling they get.
            break;
        case LOGIN :
            // The LOGIN response is the only one typed as PostSessionResp.
            PostSessionResp postSessionResp = (PostSessionResp)resp;
            break;
        case GETTODAYEXCCLC :
            GetTodayExcclcResp getTodayExcclcResp = (GetTodayExcclcResp)resp;
            break;
        case POSTMRHSTACCML :
            break;
        case GETMONTHEXCCLC :
            GetMonthExcclcResp getMonthExcclcResp = (GetMonthExcclcResp)resp;
            break;
        case GETDAYEXCCLC :
            GetDayExcclcResp getDayExcclcResp = (GetDayExcclcResp)resp;
            break;
        case GETRECEIPTSPAYLIST :
            GetReceiptsPayListResp getReceiptsPayListResp = (GetReceiptsPayListResp)resp;
            break;
        case POSTWITHDRAWACCML :
            break;
        case GETWITHDRAWACCMLFEE :
            GetWithdrawAccmlFeeResp getWithdrawAccmlFeeResp = (GetWithdrawAccmlFeeResp)resp;
            break;
        case GETCNSGNMCHRGELIST :
            GetCnsgnmChrgeListResp getCnsgnmChrgeListResp = (GetCnsgnmChrgeListResp)resp;
            break;
        case CANCELMERGEDCARDSETTLEMENT :
            break;
        case MERGECARDSETTLEMENT :
            // MERGECARDSETTLEMENT is the one card-settlement id with a typed result. Cancel,
            // revert and complete card calls all fall into the break-only group.
            CardSettleResp cardSettleResp = (CardSettleResp)resp;
            break;
        case GETCALLCOUNTS :
            GetCallCountsResp getCallCountsResp = (GetCallCountsResp)resp;
            break;
        case GETNEWCALLLIST :
            // New, complete, running, card, other-driver and driver call lists all share
            // GetCallListResp, so the PROTO id is the only way to tell which list arrived.
            GetCallListResp getNewCallListResp = (GetCallListResp)resp;
            break;
        case GETCOMPLETECALLLIST :
            GetCallListResp getCompleteCallListResp = (GetCallListResp)resp;
            break;
        case PUTOPENCALL :
            break;
        case GETRUNNINGCALLLIST :
            GetCallListResp getRunningCallListResp = (GetCallListResp)resp;
            break;
        case GETCALLPREVCARD :
            GetCallPrevCardResp getCallPrevCardResp = (GetCallPrevCardResp)resp;
            break;
        case GETCARDCALLLIST :
            GetCallListResp getCardCallListResp = (GetCallListResp)resp;
            break;
        case GETCALLPRECARDCANCEL :
            // GETCALLPRECARDCANCEL is cast to GetCallPrevCardResp, the same type as
            // GETCALLPREVCARD above.
            GetCallPrevCardResp getCallPreCardCancelResp = (GetCallPrevCardResp)resp;
            break;
        case PUTALLOTCANCELCALL :
            break;
        case PUTCALLSETLE :
            break;
        case GETCALLSETLE :
            GetCallSetleResp getCallSetleResp = (GetCallSetleResp)resp;
            break;
        case PUTCALLMEMO :
            break;
        case GETCALLCHGHSTLIST :
            GetCallChghstListResp getCallChghstListResp = (GetCallChghstListResp)resp;
            break;
        case GETCALL :
            GetCallResp getCallResp = (GetCallResp)resp;
            break;
        case RELEASECALLGRAB :
            break;
        case PUTREVERTCOMPLETECARDCALL :
            break;
        case PUTREVERTCOMPLETECALL :
            break;
        case POSTCOMPLETECALLMERGED :
            break;
        case PUTCOMPLETECALLCARD :
            break;
        case PUTCOMPLETECALL :
            break;
        case PUTRUNCALL :
            break;
        case PUTALLOTRUNCALL :
            break;
        case PUTPOINTRUNCALL :
            break;
        case PUTCALLFOODCHRGE :
            break;
        case PUTPICKUPCALL :
            break;
        case GETOTHERDRIVERCALLLIST :
            GetCallListResp getOtherDriverCallListResp = (GetCallListResp)resp;
            break;
        case GETDRIVERCALLLIST :
            GetCallListResp getDriverCallListResp = (GetCallListResp)resp;
            break;
        case GETINFO :
            GetDriverInfoResp getDriverInfoResp = (GetDriverInfoResp)resp;
            break;
        case PUTATTEND :
            break;
        case PUTCOORD :
            break;
        case GETSTATE :
            GetStateResp getStateResp = (GetStateResp)resp;
            break;
        case GETMRHSTMESSAGELIST :
            GetMrhstMessageListResp getMrhstMessageListResp = (GetMrhstMessageListResp)resp;
            break;
        case PUTTOASTMSG :
            break;

        }
        
        // Reached after any matched case and after an unmatched id alike.
        return true;
    }

    /**
     * Logs a warning with the raw request id, the code and the message, then toasts the message.
     * onSuccess calls it for non-success codes, and as the OnResultListener method it is also open
     * to WorkInThread. Toast.makeText needs a thread with a Looper, so callers must deliver this
     * on such a thread.
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        // The id is logged as the raw ordinal, not the PROTO name. For example, requestId 3, code
        // 9 and msg "x" log as "onFail: 3 , 9 , x".
        ULog.w(TAG, "onFail: " + requestId + " , " + code + " , " + msg);
        // Shows msg as given with LENGTH_SHORT on mContext. A request started before onCreate
        // would have a null context here.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
