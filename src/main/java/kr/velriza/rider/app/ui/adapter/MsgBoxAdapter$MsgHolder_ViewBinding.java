/*
 * Finds a chat row's container and its three TextViews by id, stores them in the holder, and nulls
 * them in unbind().
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

/**
 * Binds the row, name, text and time of a chat message.
 */
public class MsgBoxAdapter$MsgHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null means the holder is already unbound.
   */
  private MsgBoxAdapter.MsgHolder target;

  @UiThread
  public MsgBoxAdapter$MsgHolder_ViewBinding(MsgBoxAdapter.MsgHolder target, View source) {
    this.target = target;

    // layout_msg must be a LinearLayout, because the adapter sets its gravity to move the bubble
    // left or right.
    target.layout_msg = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'layout_msg'", LinearLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgBoxAdapter.MsgHolder target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null.
    target.layout_msg = null;
    target.txt_name = null;
    target.txt_msg = null;
    target.txt_time = null;
  }
}
