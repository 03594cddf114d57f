/*
 * Looks up the TextView by id in the given row view, stores it in the holder, and nulls it again
 * in unbind().
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

/**
 * Binds the change text of a call history row.
 */
public class CallHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which makes a second unbind throw.
   */
  private CallHistoryAdapter.HistoryHolder target;

  @UiThread
  public CallHistoryAdapter$HistoryHolder_ViewBinding(CallHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the row has no TextView with this id.
    target.txt_chghst = Utils.findRequiredViewAsType(source, R.id.txt_chghst, "field 'txt_chghst'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryAdapter.HistoryHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_chghst = null;
  }
}
