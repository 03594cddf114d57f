/*
 * Runs as a popup screen. onCreate binds the views, fills the texts from intent extras and keeps
 * the MqttCall extra for the OK handler. It plays the message alarm when the alerting extra is
 * true. The click handlers are wired through the ButterKnife binding, and both end with finish, so
 * the popup closes whether or not OK starts another screen.
 */
package kr.velriza.rider.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.velriza.lib.app.audio.SoundPlayer;
import kr.velriza.lib.app.network.data.MqttCall;
import kr.velriza.lib.app.utils.UString;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.config.Define;
import kr.lantevo.lib.type.MQTT_MESSAGE_TYPE;

/**
 * 알림 팝업 (채팅, 공지 수신). The title, message and button texts come in the intent; an empty OK
 * text hides the OK button. OK opens the chat with the sender of a chat message, or the notice
 * list for a notice, and closes the popup; cancel only closes it.
 */
public class PopupActivity extends AppBaseActivity {

    private String TAG = PopupActivity.class.getSimpleName();

    @BindView(R.id.txt_title)   TextView txt_title;
    @BindView(R.id.txt_msg)     TextView txt_msg;
    @BindView(R.id.txt_ok)      TextView txt_ok;
    @BindView(R.id.txt_cancel)  TextView txt_cancel;

    private MqttCall mMqttCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_popup);
        ButterKnife.bind(this);
        // With this false, a touch outside the window leaves the popup open, so only the buttons
        // close it.
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        txt_title.setText(intent.getStringExtra(Define.EXT_SHOW_POP_TITLE));
        txt_msg.setText(intent.getStringExtra(Define.EXT_SHOW_POP_MSG));
        txt_cancel.setText(intent.getStringExtra(Define.EXT_SHOW_POP_CANCEL));

        String okText = intent.getStringExtra(Define.EXT_SHOW_POP_OK);
        if (UString.isEmpty(okText)) {
            txt_ok.setVisibility(View.GONE);
        } else {
            txt_ok.setText(okText);
        }

        // May be null when the intent carries no MqttCall; OK then only closes the popup.
        mMqttCall = (MqttCall) intent.getSerializableExtra(Define.EXT_SHOW_POP_MQTT);

        if (intent.getBooleanExtra(Define.EXT_SHOW_POP_ALERTING, false)) {
            SoundPlayer.getInstance().playMsgAlarm(this);
        }
    }

    @OnClick(R.id.txt_ok)
    public void onClickTxtOk() {
        if (mMqttCall != null) {
            // Message types other than 채팅 and 공지 start nothing, and the popup still closes.
            if (mMqttCall.getMESSAGE_TYPE() == MQTT_MESSAGE_TYPE.채팅.getCode()) {
                Intent intent = new Intent(this, MsgChatActivity.class);
                intent.putExtra(Define.EXT_CHAT_ID, mMqttCall.getTRNSMITER_ID());
                intent.putExtra(Define.EXT_CHAT_NAME, mMqttCall.getTRNSMITER_NM());
                // The sender type arrives as a string and is converted to an int for the chat
                // screen.
                intent.putExtra(Define.EXT_CHAT_OWNER, UString.convertToInt(mMqttCall.getTRNSMITER_SE()));
                startActivity(intent);
            } else if (mMqttCall.getMESSAGE_TYPE() == MQTT_MESSAGE_TYPE.공지.getCode()) {
                startActivity(new Intent(this, NoticeActivity.class));
            }
        }
        finish();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel() {
        finish();
    }
}
