/*
 * A message composer. Tapping send trims the input and passes it to the SendClick listener, unless
 * the text is empty or no listener is set. The view never clears itself: the text stays until
 * setMsgClear is called, and a second tap sends the same text again. showKeyboard focuses the
 * input and asks for the soft keyboard, or hides it.
 */
package kr.velriza.lib.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import kr.velriza.rider.app.R;

/**
 * Message input with a send button. Send hands a non-empty message to the SendClick listener; the
 * caller clears the input with setMsgClear once the message is posted.
 */
public class ChatSendView extends LinearLayout implements View.OnClickListener {

    public interface SendClick {
        void send(String text);
    }

    private EditText edt_msg;
    private SendClick mListener;

    public ChatSendView(Context context) {
        this(context, null);
    }

    public ChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.lib_v_chat_send, this, true);
        edt_msg = findViewById(R.id.lib_edt_msg);
        findViewById(R.id.lib_btn_send).setOnClickListener(this);
    }

    public void setSendClickListener(SendClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces or line breaks count as empty: "  " becomes "" and
        // nothing is sent, while "hi " is sent as "hi".
        String text = edt_msg.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && mListener != null) {
            mListener.send(text);
        }
    }

    public void setMsgClear() {
        edt_msg.setText("");
    }

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            edt_msg.requestFocus();
            // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
            imm.showSoftInput(edt_msg, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(edt_msg.getWindowToken(), 0);
        }
    }
}
