/*
 * Looks up each view of CallFragment's layout in the given root by id, casts it to the field's
 * type and stores it on the fragment, and for the clickable ones attaches a listener that forwards
 * to a fragment method. All binding happens in the constructor. unbind undoes it by nulling the
 * seventeen fragment fields and clearing the listeners on the twelve views kept here. Between the
 * two calls the binding and its listeners hold the fragment. unbind can run once: a second call
 * finds target already null and throws.
 */
package kr.velriza.rider.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.DropdownParentView;
import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TwoLineView;
import kr.velriza.rider.app.R;

/**
 * Binds CallFragment's list, status tabs, dropdowns and bottom controls to the fragment's root
 * view. Each clickable view is kept so unbind can clear its listener.
 */
public class CallFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it first and treats a null here as
   * already unbound.
   */
  private CallFragment target;

  /**
   * These view fields duplicate the fragment's references so that unbind can still reach each view
   * to clear its listener after the fragment's fields are nulled.
   */
  private View recyclerCallView;

  /**
   * Holds a long-click rather than a click listener, so unbind clears that kind.
   */
  private View txtMqttLockView;

  private View vReceiptView;

  private View vProgressView;

  private View vCompleteView;

  private View vCardView;

  private View vThirdPartyView;

  private View txtAddressToggleView;

  private View txtNoticeView;

  private View imgZoominView;

  private View imgZoomoutView;

  private View txtShowRunningMapView;

  /**
   * Every lookup is required, so f_call must hold all of these ids.
   */
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener; views with a field only go
    // through findRequiredViewAsType.
    View view;
    // findRequiredView throws an exception naming this description when the id is absent from
    // source. A layout missing any of these ids therefore breaks at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.recycler_call, "field 'recycler_call' and method 'onClickRecyclerCall'");
    // castView fails in the same way if the view is not an EmptyViewRecyclerView, so the layout's
    // view class must match the field type.
    target.recycler_call = Utils.castView(view, R.id.recycler_call, "field 'recycler_call'", EmptyViewRecyclerView.class);
    recyclerCallView = view;
    // DebouncingOnClickListener ignores clicks until the main thread has handled the current one,
    // so a quick double tap calls onClickRecyclerCall once; the same holds for every debounced
    // listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecyclerCall();
      }
    });
    // No listener here, so this view is not kept for unbind.
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    // A long press goes to onToggleMqttLock, whose result tells the view the press was handled.
    view = Utils.findRequiredView(source, R.id.txt_mqtt_lock, "field 'txt_mqtt_lock' and method 'onToggleMqttLock'");
    target.txt_mqtt_lock = Utils.castView(view, R.id.txt_mqtt_lock, "field 'txt_mqtt_lock'", TextView.class);
    txtMqttLockView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onToggleMqttLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_receipt, "field 'v_receipt' and method 'onClickVReceipt'");
    target.v_receipt = Utils.castView(view, R.id.v_receipt, "field 'v_receipt'", TwoLineView.class);
    vReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVReceipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_progress, "field 'v_progress' and method 'onClickVProgress'");
    target.v_progress = Utils.castView(view, R.id.v_progress, "field 'v_progress'", TwoLineView.class);
    vProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_complete, "field 'v_complete' and method 'onClickVComplete'");
    target.v_complete = Utils.castView(view, R.id.v_complete, "field 'v_complete'", TwoLineView.class);
    vCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_card, "field 'v_card' and method 'onClickVCard'");
    target.v_card = Utils.castView(view, R.id.v_card, "field 'v_card'", TwoLineView.class);
    vCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_third_party, "field 'v_third_party' and method 'onClickVThirdParty'");
    target.v_third_party = Utils.castView(view, R.id.v_third_party, "field 'v_third_party'", TwoLineView.class);
    vThirdPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVThirdParty();
      }
    });
    // The three dropdowns get no listener from this binding, only their fields.
    target.v_drop_kind = Utils.findRequiredViewAsType(source, R.id.v_drop_kind, "field 'v_drop_kind'", DropdownParentView.class);
    target.v_drop_kind_2 = Utils.findRequiredViewAsType(source, R.id.v_drop_kind_2, "field 'v_drop_kind_2'", DropdownParentView.class);
    target.v_drop_distance = Utils.findRequiredViewAsType(source, R.id.v_drop_distance, "field 'v_drop_distance'", DropdownParentView.class);
    view = Utils.findRequiredView(source, R.id.txt_address_toggle, "field 'txt_address_toggle' and method 'onToggleAddress'");
    target.txt_address_toggle = Utils.castView(view, R.id.txt_address_toggle, "field 'txt_address_toggle'", TextView.class);
    txtAddressToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'txt_notice' and method 'onClickTxtNotice'");
    target.txt_notice = Utils.castView(view, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    txtNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNotice();
      }
    });
    // Both zoom buttons share onClickZoom, which tells them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.img_zoomin, "field 'img_zoomin' and method 'onClickZoom'");
    target.img_zoomin = Utils.castView(view, R.id.img_zoomin, "field 'img_zoomin'", ImageView.class);
    imgZoominView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself; onClickZoom is the one handler here that receives an
        // argument.
        target.onClickZoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zoomout, "field 'img_zoomout' and method 'onClickZoom'");
    target.img_zoomout = Utils.castView(view, R.id.img_zoomout, "field 'img_zoomout'", ImageView.class);
    imgZoomoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoom(p0);
      }
    });
    // layout_bottom is bound for its field alone and has no listener.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_show_running_map, "field 'txt_show_running_map' and method 'onClickShowRunningMap'");
    target.txt_show_running_map = Utils.castView(view, R.id.txt_show_running_map, "field 'txt_show_running_map'", TextView.class);
    txtShowRunningMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowRunningMap();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so that this.target can be cleared before the work below; a second unbind
    // then fails at the check instead of touching cleared fields.
    CallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding views of a layout that has been torn down;
    // fragment code that reads them after unbind sees null.
    target.recycler_call = null;
    target.txt_nodata = null;
    target.txt_mqtt_lock = null;
    target.v_receipt = null;
    target.v_progress = null;
    target.v_complete = null;
    target.v_card = null;
    target.v_third_party = null;
    target.v_drop_kind = null;
    target.v_drop_kind_2 = null;
    target.v_drop_distance = null;
    target.txt_address_toggle = null;
    target.txt_notice = null;
    target.img_zoomin = null;
    target.img_zoomout = null;
    target.layout_bottom = null;
    target.txt_show_running_map = null;

    // Each anonymous listener captures target, so clearing them keeps the views from holding the
    // fragment; each kept field is nulled right after.
    recyclerCallView.setOnClickListener(null);
    recyclerCallView = null;
    // This view got a long-click listener, so that is the one cleared.
    txtMqttLockView.setOnLongClickListener(null);
    txtMqttLockView = null;
    vReceiptView.setOnClickListener(null);
    vReceiptView = null;
    vProgressView.setOnClickListener(null);
    vProgressView = null;
    vCompleteView.setOnClickListener(null);
    vCompleteView = null;
    vCardView.setOnClickListener(null);
    vCardView = null;
    vThirdPartyView.setOnClickListener(null);
    vThirdPartyView = null;
    txtAddressToggleView.setOnClickListener(null);
    txtAddressToggleView = null;
    txtNoticeView.setOnClickListener(null);
    txtNoticeView = null;
    imgZoominView.setOnClickListener(null);
    imgZoominView = null;
    imgZoomoutView.setOnClickListener(null);
    imgZoomoutView = null;
    txtShowRunningMapView.setOnClickListener(null);
    txtShowRunningMapView = null;
  }
}
