/*
 * Binds the item holder's txt_call field to the TextView with id txt_call under the source view,
 * and sets that field back to null on unbind.
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class RunningCallMapListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RunningCallMapListAdapter.ItemHolder target;

  @UiThread
  public RunningCallMapListAdapter$ItemHolder_ViewBinding(RunningCallMapListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error.
    target.txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txt_call'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningCallMapListAdapter.ItemHolder target = this.target;
    // Because target is nulled on the first unbind, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_call = null;
  }
}
