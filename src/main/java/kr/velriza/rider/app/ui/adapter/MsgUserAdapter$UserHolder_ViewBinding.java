/*
 * Finds a message user row's name text and new-mark image by id, keeps them in the holder, and
 * nulls them in unbind().
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

/**
 * Binds the name and new mark of a message user row.
 */
public class MsgUserAdapter$UserHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what a second call checks.
   */
  private MsgUserAdapter.UserHolder target;

  @UiThread
  public MsgUserAdapter$UserHolder_ViewBinding(MsgUserAdapter.UserHolder target, View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // img_new must be an ImageView or the lookup throws IllegalStateException.
    target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgUserAdapter.UserHolder target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.img_new = null;
  }
}
