/*
 * Connects MsgUserActivity's fields to views found in a layout and wires the three tab views to
 * their click methods. The one-argument constructor searches the activity window's decor view.
 * Each lookup fails at once if the view is missing or of the wrong type. unbind nulls every field
 * and detaches the click listeners, and it throws if called a second time.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.ChatSendView;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class MsgUserActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private MsgUserActivity target;

  /**
   * These three fields keep the admin, group and privacy tab views, in that order, so unbind can
   * remove their listeners.
   */
  private View view7f090252;

  private View view7f090281;

  private View view7f0902a3;

  public MsgUserActivity_ViewBinding(MsgUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgUserActivity_ViewBinding(final MsgUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name in its message if the id is absent or the
    // view has another class.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.txt_admin_msg, "field 'txt_admin_msg' and method 'onClickTxtAdminMsg'");
    target.txt_admin_msg = Utils.castView(view, R.id.txt_admin_msg, "field 'txt_admin_msg'", TextView.class);
    view7f090252 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the tab switch
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtAdminMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_group_msg, "field 'txt_group_msg' and method 'onClickTxtGroupMsg'");
    target.txt_group_msg = Utils.castView(view, R.id.txt_group_msg, "field 'txt_group_msg'", TextView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtGroupMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_msg, "field 'txt_privacy_msg' and method 'onClickTxtPrivacyMsg'");
    target.txt_privacy_msg = Utils.castView(view, R.id.txt_privacy_msg, "field 'txt_privacy_msg'", TextView.class);
    view7f0902a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtPrivacyMsg();
      }
    });
    target.recycler_user = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'recycler_user'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.layout_chat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layout_chat'", LinearLayout.class);
    target.list_chat = Utils.findRequiredViewAsType(source, R.id.list_chat, "field 'list_chat'", ListView.class);
    target.v_chat_send = Utils.findRequiredViewAsType(source, R.id.v_chat_send, "field 'v_chat_send'", ChatSendView.class);
  }

  @Override
  public void unbind() {
    MsgUserActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.v_titlebar = null;
    target.txt_admin_msg = null;
    target.txt_group_msg = null;
    target.txt_privacy_msg = null;
    target.recycler_user = null;
    target.txt_nodata = null;
    target.layout_chat = null;
    target.list_chat = null;
    target.v_chat_send = null;

    // Removing the listeners stops the tab views from calling back into the activity after unbind.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
  }
}
