/*
 * Shows a messaging screen with three tabs: an admin contact list, a group chat, and an optional
 * driver contact list. Every tab switch goes through changeTab. It shows either the shared
 * recycler or the chat list with its send bar, and it requests data only when that tab's cached
 * list is empty. The admin and driver lists share one MsgUserAdapter, picked by mode 0 or 1. Each
 * server call runs in a WorkInThread tagged with a proto id, and the result returns to onSuccess,
 * which routes by that id, or to onFail. A receiver registered in onCreate and removed in
 * onDestroy adds group chat messages from other senders and switches to the group tab.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.network.data.MqttUtil;
import kr.velriza.lib.app.ui.view.ChatSendView;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.lib.app.utils.VerticalSpaceItemDecoration;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Constants;
import kr.velriza.rider.app.config.Define;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.config.UPref;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.adapter.MsgBoxAdapter;
import kr.velriza.rider.app.ui.adapter.MsgUserAdapter;
import kr.lantevo.driver.api.resp.message.GetMessageListResp;
import kr.lantevo.driver.api.resp.message.PostMessageResp;
import kr.lantevo.driver.api.resp.user.GetDriverListResp;
import kr.lantevo.driver.api.resp.user.GetOrgnztuserListResp;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.resp.message.Message;
import kr.lantevo.lib.api.resp.user.Driver;
import kr.lantevo.lib.api.resp.user.OrgnztUser;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.MQTT_MESSAGE_TYPE;
import kr.lantevo.lib.type.OWNER_SE;

public class MsgUserActivity extends AppBaseActivity implements WorkInThread.OnResultListener,
		TitleBarView.TitleClickListener, ChatSendView.SendClick {

	private String TAG = MsgUserActivity.class.getSimpleName();

	@BindView(R.id.layout_main)
	ConstraintLayout layout_main;

	@BindView(R.id.v_titlebar)
	TitleBarView v_titlebar;

	@BindView(R.id.txt_admin_msg)
	TextView txt_admin_msg;

	@BindView(R.id.txt_group_msg)
	TextView txt_group_msg;

	@BindView(R.id.txt_privacy_msg)
	TextView txt_privacy_msg;

	@BindView(R.id.recycler_user)
	EmptyViewRecyclerView recycler_user;

	@BindView(R.id.txt_nodata)
	TextView txt_nodata;

	@BindView(R.id.layout_chat)
	LinearLayout layout_chat;

	@BindView(R.id.list_chat)
	ListView list_chat;

	@BindView(R.id.v_chat_send)
	ChatSendView v_chat_send;

	private Context mContext;
	/**
	 * These are cached lists. When one is empty, changeTab sends a fresh request instead of
	 * reusing it.
	 */
	private List<OrgnztUser> mListOrgnztUser = new ArrayList<>();
	private List<Driver> mListDriver = new ArrayList<>();
	/**
	 * Older pages are inserted at index 0 and new messages are appended at the end. Index 0
	 * therefore supplies the paging cursor, and the last item's regdt is saved as the last-read
	 * time.
	 */
	private List<Message> mListChat = new ArrayList<>();
	private MsgUserAdapter msgUserAdapter;
	private MsgBoxAdapter msgBoxAdapter;
	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to an instance only while this screen
	 * exists.
	 */
	public static MsgUserActivity msgUserActivity = null;

	/**
	 * The tab constants double as indices into the tabs array, which is how changeTab picks the
	 * one to highlight.
	 */
	public static final int TAB_ADMIN = 0;
	public static final int TAB_GROUP_CHAT = 1;
	public static final int TAB_PRIVACY = 2;

	/**
	 * Read from the intent extra and applied again in every onResume, so returning to the screen
	 * runs changeTab for the same tab.
	 */
	private int currentTab = TAB_ADMIN;
	private View[] tabs;
	/**
	 * A value of -1 means there is no cursor. It marks a first group chat load, and onSuccess and
	 * setList read it as "replace the list and scroll to the bottom".
	 */
	private Long mLastMsgId = -1L;
	/**
	 * True while row 0 of the chat list is on screen. It is set in onScroll and read when
	 * scrolling stops.
	 */
	private boolean mFirstItemVisibleFlag = false;
	/**
	 * True while fewer messages are held than the server's total count. It is cleared before a
	 * page request, so one idle scroll event starts at most one load.
	 */
	private boolean isMoreData = false;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_msg_admin_list);
		mContext = this;
		msgUserActivity = this;
		ButterKnife.bind(this);

		// A missing extra opens the admin tab.
		currentTab = getIntent().getIntExtra("ext_chat_user_tab_index", TAB_ADMIN);

		initView();

		// RECEIVER_NOT_EXPORTED keeps the receiver from being reached by other apps. The matching
		// unregister is in onDestroy.
		ContextCompat.registerReceiver(this, localBroadcastReceiver, new IntentFilter("kr.lantevo.shop.config.GROUP_CHAT_BROADCAST"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Also runs after returning from MsgChatActivity, which refreshes the tab highlight and
		// the new badges through setNewTag.
		changeTab(currentTab);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		msgUserActivity = null;
		unregisterReceiver(localBroadcastReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the chat keyboard when the screen is left.
		v_chat_send.showKeyboard(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// returning from the chat screen
		if (requestCode == Define.REQ_CALL_MSG_CHAT) {
			// Only redraws the existing rows; the cached lists are not fetched again.
			msgUserAdapter.notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * TitleBarView.TitleClickListener - start
	 *
	 * @param view
	 */
	@Override
	public void onTitleClick(View view) {

		// Only the menu icon is handled, and it acts as back.
		if (view.getId() == R.id.img_menu) {
			onBackPressed();
		}
	}

	/**
	 * TitleBarView.TitleClickListener - end
	 */


	/**
	 * ChatSendView.SendClick - start
	 *
	 * @param text
	 */
	@Override
	public void send(String text) {

		// The input is cleared only after the server accepts the message (see POSTMESSAGE in
		// onSuccess).
		requestPostMessage(text);

	}

	/**
	 * ChatSendView.SendClick - end
	 */


	/**
	 * 관리자, 그룹채팅, 개인채팅
	 */
	@OnClick(R.id.txt_admin_msg)
	public void onClickTxtAdminMsg() {
		changeTab(TAB_ADMIN);
	}

	@OnClick(R.id.txt_group_msg)
	public void onClickTxtGroupMsg() {
		changeTab(TAB_GROUP_CHAT);
	}

	@OnClick(R.id.txt_privacy_msg)
	public void onClickTxtPrivacyMsg() {
		changeTab(TAB_PRIVACY);
	}

	/**
	 * Opens a one-to-one chat with an admin user. Request code Define.REQ_CALL_MSG_CHAT triggers
	 * the refresh in onActivityResult.
	 */
	public void onClickAdminItem(OrgnztUser data) {
		Intent intent = new Intent(mContext, MsgChatActivity.class);
		intent.putExtra("ext_chat_id", data.getUserid());
		// The owner code separates an admin partner (BHF) from a driver partner (DRVER in
		// onClickDriveritem), while both use the same three extras.
		intent.putExtra("ext_chat_owner", OWNER_SE.BHF.getCode());
		intent.putExtra("ext_chat_name", data.getUsernm());
		startActivityForResult(intent, Define.REQ_CALL_MSG_CHAT);
	}

	public void onClickDriveritem(Driver data) {
		Intent intent = new Intent(mContext, MsgChatActivity.class);
		intent.putExtra("ext_chat_id", data.getDrverId());
		intent.putExtra("ext_chat_owner", OWNER_SE.DRVER.getCode());
		intent.putExtra("ext_chat_name", data.getDrverNm());
		startActivityForResult(intent, Define.REQ_CALL_MSG_CHAT);
	}

	private void initTitleBar() {
		v_titlebar.setTitleClickListener(this);


	}

	private void initView() {
		initTitleBar();
		initRecyclerView();

		v_chat_send.setSendClickListener(this);

		// The privacy tab exists only when the "Y" flag is set. Otherwise tabs has two entries,
		// and changeTab(TAB_PRIVACY) still shows the driver list, just without any tab highlighted.
		if ("Y".equals(UMem.Inst.getShowDriverPhone())) {
			tabs = new View[]{txt_admin_msg, txt_group_msg, txt_privacy_msg};
		} else {
			txt_privacy_msg.setVisibility(View.GONE);
			tabs = new View[]{txt_admin_msg, txt_group_msg};
		}
	}

	private void initRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recycler_user.setLayoutManager(layoutManager);
		// txt_nodata is shared with the chat tab, and setList hides it there.
		recycler_user.setEmptyView(txt_nodata);

		recycler_user.setItemAnimator(new DefaultItemAnimator());

		// Adapters are created once and reused if this runs again. The decoration count check
		// likewise keeps the spacing from stacking.
		if (msgUserAdapter == null) {
			msgUserAdapter = new MsgUserAdapter(mContext);
			msgUserAdapter.setHasStableIds(true);
		}
		recycler_user.setAdapter(msgUserAdapter);

		if (recycler_user.getItemDecorationCount() == 0) {
			recycler_user.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp6)));
		}

		if (msgBoxAdapter == null) {
			msgBoxAdapter = new MsgBoxAdapter(mContext);
		}
		list_chat.setAdapter(msgBoxAdapter);
		list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// More messages load only when scrolling stops with the first row visible, so the
				// user has to pull the list to its top.
				if (scrollState == SCROLL_STATE_IDLE) {

					//처음 메세지가 업데이트될 경우가 아닌, 사용자가 list 를 끌어 데이터를 더 불러와야 하는 경우
					if (mFirstItemVisibleFlag && isMoreData) {
						isMoreData = false;

						isMoreData = false;
						if (mListChat != null && mListChat.size() > 0) {

							// The message id at index 0 is the cursor, and onSuccess prepends the
							// response. Example: with 20 messages held and a total of 45, reaching
							// the top requests the page before the oldest id. After it is
							// prepended, isMoreData becomes true again only if the list is still
							// below 45.
							requestGetMessageList(mListChat.get(0).getMessageid(), Define.CNT_PER_PAGE);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Requiring totalItemCount > 0 keeps an empty list from counting as scrolled to
				// the top.
				mFirstItemVisibleFlag =
						(totalItemCount > 0) && (firstVisibleItem == 0);
			}
		});
	}

	private void changeTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			TextView v = (TextView) tabs[i];
			if (i == position) {
				v.setSelected(true);
				v.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
			} else {
				v.setSelected(false);
				v.setTextColor(mContext.getResources().getColor(R.color.c_283259));
			}
		}

		/**
		 * 초기화
		 */
		v_chat_send.setVisibility(View.GONE);
		// All three areas start hidden so that each branch shows only its own views.
		layout_chat.setVisibility(View.GONE);
		recycler_user.setVisibility(View.GONE);

		// Stored before the branches, so the receiver's currentTab check sees the new tab even
		// while a request is still pending.
		currentTab = position;

		if (position == TAB_ADMIN) { // 관리자 메세지

			recycler_user.setVisibility(View.VISIBLE);


			/**
			 * 본사
			 * 1. api request
			 * 2. list setting
			 */
			if (mListOrgnztUser == null || mListOrgnztUser.size() == 0) {
				requestgetOrgnztUserList("");
			} else {
				// Mode 0 shows the admin users. The driver branch passes its list as the second
				// argument with mode 1.
				msgUserAdapter.setList(mListOrgnztUser, null, 0);
			}

			v_chat_send.showKeyboard(false);

		} else if (position == TAB_GROUP_CHAT) {

			v_chat_send.setVisibility(View.VISIBLE);
			layout_chat.setVisibility(View.VISIBLE);

			//그룹 채팅
			if (mListChat == null || mListChat.size() == 0) {
				// With mLastMsgId still -1 this is a first load. Later visits to the tab reuse the
				// cached messages and only scroll to the bottom.
				requestGetMessageList(mLastMsgId, Define.CNT_PER_PAGE);
			} else {
				setList(-1L);
			}

			// The keyboard opens only for the group chat, and the other tabs close it.
			v_chat_send.showKeyboard(true);
		} else if (position == TAB_PRIVACY) {

			recycler_user.setVisibility(View.VISIBLE);

			/**
			 * 기사님
			 */
			if (mListDriver == null || mListDriver.size() == 0) {
				requestGetDriverList();
			} else {
				msgUserAdapter.setList(null, mListDriver, 1);
			}

			v_chat_send.showKeyboard(false);
		}

		setNewTag();
	}


	private void setNewTag() {
		// Admin and driver badges come from UMem flags. The group badge compares the latest
		// message time with the time saved by setList.
		if (UMem.Inst.checkAdminMsgNew()) {

			txt_admin_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_new, 0);
		} else {
			txt_admin_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (UMem.Inst.getLatestMsgTime() != null
				&& UMem.Inst.getLatestMsgTime() > UPref.getLong(mContext, UPref.LongKey.LAST_MSG_TIME)) {
			txt_group_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_new, 0);
		} else {
			txt_group_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (UMem.Inst.checkDriverMsgNew()) {
			txt_privacy_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_new, 0);
		} else {
			txt_privacy_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

	}

	private void setList(Long lastId) {

		// txt_nodata is hidden in both cases, so an empty chat only hides list_chat.
		if (mListChat == null || mListChat.size() == 0) {
			list_chat.setVisibility(View.GONE);
			txt_nodata.setVisibility(View.GONE);
		} else {
			list_chat.setVisibility(View.VISIBLE);
			txt_nodata.setVisibility(View.GONE);
		}

		msgBoxAdapter.setList(mListChat);

		// Only first loads and new messages (-1) jump to the bottom. A prepended older page does
		// not scroll.
		if (lastId == -1L) {
			scrollChatToBottom();
		}

		if (mListChat != null
				&& mListChat.size() > 0) {

			Message info = mListChat.get(mListChat.size() - 1); // 그룹채팅은 인댁스의 마지막 아이템 의 (regdt)시간을 참고

			// Saving the newest message's time marks the group chat as read for setNewTag.
			UPref.setLong(mContext, UPref.LongKey.LAST_MSG_TIME, info.getRegdt());

			txt_group_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void addChat(Message message) {
		// Null messages are ignored, and a null list is recreated so the append cannot fail.
		if (message == null) return;
		if (mListChat == null) {
			mListChat = new ArrayList<>();
		}

		mListChat.add(message);

		setList(-1L);
	}

	private void scrollChatToBottom() {
		// Posted with a 500 ms delay instead of run at once, so the selection is applied after the
		// list update. With an empty adapter the index is -1.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				list_chat.setSelection(msgBoxAdapter.getCount() - 1);
			}
		}, 500);
	}

	private void requestgetOrgnztUserList(String lastId) {
		Bundle data = new Bundle();
		// The proto ordinal tells onSuccess which response type to expect. setProgress(true) with
		// the message asks WorkInThread to show progress while the call runs.
		new WorkInThread(mContext, API.PROTO.GETORGNZTUSERLIST.ordinal(), this) {

			@Override
			public void doWork(Bundle data) throws IOException {
				// doWork puts its result under "resp", the key that onSuccess reads.
				data.putSerializable("resp", AsyncRequest.getOrgnztuserList(UMem.Inst.getSessionId()));
			}
		}.setData(data)
				.setProgress(true)
				.setMessage("요청중입니다...")
				.start();
	}

	private void requestGetDriverList() {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.GETDRIVERLIST.ordinal(), this) {

			@Override
			public void doWork(Bundle data) throws IOException {
				data.putSerializable("resp", AsyncRequest.getDriverList(UMem.Inst.getSessionId()));
			}
		}.setData(data)
				.setProgress(true)
				.setMessage("요청중입니다...")
				.start();
	}

	private void requestGetMessageList(final Long lastMsgId, final Integer cntPerPage) {
		Bundle workData = new Bundle();
		// The cursor goes into the work bundle so that onSuccess can tell a first load (-1) from
		// an older page.
		workData.putLong("lastMsgId", lastMsgId);
		new WorkInThread(mContext, API.PROTO.GETMESSAGELIST.ordinal(), this) {

			@Override
			public void doWork(Bundle data) throws IOException {
				data.putSerializable("resp", AsyncRequest.getMessageList(lastMsgId, cntPerPage, UMem.Inst.getSessionId()));
			}
		}.setData(workData)
				.setProgress(true)
				.setMessage("요청중입니다...")
				.start();
	}

	private void requestPostMessage(final String message) {
		Bundle data = new Bundle();
		new WorkInThread(mContext, API.PROTO.POSTMESSAGE.ordinal(), this) {

			@Override
			public void doWork(Bundle data) throws IOException {
				data.putSerializable("resp", AsyncRequest.postMessage(message, UMem.Inst.getSessionId()));
			}
		}.setData(data)
				.setProgress(true)
				.setMessage("요청중입니다...")
				.start();
	}

	/*
	   메소드명  : onSuccess
	   기능설명  : WorkInThread 의 OnResultListener.onSuccess 메소드 오버라이드
				   http 요청에 대한 응답이 성공 되었을 때
	   param : protoId(요청에 대한 ID), work(Bundle 로 리턴된 데이터)
	   return : boolean(모두 true 로 반환)
	*/
	@Override
	public boolean onSuccess(int protoId, Bundle work) {
		// Each request stores its response under "resp", and every response type is handled as an
		// HCallResp.
		HCallResp resp = (HCallResp) work.getSerializable("resp");

		// 서버 에러 발생
		if (resp.getCode() != Validation.SUCCESS.getCode()) {
			// Any non-success server code goes to onFail, so a 401 from the server also forces a
			// new login.
			onFail(protoId, resp.getCode(), resp.getMsg());
			return true;
		}

		// valueOf maps the ordinal given when the request started back to its proto.
		switch (API.PROTO.valueOf(protoId)) {
			case GETORGNZTUSERLIST: // 본사 정보
				GetOrgnztuserListResp orgnztuserListResp = (GetOrgnztuserListResp) resp;
				// Replaces the cache and copies it to UMem. Mode 0 of the adapter shows admin
				// users.
				mListOrgnztUser = orgnztuserListResp.getUsers();

				UMem.Inst.setOrgnztUsers(orgnztuserListResp.getUsers());

				msgUserAdapter.setList(mListOrgnztUser, null, 0);
				break;

			case GETDRIVERLIST: // 기사님 정보
				GetDriverListResp getDriverListResp = (GetDriverListResp) resp;
				mListDriver = getDriverListResp.getDrivers();

				UMem.Inst.setmDriverUsers(getDriverListResp.getDrivers());

				msgUserAdapter.setList(null, mListDriver, 1);
				break;

			case GETMESSAGELIST:
				GetMessageListResp getMessageListResp = (GetMessageListResp) resp;
				// Read back from the work bundle; it is -1 for a first load.
				Long lastMsgId = work.getLong("lastMsgId");

				if (getMessageListResp.getMessages() != null) {
					// A first load replaces the list. A cursor load prepends the older page, so
					// index 0 stays the oldest.
					if (lastMsgId == -1L) {
						mListChat = getMessageListResp.getMessages();
					} else {
						mListChat.addAll(0, getMessageListResp.getMessages());
					}
				}

				// More pages exist while the held count is below the total. Example: a total of 45
				// with 40 held gives true; 45 held, or no total, gives false.
				if (getMessageListResp.getTotalCount() != null
						&& mListChat != null && mListChat.size() < getMessageListResp.getTotalCount()) {
					isMoreData = true;
				} else {
					isMoreData = false;
				}

				setList(lastMsgId);

				break;

			case POSTMESSAGE:
				PostMessageResp postMessageResp = (PostMessageResp) resp;
				// The sent message is added from the server response, and the receiver skips
				// echoes of the user's own messages, so it is not added twice.
				addChat(postMessageResp.getMessage());
				v_chat_send.setMsgClear();
				break;
		}

		return true;
	}


	/*
		메소드명  : onFail
		기능설명  : WorkInThread 의 OnResultListener.onFail 메소드 오버라이드
					http 요청에 대한 응답이 실패 되었을 때
		param : protoId(요청에 대한 ID), code, message
		return : None
	*/
	@Override
	public void onFail(int protoId, int code, String message) {

		ULog.w(TAG, "code: " + code + ", message : " + message);

		// A 401 forces a new login through onForceReLogin. Other codes show the server message as
		// a toast.
		if (code == 401) {
			onForceReLogin();
		} else {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	}


	private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String topic = intent.getStringExtra("topic");
			int msg_type = intent.getIntExtra("msg_type", -1);

			// Only chat-type messages on a topic containing TOPIC_DELIVERY_ETC are handled;
			// everything else is ignored.
			if (topic != null && topic.contains(Constants.TOPIC_DELIVERY_ETC)) {

				if (msg_type == MQTT_MESSAGE_TYPE.채팅.getCode()) {

					MqttCall mqttCall = (MqttCall) intent.getSerializableExtra("mqtt");

					// own messages are already added from the post response
					if (mqttCall.getTRNSMITER_ID().equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID))) {
						return;
					} else {

						// Switches to the group tab before adding the message. If the chat cache
						// is empty, changeTab starts a first load whose response later replaces
						// the list.
						if(currentTab != TAB_GROUP_CHAT){
							changeTab(TAB_GROUP_CHAT);
						}

						addChat(MqttUtil.convertMsgFromMqtt(mqttCall));
					}
				}
			}
		}
	};


}
