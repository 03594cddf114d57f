/*
 * Connects SetMainActivity to the views of its layout: the constructor looks up each required view
 * by id, stores it in the matching field of the activity, and attaches click listeners that
 * forward taps to the activity's handler methods. Ten text views all forward to onClickSelectColor
 * with the tapped view, while check_toast and check_map_left call their own no-argument handlers.
 * unbind undoes all of this by clearing every activity field and removing the listeners it
 * attached. The intended order is one constructor call after the layout exists, then at most one
 * unbind, since a second unbind throws.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.DropdownParentView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

/**
 * Implements Unbinder so the activity can keep a single handle and release every binding and
 * listener with one unbind call.
 */
public class SetMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected and rejected.
   */
  private SetMainActivity target;

  /**
   * Kept apart from the activity's txt_bg_time field because unbind nulls that field before it
   * detaches the listener, so this reference is the only one left for removing it.
   */
  private View txtBgTimeView;

  private View txtTagView;

  private View txtStartPointView;

  private View txtEndPointView;

  private View txtMapView;

  private View txtKindsView;

  private View txtDriverMemoView;

  private View txtBackgroundView;

  private View txtNewAddrView;

  private View txtSetDeliveryFeeView;

  /**
   * Holds check_toast's view so unbind can remove its listener after target.check_toast has
   * already been cleared.
   */
  private View checkToastView;

  /**
   * Same role as checkToastView, for check_map_left and its onClickMapLeft listener.
   */
  private View checkMapLeftView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise each required lookup below fails with an exception instead of returning
   * null.
   */
  public SetMainActivity_ViewBinding(SetMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. One missing id or wrong view type stops binding with an
   * exception, leaving the fields assigned before it set and the rest untouched.
   */
  public SetMainActivity_ViewBinding(final SetMainActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a typed field and a listener; its
    // value is copied into the matching *View field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType both finds and casts. The quoted description only feeds the error
    // message, so it names the field that could not be bound.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_select_progress_time = Utils.findRequiredViewAsType(source, R.id.v_select_progress_time, "field 'v_select_progress_time'", DropdownParentView.class);
    target.v_select_default_map = Utils.findRequiredViewAsType(source, R.id.v_select_default_map, "field 'v_select_default_map'", DropdownParentView.class);
    target.v_select_display_addr = Utils.findRequiredViewAsType(source, R.id.v_select_display_addr, "field 'v_select_display_addr'", DropdownParentView.class);
    target.v_select_sound_accept = Utils.findRequiredViewAsType(source, R.id.v_select_sound_accept, "field 'v_select_sound_accept'", DropdownParentView.class);
    target.v_select_running_map_mode = Utils.findRequiredViewAsType(source, R.id.v_select_running_map_mode, "field 'v_select_running_map_mode'", DropdownParentView.class);
    target.seek_volumn = Utils.findRequiredViewAsType(source, R.id.seek_volumn, "field 'seek_volumn'", SeekBar.class);
    target.v_select_call_screen_mode = Utils.findRequiredViewAsType(source, R.id.v_select_call_screen_mode, "field 'v_select_call_screen_mode'", DropdownParentView.class);
    // Finding and casting happen in two steps so the untyped View can be kept for unbind. The
    // description names the handler as well because a failure here affects both the field and the
    // click wiring.
    view = Utils.findRequiredView(source, R.id.txt_bg_time, "field 'txt_bg_time' and method 'onClickSelectColor'");
    target.txt_bg_time = Utils.castView(view, R.id.txt_bg_time, "field 'txt_bg_time'", TextView.class);
    txtBgTimeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one fast double tap does not open the
    // color choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because ten different views share this handler, and the
        // activity can only tell them apart by the argument.
        target.onClickSelectColor(v);
      }
    });
    // Same pattern as txt_bg_time: find, cast to TextView, keep the raw view, and route taps to
    // the shared onClickSelectColor handler.
    view = Utils.findRequiredView(source, R.id.txt_tag, "field 'txt_tag' and method 'onClickSelectColor'");
    target.txt_tag = Utils.castView(view, R.id.txt_tag, "field 'txt_tag'", TextView.class);
    txtTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_start_point, "field 'txt_start_point' and method 'onClickSelectColor'");
    target.txt_start_point = Utils.castView(view, R.id.txt_start_point, "field 'txt_start_point'", TextView.class);
    txtStartPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_point, "field 'txt_end_point' and method 'onClickSelectColor'");
    target.txt_end_point = Utils.castView(view, R.id.txt_end_point, "field 'txt_end_point'", TextView.class);
    txtEndPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    // txt_map is one of the ten color choice views and uses the same shared handler, even though
    // its name points to a map.
    view = Utils.findRequiredView(source, R.id.txt_map, "field 'txt_map' and method 'onClickSelectColor'");
    target.txt_map = Utils.castView(view, R.id.txt_map, "field 'txt_map'", TextView.class);
    txtMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kinds, "field 'txt_kinds' and method 'onClickSelectColor'");
    target.txt_kinds = Utils.castView(view, R.id.txt_kinds, "field 'txt_kinds'", TextView.class);
    txtKindsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_driver_memo, "field 'txt_driver_memo' and method 'onClickSelectColor'");
    target.txt_driver_memo = Utils.castView(view, R.id.txt_driver_memo, "field 'txt_driver_memo'", TextView.class);
    txtDriverMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_background, "field 'txt_background' and method 'onClickSelectColor'");
    target.txt_background = Utils.castView(view, R.id.txt_background, "field 'txt_background'", TextView.class);
    txtBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_new_addr, "field 'txt_new_addr' and method 'onClickSelectColor'");
    target.txt_new_addr = Utils.castView(view, R.id.txt_new_addr, "field 'txt_new_addr'", TextView.class);
    txtNewAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    // Last of the ten views wired to onClickSelectColor; any new color choice view needs the same
    // three steps here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.txt_set_delivery_fee, "field 'txt_set_delivery_fee' and method 'onClickSelectColor'");
    target.txt_set_delivery_fee = Utils.castView(view, R.id.txt_set_delivery_fee, "field 'txt_set_delivery_fee'", TextView.class);
    txtSetDeliveryFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectColor(v);
      }
    });
    // From here to txt_addr, views are only assigned to fields with no listener, so they need no
    // saved View reference and unbind only nulls them.
    target.layout_item_main = Utils.findRequiredViewAsType(source, R.id.layout_item_main, "field 'layout_item_main'", ConstraintLayout.class);
    target.layout_time_left = Utils.findRequiredViewAsType(source, R.id.layout_time_left, "field 'layout_time_left'", LinearLayout.class);
    target.layout_time_right = Utils.findRequiredViewAsType(source, R.id.layout_time_right, "field 'layout_time_right'", LinearLayout.class);
    target.layout_bg_time_top_left = Utils.findRequiredViewAsType(source, R.id.layout_bg_time_top_left, "field 'layout_bg_time_top_left'", LinearLayout.class);
    target.layout_bg_time_top_right = Utils.findRequiredViewAsType(source, R.id.layout_bg_time_top_right, "field 'layout_bg_time_top_right'", LinearLayout.class);
    target.txt_waiting_left = Utils.findRequiredViewAsType(source, R.id.txt_waiting_left, "field 'txt_waiting_left'", TextView.class);
    target.txt_waiting_right = Utils.findRequiredViewAsType(source, R.id.txt_waiting_right, "field 'txt_waiting_right'", TextView.class);
    target.txt_driving_left = Utils.findRequiredViewAsType(source, R.id.txt_driving_left, "field 'txt_driving_left'", TextView.class);
    target.txt_driving_right = Utils.findRequiredViewAsType(source, R.id.txt_driving_right, "field 'txt_driving_right'", TextView.class);
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.img_money = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'img_money'", ImageView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    // The map containers are bound as RelativeLayout, unlike the LinearLayout time containers
    // above; the layout must declare these exact types or the cast fails.
    target.layout_map_left = Utils.findRequiredViewAsType(source, R.id.layout_map_left, "field 'layout_map_left'", RelativeLayout.class);
    target.layout_map_right = Utils.findRequiredViewAsType(source, R.id.layout_map_right, "field 'layout_map_right'", RelativeLayout.class);
    target.txt_distance_endpoint_left = Utils.findRequiredViewAsType(source, R.id.txt_distance_endpoint_left, "field 'txt_distance_endpoint_left'", TextView.class);
    target.txt_distance_endpoint_right = Utils.findRequiredViewAsType(source, R.id.txt_distance_endpoint_right, "field 'txt_distance_endpoint_right'", TextView.class);
    target.txt_distance_driver_left = Utils.findRequiredViewAsType(source, R.id.txt_distance_driver_left, "field 'txt_distance_driver_left'", TextView.class);
    target.txt_distance_driver_right = Utils.findRequiredViewAsType(source, R.id.txt_distance_driver_right, "field 'txt_distance_driver_right'", TextView.class);
    target.txt_waiting_delay_left = Utils.findRequiredViewAsType(source, R.id.txt_waiting_delay_left, "field 'txt_waiting_delay_left'", TextView.class);
    target.txt_waiting_delay_right = Utils.findRequiredViewAsType(source, R.id.txt_waiting_delay_right, "field 'txt_waiting_delay_right'", TextView.class);
    target.txt_driving_delay_left = Utils.findRequiredViewAsType(source, R.id.txt_driving_delay_left, "field 'txt_driving_delay_left'", TextView.class);
    target.txt_driving_delay_right = Utils.findRequiredViewAsType(source, R.id.txt_driving_delay_right, "field 'txt_driving_delay_right'", TextView.class);
    target.txt_memo = Utils.findRequiredViewAsType(source, R.id.txt_memo, "field 'txt_memo'", TextView.class);
    target.txt_show_map_left = Utils.findRequiredViewAsType(source, R.id.txt_show_map_left, "field 'txt_show_map_left'", TextView.class);
    target.txt_show_map_right = Utils.findRequiredViewAsType(source, R.id.txt_show_map_right, "field 'txt_show_map_right'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_delivery_fee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txt_delivery_fee'", TextView.class);
    target.txt_addr = Utils.findRequiredViewAsType(source, R.id.txt_addr, "field 'txt_addr'", TextView.class);
    // check_toast is bound as a LinearLayout, not a checkbox. Its handler takes no argument, so
    // the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.check_toast, "field 'check_toast' and method 'onClickToast'");
    target.check_toast = Utils.castView(view, R.id.check_toast, "field 'check_toast'", LinearLayout.class);
    checkToastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToast();
      }
    });
    // img_check is bound without a listener; taps land on its check_toast parent.
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    // Follows the check_toast pattern: a clickable LinearLayout whose taps go to onClickMapLeft,
    // with img_map_left bound next as a plain field.
    view = Utils.findRequiredView(source, R.id.check_map_left, "field 'check_map_left' and method 'onClickMapLeft'");
    target.check_map_left = Utils.castView(view, R.id.check_map_left, "field 'check_map_left'", LinearLayout.class);
    checkMapLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapLeft();
      }
    });
    target.img_map_left = Utils.findRequiredViewAsType(source, R.id.img_map_left, "field 'img_map_left'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first because the field is cleared right after the check, and the local is
    // still needed to null the activity's fields.
    SetMainActivity target = this.target;
    // Guards against a second unbind; without it the second call would fail with a
    // NullPointerException while nulling fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so an exception later in this method still leaves the binding
    // marked as unbound.
    this.target = null;

    // Nulling the activity's view fields stops it from holding the view tree after unbind; code
    // that reads these fields afterwards will see null.
    target.v_titlebar = null;
    target.v_select_progress_time = null;
    target.v_select_default_map = null;
    target.v_select_display_addr = null;
    target.v_select_sound_accept = null;
    target.v_select_running_map_mode = null;
    target.seek_volumn = null;
    target.v_select_call_screen_mode = null;
    target.txt_bg_time = null;
    target.txt_tag = null;
    target.txt_start_point = null;
    target.txt_end_point = null;
    target.txt_map = null;
    target.txt_kinds = null;
    target.txt_driver_memo = null;
    target.txt_background = null;
    target.txt_new_addr = null;
    target.txt_set_delivery_fee = null;
    target.layout_item_main = null;
    target.layout_time_left = null;
    target.layout_time_right = null;
    target.layout_bg_time_top_left = null;
    target.layout_bg_time_top_right = null;
    target.txt_waiting_left = null;
    target.txt_waiting_right = null;
    target.txt_driving_left = null;
    target.txt_driving_right = null;
    target.img_point = null;
    target.txt_shop_name = null;
    target.img_money = null;
    target.txt_money = null;
    target.layout_map_left = null;
    target.layout_map_right = null;
    target.txt_distance_endpoint_left = null;
    target.txt_distance_endpoint_right = null;
    target.txt_distance_driver_left = null;
    target.txt_distance_driver_right = null;
    target.txt_waiting_delay_left = null;
    target.txt_waiting_delay_right = null;
    target.txt_driving_delay_left = null;
    target.txt_driving_delay_right = null;
    target.txt_memo = null;
    target.txt_show_map_left = null;
    target.txt_show_map_right = null;
    target.txt_subject = null;
    target.txt_delivery_fee = null;
    target.txt_addr = null;
    target.check_toast = null;
    target.img_check = null;
    target.check_map_left = null;
    target.img_map_left = null;

    // Each listener is an anonymous class that captures target and this binding, so leaving it on
    // a view would keep the activity reachable through that view. Detaching it and then dropping
    // the saved reference breaks that link.
    txtBgTimeView.setOnClickListener(null);
    txtBgTimeView = null;
    txtTagView.setOnClickListener(null);
    txtTagView = null;
    txtStartPointView.setOnClickListener(null);
    txtStartPointView = null;
    txtEndPointView.setOnClickListener(null);
    txtEndPointView = null;
    txtMapView.setOnClickListener(null);
    txtMapView = null;
    txtKindsView.setOnClickListener(null);
    txtKindsView = null;
    txtDriverMemoView.setOnClickListener(null);
    txtDriverMemoView = null;
    txtBackgroundView.setOnClickListener(null);
    txtBackgroundView = null;
    txtNewAddrView.setOnClickListener(null);
    txtNewAddrView = null;
    txtSetDeliveryFeeView.setOnClickListener(null);
    txtSetDeliveryFeeView = null;
    // The two handlers with their own methods are detached in the same way as the ten shared color
    // choice listeners above.
    checkToastView.setOnClickListener(null);
    checkToastView = null;
    checkMapLeftView.setOnClickListener(null);
    checkMapLeftView = null;
  }
}
