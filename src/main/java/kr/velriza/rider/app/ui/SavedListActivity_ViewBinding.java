/*
 * Finds the reserve money screen's title bar, two date selectors, list and empty-state text, and
 * wires the lookup and withdrawal texts to their handlers. unbind() clears all of this once.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

/**
 * The constructor fills the activity's view fields and click listeners, and unbind() reverses
 * both, so those fields are non-null only between the two calls.
 */
public class SavedListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats its null value as a sign of a second
   * call.
   */
  private SavedListActivity target;

  /**
   * Kept only so unbind can detach the lookup click listener; the withdraw field below serves the
   * same purpose.
   */
  private View viewTxtLookup;

  private View viewTxtWithdraw;

  @UiThread
  public SavedListActivity_ViewBinding(SavedListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedListActivity_ViewBinding(final SavedListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent from source or the
    // view is not of the given type; the quoted field name goes into that message.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_start_dt = Utils.findRequiredViewAsType(source, R.id.v_start_dt, "field 'v_start_dt'", SelDateView.class);
    target.v_end_dt = Utils.findRequiredViewAsType(source, R.id.v_end_dt, "field 'v_end_dt'", SelDateView.class);
    target.recycler_saved_list = Utils.findRequiredViewAsType(source, R.id.recycler_saved_list, "field 'recycler_saved_list'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_lookup, "method 'onClickTxtLookup'");
    viewTxtLookup = view;
    // DebouncingOnClickListener runs doClick only while a flag shared by all such listeners is
    // set, and sets it again on the next main-thread pass, so a double tap runs onClickTxtLookup
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLookup();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_withdraw, "method 'onClickTxtWithdraw'");
    viewTxtWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedListActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that reads them after unbind gets a
    // NullPointerException.
    target.v_titlebar = null;
    target.v_start_dt = null;
    target.v_end_dt = null;
    target.recycler_saved_list = null;
    target.txt_nodata = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity through them.
    viewTxtLookup.setOnClickListener(null);
    viewTxtLookup = null;
    viewTxtWithdraw.setOnClickListener(null);
    viewTxtWithdraw = null;
  }
}
