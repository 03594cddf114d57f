/*
 * A menu dialog that either sends a preset message to one shop or opens a direct chat with it.
 * Each timed menu button builds its text from a string resource plus a fixed suffix. It posts that
 * text through WorkInThread, which shows a progress message and reports back to this dialog as its
 * OnResultListener. onSuccess() checks the response code: non-success codes are handed to
 * onFail(), which logs the failure and shows a toast, and success shows a toast and closes the
 * menu. The direct option closes the menu and opens MsgChatActivity for the shop.
 */
package kr.velriza.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.velriza.lib.app.network.WorkInThread;
import kr.velriza.lib.app.utils.ULog;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.UMem;
import kr.velriza.rider.app.network.API;
import kr.velriza.rider.app.network.AsyncRequest;
import kr.velriza.rider.app.ui.MsgChatActivity;
import kr.lantevo.lib.api.resp.HCallResp;
import kr.lantevo.lib.api.validation.Validation;
import kr.lantevo.lib.type.OWNER_SE;

public class ShopMsgMenuDialog extends Dialog implements
        DialogInterface.OnDismissListener, WorkInThread.OnResultListener {

	private String TAG = ShopMsgMenuDialog.class.getSimpleName();
	private Context mContext;
	/**
	 * Parsed with Long.valueOf for each message request, so it must be a decimal number string;
	 * Long.valueOf throws NumberFormatException otherwise, including for the null left by the
	 * theme constructor.
	 */
	private String mShopId;
	private String mShopName;

	public ShopMsgMenuDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		init();
	}

	public ShopMsgMenuDialog(Context context, String shopId, String shopName) {
		super(context);
		mContext = context;
		mShopId = shopId;
		mShopName = shopName;
		init();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(TAG, "onDismiss");
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Unlike the other dialogs here, a touch outside closes this menu.
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		setOnDismissListener(this);
		setContentView(R.layout.d_shop_message_menu);

		ButterKnife.bind(this);

		initView();

		show();
	}

	/**
	 * All of the menu's content comes from the layout, so there is nothing to set up here.
	 */
	private void initView() {

	}

	@OnClick(R.id.img_close)
	public void onClickImgClose() {
		dismiss();
	}

	@OnClick(R.id.menu_3)
	public void onClickMenu3() {
		// Each timed button sends its own string resource with the same suffix appended, for
		// example shop_msg_3 followed by the suffix.
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_3)+" 예정입니다.");
	}

	@OnClick(R.id.menu_5)
	public void onClickMenu5() {
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_5)+" 예정입니다.");
	}

	@OnClick(R.id.menu_7)
	public void onClickMenu7() {
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_7)+" 예정입니다.");
	}

	@OnClick(R.id.menu_10)
	public void onClickMenu10() {
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_10)+" 예정입니다.");
	}

	@OnClick(R.id.menu_15)
	public void onClickMenu15() {
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_15)+" 예정입니다.");
	}

	@OnClick(R.id.menu_20)
	public void onClickMenu20() {
		requestPostMrhstMessage(mContext.getString(R.string.shop_msg_20)+" 예정입니다.");
	}

	@OnClick(R.id.menu_direct)
	public void onClickMenuDirect() {
		// Closing first means the menu does not remain behind the chat screen.
		dismiss();
		Intent intent = new Intent(mContext, MsgChatActivity.class);
		intent.putExtra("ext_chat_id", mShopId);
		// The owner code marks the chat partner as a shop (OWNER_SE.MRHST), and the chat id is the
		// shop id.
		intent.putExtra("ext_chat_owner", OWNER_SE.MRHST.getCode());
		intent.putExtra("ext_chat_name", mShopName);
		mContext.startActivity(intent);
	}

	private void requestPostMrhstMessage(String msg) {
		// doWork() stores the server response under "resp", the key that onSuccess() reads.
		Bundle bundle = new Bundle();
		(new WorkInThread(mContext, API.PROTO.POSTMRHSTMESSAGE.ordinal(), this) {
			@Override
			public void doWork(Bundle bundle) throws IOException {
				// The session id is read from UMem.Inst each time a request runs.
				bundle.putSerializable("resp", AsyncRequest.postMrhstMessage(Long.valueOf(mShopId), msg,
						UMem.Inst.getSessionId()));
			}
		}).setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
	}

	@Override
	public boolean onSuccess(int protoId, Bundle bundle) {
		HCallResp resp = (HCallResp) bundle.getSerializable("resp");
		// A response whose code is not Validation.SUCCESS is treated as a failure and passed to
		// onFail() along with the server's message.
		if (resp.getCode() != Validation.SUCCESS.getCode()) {
			onFail(protoId, resp.getCode(), resp.getMsg());
			return true;
		}

		// Only POSTMRHSTMESSAGE has a success action; results for any other protocol id are
		// ignored.
		switch (API.PROTO.valueOf(protoId)) {
			case POSTMRHSTMESSAGE:
				Toast.makeText(mContext, "메시지를 보냈습니다.", Toast.LENGTH_LONG).show();
				// The menu closes only on success, so after a failure it stays open for another
				// try.
				dismiss();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onFail(int protoId, int code, String msg) {
		// Also reached from onSuccess() for non-success codes; it logs the protocol id, code and
		// message, then shows a fixed failure toast and leaves the dialog open.
		ULog.w(TAG, "onFail: " + protoId + " , " + code + " , " + msg);
		Toast.makeText(mContext,"메시지 전송에 실패했습니다." + "\n다시 시도해 주세요." ,Toast.LENGTH_LONG).show();
	}
}
