/*
 * Attaches the six view fields of the saved-list holder by looking up each id under the source
 * view, and nulls all six on unbind.
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class SavedListAdapter$SavedHolder_ViewBinding implements Unbinder {
  private SavedListAdapter.SavedHolder target;

  @UiThread
  public SavedListAdapter$SavedHolder_ViewBinding(SavedListAdapter.SavedHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or has a different view
    // type, so item_saved_list must contain all six ids with these types.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_part = Utils.findRequiredViewAsType(source, R.id.txt_part, "field 'txt_part'", TextView.class);
    target.txt_deposit_withdrawal = Utils.findRequiredViewAsType(source, R.id.txt_deposit_withdrawal, "field 'txt_deposit_withdrawal'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_balence = Utils.findRequiredViewAsType(source, R.id.txt_balence, "field 'txt_balence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedListAdapter.SavedHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here and no field is
    // cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.txt_date = null;
    target.txt_part = null;
    target.txt_deposit_withdrawal = null;
    target.txt_price = null;
    target.txt_balence = null;
  }
}
