/*
 * Looks up the five TextViews of a consignment row by id, stores them in the holder, and nulls
 * them again in unbind().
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
 * Binds the five texts of a consignment charge row.
 */
public class ConsignListAdapter$ConsignHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ConsignListAdapter.ConsignHolder target;

  @UiThread
  public ConsignListAdapter$ConsignHolder_ViewBinding(ConsignListAdapter.ConsignHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view that is not a TextView throws
    // IllegalStateException, naming the field in the message.
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_addr = Utils.findRequiredViewAsType(source, R.id.txt_addr, "field 'txt_addr'", TextView.class);
    target.txt_memo = Utils.findRequiredViewAsType(source, R.id.txt_memo, "field 'txt_memo'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignListAdapter.ConsignHolder target = this.target;
    // Calling unbind twice throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder's fields are null, so a later bind into this holder would fail with
    // NullPointerException.
    target.txt_shop_name = null;
    target.txt_price = null;
    target.txt_addr = null;
    target.txt_memo = null;
    target.txt_date = null;
  }
}
