/*
 * Connects the map-based call screen's layout to its activity. The constructor looks up each
 * required view, including the map view itself, and assigns it to an activity field. Six action
 * texts also get click listeners that call the activity's handlers, and the binding keeps its own
 * references to those views. unbind nulls the activity fields and then detaches the six listeners
 * through those references. The layout must be set before construction, and unbind throws if
 * called a second time.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.maps.map.MapView;

import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class CallMapNaverActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, and a null here means unbind has already run.
   */
  private CallMapNaverActivity target;

  /**
   * Own references to the clickable views. unbind needs them because it nulls the activity's
   * fields before it clears listeners.
   */
  private View acceptView;
  private View cancelView;
  private View showInfoView;
  private View detailCallView;
  private View pickupView;
  private View completeView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have been
   * called.
   */
  public CallMapNaverActivity_ViewBinding(CallMapNaverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so each anonymous listener can call back into it.
   */
  public CallMapNaverActivity_ViewBinding(final CallMapNaverActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view's type differs. The quoted label
    // identifies the field in that message.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.layout_accept = Utils.findRequiredViewAsType(source, R.id.layout_accept, "field 'layout_accept'", LinearLayout.class);
    View view;
    // The pattern for clickable views is to find the view untyped, cast it into the field, save it
    // locally and attach a debouncing listener that forwards to the handler.
    view = Utils.findRequiredView(source, R.id.txt_accept, "field 'txt_accept' and method 'onClickAccept'");
    target.txt_accept = Utils.castView(view, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    acceptView = view;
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
    // The map is bound directly as the map library's MapView from id map_view, not as a container
    // layout.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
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
    target.img_settle_se = Utils.findRequiredViewAsType(source, R.id.img_settle_se, "field 'img_settle_se'", ImageView.class);
    target.layoutRunningBtns = Utils.findRequiredViewAsType(source, R.id.layoutRunningBtns, "field 'layoutRunningBtns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtDetailCall, "field 'txtDetailCall' and method 'onClickDetail'");
    target.txtDetailCall = Utils.castView(view, R.id.txtDetailCall, "field 'txtDetailCall'", TextView.class);
    detailCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The detail, pickup and complete handlers get the clicked view. The accept, cancel and
        // show-info handlers take no argument.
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
    // Takes the target into a local and nulls the field immediately, so a repeated unbind hits the
    // null check and throws.
    CallMapNaverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference from the activity, mapView included.
    target.v_titlebar = null;
    target.layout_accept = null;
    target.txt_accept = null;
    target.txt_cancel = null;
    target.mapView = null;
    target.txt_show_info = null;
    target.layout_info = null;
    target.txt_start_info = null;
    target.txt_start_addr = null;
    target.txt_end_phone = null;
    target.txt_end_addr = null;
    target.txt_end_distance_price = null;
    target.txt_target_addr = null;
    target.img_settle_se = null;
    target.layoutRunningBtns = null;
    target.txtDetailCall = null;
    target.txtPickup = null;
    target.txtComplete = null;

    // Clears the listeners through the saved views, since the activity fields are already null.
    // After this, clicks no longer call into the unbound activity.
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
