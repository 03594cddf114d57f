/*
 * Connects a call-map screen's layout to its activity. The constructor finds each required view
 * and assigns it to an activity field, and for the six action texts it installs click listeners
 * that forward to the activity's handlers. Those six clickable views are also kept in this
 * object's own fields, so unbind can still detach their listeners after the activity fields are
 * nulled. Construction must follow setting the content view, and unbind is a one-shot call that
 * throws if repeated.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class CallMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is also the "already unbound"
   * marker.
   */
  private CallMapActivity target;

  /**
   * Private references to the clickable views. unbind clears the activity's fields before it
   * removes listeners, so it could not reach the views through those fields.
   */
  private View acceptView;
  private View cancelView;
  private View showInfoView;
  private View detailCallView;
  private View pickupView;
  private View completeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public CallMapActivity_ViewBinding(CallMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public CallMapActivity_ViewBinding(final CallMapActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.layout_accept = Utils.findRequiredViewAsType(source, R.id.layout_accept, "field 'layout_accept'", LinearLayout.class);
    // One scratch variable is reused for every clickable view: find it untyped, cast it for the
    // field, remember it, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.txt_accept, "field 'txt_accept' and method 'onClickAccept'");
    target.txt_accept = Utils.castView(view, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    acceptView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // onClickAccept.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show_info, "field 'txt_show_info' and method 'showInfo'");
    target.txt_show_info = Utils.castView(view, R.id.txt_show_info, "field 'txt_show_info'", TextView.class);
    showInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    target.txt_start_info = Utils.findRequiredViewAsType(source, R.id.txt_start_info, "field 'txt_start_info'", TextView.class);
    target.txt_start_addr = Utils.findRequiredViewAsType(source, R.id.txt_start_addr, "field 'txt_start_addr'", TextView.class);
    target.txt_end_phone = Utils.findRequiredViewAsType(source, R.id.txt_end_phone, "field 'txt_end_phone'", TextView.class);
    target.txt_end_addr = Utils.findRequiredViewAsType(source, R.id.txt_end_addr, "field 'txt_end_addr'", TextView.class);
    target.txt_end_distance_price = Utils.findRequiredViewAsType(source, R.id.txt_end_distance_price, "field 'txt_end_distance_price'", TextView.class);
    target.txt_target_addr = Utils.findRequiredViewAsType(source, R.id.txt_target_addr, "field 'txt_target_addr'", TextView.class);
    // The field name differs from the id: mapViewContainer receives the LinearLayout with id
    // v_map.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.v_map, "field 'mapViewContainer'", LinearLayout.class);
    target.img_settle_se = Utils.findRequiredViewAsType(source, R.id.img_settle_se, "field 'img_settle_se'", ImageView.class);
    target.layoutRunningBtns = Utils.findRequiredViewAsType(source, R.id.layoutRunningBtns, "field 'layoutRunningBtns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtDetailCall, "field 'txtDetailCall' and method 'onClickDetail'");
    target.txtDetailCall = Utils.castView(view, R.id.txtDetailCall, "field 'txtDetailCall'", TextView.class);
    detailCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike accept, cancel and show-info, the detail, pickup and complete handlers receive
        // the clicked view.
        target.onClickDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPickup, "field 'txtPickup' and method 'onClickPickup'");
    target.txtPickup = Utils.castView(view, R.id.txtPickup, "field 'txtPickup'", TextView.class);
    pickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtComplete, "field 'txtComplete' and method 'onClickComplete'");
    target.txtComplete = Utils.castView(view, R.id.txtComplete, "field 'txtComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so this.target can be nulled at once. A second call then
    // finds null and throws.
    CallMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views from its layout.
    target.v_titlebar = null;
    target.layout_accept = null;
    target.txt_accept = null;
    target.txt_cancel = null;
    target.txt_show_info = null;
    target.layout_info = null;
    target.txt_start_info = null;
    target.txt_start_addr = null;
    target.txt_end_phone = null;
    target.txt_end_addr = null;
    target.txt_end_distance_price = null;
    target.txt_target_addr = null;
    target.mapViewContainer = null;
    target.img_settle_se = null;
    target.layoutRunningBtns = null;
    target.txtDetailCall = null;
    target.txtPickup = null;
    target.txtComplete = null;

    // Listeners are removed through the saved views, because the activity fields were just
    // cleared. After this, no click can reach handlers on the unbound activity.
    acceptView.setOnClickListener(null);
    acceptView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    showInfoView.setOnClickListener(null);
    showInfoView = null;
    detailCallView.setOnClickListener(null);
    detailCallView = null;
    pickupView.setOnClickListener(null);
    pickupView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
