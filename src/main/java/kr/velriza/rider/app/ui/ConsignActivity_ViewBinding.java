/*
 * Finds the consignment list screen's title bar, two date selectors, lookup text, list view and
 * empty-state text in a view tree, and assigns them to ConsignActivity's fields. Only the lookup
 * text gets a click handler, which forwards to onClickTxtLookup. unbind() clears all of this once.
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

public class ConsignActivity_ViewBinding implements Unbinder {
  private ConsignActivity target;

  private View viewTxtLookup;

  @UiThread
  public ConsignActivity_ViewBinding(ConsignActivity target) {
    // The decor view is used as the search root, so this constructor only works after the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignActivity_ViewBinding(final ConsignActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has the wrong class, binding throws at once with the quoted
    // field name.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_start_dt = Utils.findRequiredViewAsType(source, R.id.v_start_dt, "field 'v_start_dt'", SelDateView.class);
    target.v_end_dt = Utils.findRequiredViewAsType(source, R.id.v_end_dt, "field 'v_end_dt'", SelDateView.class);
    // The lookup view is fetched once for both the field and the handler, then kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.txt_lookup, "field 'txt_lookup' and method 'onClickTxtLookup'");
    target.txt_lookup = Utils.castView(view, R.id.txt_lookup, "field 'txt_lookup'", TextView.class);
    viewTxtLookup = view;
    // Debouncing drops taps that come in quick succession, so one burst of taps sends the list
    // request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLookup();
      }
    });
    target.recycler_consign_list = Utils.findRequiredViewAsType(source, R.id.recycler_consign_list, "field 'recycler_consign_list'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.v_start_dt = null;
    target.v_end_dt = null;
    target.txt_lookup = null;
    target.recycler_consign_list = null;
    target.txt_nodata = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    viewTxtLookup.setOnClickListener(null);
    viewTxtLookup = null;
  }
}
