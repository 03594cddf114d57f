/*
 * Wires a MsgChatActivity to its layout. The constructor finds the root layout, title bar, chat
 * list, empty-data text and send view by id and stores each one in the activity's fields. It sets
 * no listeners, so unbind only nulls those fields, and it throws on a second call.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.ChatSendView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class MsgChatActivity_ViewBinding implements Unbinder {
  private MsgChatActivity target;

  public MsgChatActivity_ViewBinding(MsgChatActivity target) {
    // Searches from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MsgChatActivity_ViewBinding(MsgChatActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch shows up when binding.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.list_chat = Utils.findRequiredViewAsType(source, R.id.list_chat, "field 'list_chat'", ListView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.v_chat_send = Utils.findRequiredViewAsType(source, R.id.v_chat_send, "field 'v_chat_send'", ChatSendView.class);
  }

  @Override
  public void unbind() {
    MsgChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.v_titlebar = null;
    target.list_chat = null;
    target.txt_nodata = null;
    target.v_chat_send = null;
  }
}
