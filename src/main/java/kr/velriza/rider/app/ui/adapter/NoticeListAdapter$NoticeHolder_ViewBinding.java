/*
 * Finds a notice row's title, date and new-mark views by id, keeps them in the holder, and nulls
 * them in unbind().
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
 * Binds the title, date and new mark of a notice row.
 */
public class NoticeListAdapter$NoticeHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null value afterwards marks the binding as cleared.
   */
  private NoticeListAdapter.NoticeHolder target;

  @UiThread
  public NoticeListAdapter$NoticeHolder_ViewBinding(NoticeListAdapter.NoticeHolder target,
      View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another type throws
    // IllegalStateException.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.NoticeHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's fields are null.
    target.txt_title = null;
    target.txt_date = null;
    target.img_new = null;
  }
}
