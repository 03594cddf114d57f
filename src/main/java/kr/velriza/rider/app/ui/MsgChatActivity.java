/*
 * Shows a chat with one counterpart whose id, name and owner code arrive as intent extras. The
 * owner code selects one of three parallel request families, DRVER, MRHST or any other code, for
 * loading history and posting messages. Every request reports back through onSuccess or onFail,
 * which update mList and refresh the adapter through setList. Idling at the top of the list loads
 * the next older page, keyed by the oldest loaded message id. A broadcast receiver appends MQTT
 * chat messages from the same counterpart.
 */
package kr.velriza.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.ChatSendView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Constants;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.MsgBoxAdapter;
import kr.lantevo.driver.api.resp.message.GetDriverMessageListResp;
import kr.lantevo.driver.api.resp.message.GetMrhstMessageListResp;
import kr.lantevo.driver.api.resp.message.GetOrgnztuserMessageListResp;
import kr.lantevo.driver.api.resp.message.PostDriverMessageResp;
import kr.lantevo.driver.api.resp.message.PostMrhstMessageResp;
import kr.lantevo.driver.api.resp.message.PostOrgnztuserMessageResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.MQTT_MESSAGE_TYPE;
import kr.lantevo.lib.type.OWNER_SE;

public class MsgChatActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, ChatSendView.SendClick {
  /**
   * A static handle to the live instance, set in onCreate and cleared in onDestroy, so code
   * outside this class can reach an open chat screen.
   */
  public static MsgChatActivity msgChatActivity;
  private String TAG = MsgChatActivity.class.getSimpleName();

  @BindView(R.id.layout_main) ConstraintLayout layout_main;
  @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
  @BindView(R.id.list_chat) ListView list_chat;
  @BindView(R.id.txt_nodata) TextView txt_nodata;
  @BindView(R.id.v_chat_send) ChatSendView v_chat_send;

  private Context mContext;

  private List<Message> mList = new ArrayList<>();
  private MsgBoxAdapter mAdapter;
  /**
   * -1 is the "nothing loaded yet" sentinel. A list response for a request made with -1 replaces
   * mList instead of prepending to it.
   */
  private Long mLastMsgId = -1L;

  public String mUserId;
  private String mUserName;
  /**
   * Stays -1 until it is read from the intent, and onCreate closes the screen if it is still -1.
   * It is compared with OWNER_SE codes to choose the endpoints.
   */
  public int OWNER_SE_CODE = -1;
  /**
   * Paging gate. It is cleared just before an older-page request so that repeated idle events at
   * the top send only one request. It is set again by the list response (true while fewer messages
   * are loaded than the total) or by onFail.
   */
  private boolean isMoreData = true;
  /**
   * True while row 0 is on screen. onScroll writes it and the idle handler reads it.
   */
  private boolean mFirstItemVisibleFlag = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_msg_chat);
    mContext = this;
    MsgChatActivity.msgChatActivity = this;
    ButterKnife.bind(this);

    // The receiver is not exported, so only this app's broadcasts reach it. It is registered
    // before the extras check so the unregister in onDestroy still matches when the activity
    // finishes at once.
    ContextCompat.registerReceiver(this, localBroadcastReceiver, new IntentFilter("kr.lantevo.app.config.PRIVATE_CHAT_BROADCAST"),
                                   ContextCompat.RECEIVER_NOT_EXPORTED);

    // 전달 데이터
    Intent intent = getIntent();
    OWNER_SE_CODE = intent.getIntExtra("ext_chat_owner", -1);
    mUserId = intent.getStringExtra("ext_chat_id");
    mUserName = intent.getStringExtra("ext_chat_name");

    // All three extras are required. If any is missing, a toast is shown and the screen closes
    // before initView, so no request is sent.
    if (UString.isEmpty(mUserId) || UString.isEmpty(mUserName) || OWNER_SE_CODE == -1) {
      Toast.makeText(mContext, "채팅 대상 아이디와 이름을 확인해 주세요.", Toast.LENGTH_SHORT).show();
      finish();
    } else {
      initView();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MsgChatActivity.msgChatActivity = null;
    unregisterReceiver(localBroadcastReceiver);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    v_chat_send.showKeyboard(false);
  }

  @Override
  public void onTitleClick(View v) {
    switch (v.getId()) {
      // The menu icon acts as back here, and other ids are ignored.
      case R.id.img_menu: onBackPressed(); break;
    }
  }

  @Override
  public void send(String msg) {
    // Same owner dispatch as the list requests: DRVER and MRHST have their own endpoints, and any
    // other code goes to the Orgzntuser endpoint.
    if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode())             requestPostDriverMessage(msg);
    else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode())        requestPostMrhstMessage(msg);
    else                                                       requestPostOrgzntuserMessage(msg);

  }
  // UI
  private void initTitleBar() {
    // msg_chat_title is a format string that takes the counterpart's name.
    v_titlebar.setTitle(String.format(getString(R.string.msg_chat_title), mUserName));
    v_titlebar.setTitleClickListener(this);
  }

  private void initView() {
    initTitleBar();

    v_chat_send.setSendClickListener(this);
    initList();

    // The first load passes mLastMsgId (-1) and asks for Define.CNT_PER_PAGE messages.
    if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode())             requestGetDriverMessageList(mLastMsgId, Define.CNT_PER_PAGE);
    else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode())        requestGetMrhstMessageList(mLastMsgId, Define.CNT_PER_PAGE);
    else                                                       requestGetOrgnztuserMessageList(mLastMsgId, Define.CNT_PER_PAGE);
  }

  private void initList() {
    // The adapter is created once, and setList later swaps its data.
    if (mAdapter == null)
      mAdapter = new MsgBoxAdapter(mContext);
    list_chat.setAdapter(mAdapter);

    list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load fires only when scrolling stops with the first row visible and isMoreData set, so
        // a fling that passes through the top triggers nothing.
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
          if (mFirstItemVisibleFlag) {
            if (isMoreData) {
              isMoreData = false;
              if (mList != null && mList.size() > 0) {
                list_chat.scrollListBy(50);

                // Index 0 holds the oldest loaded message, and its id is sent as lastMsgId. For
                // example, with ids 120 to 139 loaded, the request carries 120.
                if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode())             requestGetDriverMessageList(mList.get(0).getMessageid(), Define.CNT_PER_PAGE);
                else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode())        requestGetMrhstMessageList(mList.get(0).getMessageid(), Define.CNT_PER_PAGE);
                else                                                       requestGetOrgnztuserMessageList(mList.get(0).getMessageid(), Define.CNT_PER_PAGE);
              }
            }
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int first, int count, int total) {
        // Row 0 counts as visible only when at least one row is shown. An empty list reports count
        // 0, so it never pages.
        mFirstItemVisibleFlag = (count > 0) && (first == 0);
      }
    });
  }

  /**
   * oldId is the lastMsgId of the request that produced the data. -1, from a first load or from
   * addChat, scrolls to the newest message, while an older page keeps the current position.
   */
  private void setList(Long oldId) {
    if (mList == null || mList.size() == 0) list_chat.setVisibility(View.GONE);
    else                                    list_chat.setVisibility(View.VISIBLE);
    mAdapter.setList(mList);

    if (oldId == -1)
      scrollChatToBottom();

    // 마지막 메시지의 등록 시간을 읽음으로 기록
    if (mList != null && mList.size() > 0) {
      // The last element is the newest, because older pages go in at index 0 and new chats are
      // appended.
      Message msg = mList.get(mList.size()-1);
      if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode())             UMem.Inst.addDriverMsgRead(mContext, mUserId, msg.getRegdt());
      else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode()) {}     // 가맹점은 기록하지 않음
      else                                                       UMem.Inst.addAdminMsgRead(mContext, mUserId, msg.getRegdt());
    }
  }

  /**
   * A null message is ignored. Otherwise the message is appended and setList(-1L) scrolls to it
   * and updates the read time.
   */
  private void addChat(Message newItem) {
    if (newItem == null)
      return;
    if (mList == null)
      mList = new ArrayList<>();
    mList.add(newItem);
    setList(-1L);
  }

  private void scrollChatToBottom() {
    // Selection runs 500 ms later on a Handler for the calling thread, after the adapter's new
    // rows are in place. For example, with 3 rows it selects index 2.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        list_chat.setSelection(mAdapter.getCount() - 1);
      }
    }, 500);
  }


  // ****************************************************************************************************************************************************************************
  // 네트워크 요청
  // ****************************************************************************************************************************************************************************
  private void requestGetOrgnztuserMessageList(final Long lastMsgId, final Integer cntPerPage) {
    // lastMsgId goes into the request data under the same key that onSuccess reads, so onSuccess
    // can tell a first load (-1) from an older page.
    Bundle data = new Bundle();
    data.putLong("lastMsgId", lastMsgId);
    // The proto id is the PROTO ordinal, which onSuccess and onFail map back to choose their
    // branch.
    new WorkInThread(mContext, API.PROTO.GETORGNZTUSERMESSAGELIST.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        // The response is stored under "resp", the key that onSuccess casts to HCallResp, and an
        // IOException propagates out of doWork.
        GetOrgnztuserMessageListResp resp = AsyncRequest.getOrgnztuserMessageList( mUserId, lastMsgId, cntPerPage,
                                                                                    UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  private void requestPostOrgzntuserMessage(final String msg) {
    // Posts store no lastMsgId, and their success branches do not read it.
    Bundle data = new Bundle();
    new WorkInThread(mContext, API.PROTO.POSTORGZNTUSERMESSAGE.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        PostOrgnztuserMessageResp resp = AsyncRequest.postOrgzntuserMessage( mUserId, msg, UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  private void requestGetDriverMessageList(final Long lastMsgId, final Integer cntPerPage) {
    Bundle data = new Bundle();
    data.putLong("lastMsgId", lastMsgId);
    new WorkInThread(mContext, API.PROTO.GETDRIVERMESSAGELIST.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        GetDriverMessageListResp resp = AsyncRequest.getDriverMessageList( mUserId, lastMsgId, cntPerPage,
                                                                            UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  private void requestPostDriverMessage(final String msg) {
    Bundle data = new Bundle();
    new WorkInThread(mContext, API.PROTO.POSTDRIVERMESSAGE.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        PostDriverMessageResp resp = AsyncRequest.postDriverMessage( mUserId, msg, UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  private void requestGetMrhstMessageList(final Long lastMsgId, final Integer cntPerPage) {
    Bundle data = new Bundle();
    data.putLong("lastMsgId", lastMsgId);
    new WorkInThread(mContext, API.PROTO.GETMRHSTMESSAGELIST.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        // MRHST endpoints take a numeric id, so mUserId must parse as a long or Long.valueOf
        // throws NumberFormatException.
        GetMrhstMessageListResp resp = AsyncRequest.getMrhstMessageList( Long.valueOf(mUserId), lastMsgId, cntPerPage,
                                                                          UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  private void requestPostMrhstMessage(final String msg) {
    Bundle data = new Bundle();
    new WorkInThread(mContext, API.PROTO.POSTMRHSTMESSAGE.ordinal(), this) {
      @Override
      public void doWork(Bundle result) throws IOException {
        PostMrhstMessageResp resp = AsyncRequest.postMrhstMessage( Long.valueOf(mUserId), msg, UMem.Inst.getSessionId());
        result.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }

  @Override
  public boolean onSuccess(int protoId, Bundle result) {
    // Every response is first read as the shared HCallResp, and any non-success code goes to
    // onFail instead of the per-proto branch.
    HCallResp resp = (HCallResp) result.getSerializable("resp");
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(protoId, resp.getCode(), resp.getMsg());
      return true;
    }

    switch (API.PROTO.valueOf(protoId)) {
      case GETORGNZTUSERMESSAGELIST:
        GetOrgnztuserMessageListResp orgnztuserMessagesResp = (GetOrgnztuserMessageListResp) resp;
        Long oldId = result.getLong("lastMsgId");
        if (orgnztuserMessagesResp.getMessages() != null) {
          // A first load replaces the list, and an older page is inserted at the front to keep
          // oldest-first order. A null page leaves mList unchanged.
          if (oldId == -1L)
            mList = orgnztuserMessagesResp.getMessages();
          else
            mList.addAll(0, orgnztuserMessagesResp.getMessages());
        }
        // More pages remain while the loaded count is below the server's total. For example, 20 of
        // 45 keeps paging on, while 45 of 45 or a null total turns it off.
        if (orgnztuserMessagesResp.getTotalCount() != null && mList != null && mList.size() < orgnztuserMessagesResp.getTotalCount()) isMoreData = true;
        else                                                                                               isMoreData = false;
        // Passing the request's lastMsgId means only a first load scrolls to the bottom.
        setList(oldId);
      break;

      case POSTORGZNTUSERMESSAGE:
        PostOrgnztuserMessageResp postOrgnztuserResp = (PostOrgnztuserMessageResp) resp;
        // The message returned in the response is appended and the input cleared only on success,
        // so a failed send keeps the typed text.
        addChat(postOrgnztuserResp.getMessage());
        v_chat_send.setMsgClear();
      break;

      case GETDRIVERMESSAGELIST:
        GetDriverMessageListResp driverMessagesResp = (GetDriverMessageListResp) resp;
        Long driverOldId = result.getLong("lastMsgId");
        if (driverOldId == -1L)
          mList = driverMessagesResp.getMessages();
        else
          mList.addAll(0, driverMessagesResp.getMessages());
        if (driverMessagesResp.getTotalCount() != null && mList != null && mList.size() < driverMessagesResp.getTotalCount()) isMoreData = true;
        else                                                                                               isMoreData = false;
        setList(driverOldId);
      break;

      case POSTDRIVERMESSAGE:
        PostDriverMessageResp postDriverResp = (PostDriverMessageResp) resp;
        addChat(postDriverResp.getMessage());
        v_chat_send.setMsgClear();
      break;

      case GETMRHSTMESSAGELIST:
        GetMrhstMessageListResp mrhstMessagesResp = (GetMrhstMessageListResp) resp;
        Long mrhstOldId = result.getLong("lastMsgId");
        if (mrhstOldId == -1L)
          mList = mrhstMessagesResp.getMessages();
        else
          mList.addAll(0, mrhstMessagesResp.getMessages());

        if (mrhstMessagesResp.getTotalCount() != null && mList != null && mList.size() < mrhstMessagesResp.getTotalCount()) isMoreData = true;
        else                                                                                               isMoreData = false;

        setList(mrhstOldId);
      break;

      case POSTMRHSTMESSAGE:
        PostMrhstMessageResp postMrhstResp = (PostMrhstMessageResp) resp;
        addChat(postMrhstResp.getMessage());
        v_chat_send.setMsgClear();
      break;
    }
    return true;
  }

  @Override
  public void onFail(int protoId, int code, String msg) {
    ULog.w(TAG, "onFail: " + protoId + " , " + code + " , " + msg);
    // 401 forces a re-login; any other failure shows the server message. A failed page request
    // leaves older messages to load on the next scroll.
    if (protoId != API.PROTO.POSTORGZNTUSERMESSAGE.ordinal() && protoId != API.PROTO.POSTDRIVERMESSAGE.ordinal()
        && protoId != API.PROTO.POSTMRHSTMESSAGE.ordinal()) isMoreData = true;
    if (code == 401)     onForceReLogin();
    else                 Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
  }

  // ****************************************************************************************************************************************************************************
  // 수신 리시버
  // ****************************************************************************************************************************************************************************
  private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String topic = intent.getStringExtra("topic");
      int msgtype = intent.getIntExtra("msg_type", -1);
      // Only chat-type messages on a topic containing TOPIC_DELIVERY_ETC are considered, and the
      // rest are dropped.
      if (topic != null && topic.contains(Constants.TOPIC_DELIVERY_ETC) && msgtype == MQTT_MESSAGE_TYPE.채팅.getCode()) {
        MqttCall data = (MqttCall) intent.getSerializableExtra("mqtt");
        // The message is added only if its sender id equals mUserId. MqttUtil turns the payload
        // into a Message so it follows the same addChat path as a posted message.
        if (data != null && mUserId != null && mUserId.equals(data.getTRNSMITER_ID()))
          addChat(MqttUtil.convertMsgFromMqtt(data));
      }
    }
  };
}
