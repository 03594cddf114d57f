/*
 * Connects each view field of CallListAdapter.CallItemHolder to the view with the matching id
 * inside one inflated call row, and later releases those references. The constructor looks up
 * every id in the source view through Utils.findRequiredViewAsType and casts each result to the
 * field's declared type. unbind clears the stored holder first and then nulls every field.
 * ButterKnife.bind in the holder's constructor creates this object, so construction happens once
 * per holder. unbind can succeed only once, because a second call finds the target already cleared
 * and throws.
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class CallListAdapter$CallItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private CallListAdapter.CallItemHolder target;

  /**
   * source is the row's root view. Every id must exist inside it with a compatible type, otherwise
   * findRequiredViewAsType throws and the holder is never built. The quoted field description is
   * what that failure message names.
   */
  public CallListAdapter$CallItemHolder_ViewBinding(CallListAdapter.CallItemHolder target, View source) {
    this.target = target;

    // Root container of the row; the adapter switches its background between a status-keyed
    // drawable and a fixed day drawable.
    target.layout_item_main = Utils.findRequiredViewAsType(source, R.id.layout_item_main, "field 'layout_item_main'", ConstraintLayout.class);

    // Two time columns, of which the adapter shows only one, chosen by the map-side preference.
    // The two top layouts carry the status-colored background behind the times.
    target.layout_time_left = Utils.findRequiredViewAsType(source, R.id.layout_time_left, "field 'layout_time_left'", LinearLayout.class);
    target.layout_time_right = Utils.findRequiredViewAsType(source, R.id.layout_time_right, "field 'layout_time_right'", LinearLayout.class);
    target.layout_bg_time_top_left = Utils.findRequiredViewAsType(source, R.id.layout_bg_time_top_left, "field 'layout_bg_time_top_left'", LinearLayout.class);
    target.layout_bg_time_top_right = Utils.findRequiredViewAsType(source, R.id.layout_bg_time_top_right, "field 'layout_bg_time_top_right'", LinearLayout.class);

    // Each time slot exists as a left and a right copy so the time column can sit on either side
    // of the row; the adapter writes both copies of a pair together.
    target.txt_waiting_left = Utils.findRequiredViewAsType(source, R.id.txt_waiting_left, "field 'txt_waiting_left'", TextView.class);
    target.txt_waiting_right = Utils.findRequiredViewAsType(source, R.id.txt_waiting_right, "field 'txt_waiting_right'", TextView.class);
    target.img_line_left_left = Utils.findRequiredViewAsType(source, R.id.img_line_left_left, "field 'img_line_left_left'", ImageView.class);
    target.img_line_left_right = Utils.findRequiredViewAsType(source, R.id.img_line_left_right, "field 'img_line_left_right'", ImageView.class);
    target.txt_driving_left = Utils.findRequiredViewAsType(source, R.id.txt_driving_left, "field 'txt_driving_left'", TextView.class);
    target.txt_driving_right = Utils.findRequiredViewAsType(source, R.id.txt_driving_right, "field 'txt_driving_right'", TextView.class);
    target.txt_waiting_delay_left = Utils.findRequiredViewAsType(source, R.id.txt_waiting_delay_left, "field 'txt_waiting_delay_left'", TextView.class);
    target.txt_waiting_delay_right = Utils.findRequiredViewAsType(source, R.id.txt_waiting_delay_right, "field 'txt_waiting_delay_right'", TextView.class);
    target.img_line_right_left = Utils.findRequiredViewAsType(source, R.id.img_line_right_left, "field 'img_line_right_left'", ImageView.class);
    target.img_line_right_right = Utils.findRequiredViewAsType(source, R.id.img_line_right_right, "field 'img_line_right_right'", ImageView.class);
    target.txt_driving_delay_left = Utils.findRequiredViewAsType(source, R.id.txt_driving_delay_left, "field 'txt_driving_delay_left'", TextView.class);
    target.txt_driving_delay_right = Utils.findRequiredViewAsType(source, R.id.txt_driving_delay_right, "field 'txt_driving_delay_right'", TextView.class);

    // Payment icons, the actual-payment arrow and icon, the start name and the address-with-charge
    // text of the row.
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
    target.img_money = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'img_money'", ImageView.class);
    target.img_real_arrow = Utils.findRequiredViewAsType(source, R.id.img_real_arrow, "field 'img_real_arrow'", ImageView.class);
    target.img_real_money = Utils.findRequiredViewAsType(source, R.id.img_real_money, "field 'img_real_money'", ImageView.class);
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);

    // Map panels on each side plus the two distance readouts that belong to them: call endpoint
    // distance and driver distance.
    target.layout_map_left = Utils.findRequiredViewAsType(source, R.id.layout_map_left, "field 'layout_map_left'", RelativeLayout.class);
    target.layout_map_right = Utils.findRequiredViewAsType(source, R.id.layout_map_right, "field 'layout_map_right'", RelativeLayout.class);
    target.txt_distance_endpoint_left = Utils.findRequiredViewAsType(source, R.id.txt_distance_endpoint_left, "field 'txt_distance_endpoint_left'", TextView.class);
    target.txt_distance_endpoint_right = Utils.findRequiredViewAsType(source, R.id.txt_distance_endpoint_right, "field 'txt_distance_endpoint_right'", TextView.class);
    target.txt_distance_driver_left = Utils.findRequiredViewAsType(source, R.id.txt_distance_driver_left, "field 'txt_distance_driver_left'", TextView.class);
    target.txt_distance_driver_right = Utils.findRequiredViewAsType(source, R.id.txt_distance_driver_right, "field 'txt_distance_driver_right'", TextView.class);

    // Driver name, memo, subject label, road address, delivery fee and the food-ready marker.
    target.txt_driver = Utils.findRequiredViewAsType(source, R.id.txt_driver, "field 'txt_driver'", TextView.class);
    target.txt_memo = Utils.findRequiredViewAsType(source, R.id.txt_memo, "field 'txt_memo'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_addr = Utils.findRequiredViewAsType(source, R.id.txt_addr, "field 'txt_addr'", TextView.class);
    target.txt_delivery_fee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txt_delivery_fee'", TextView.class);
    target.txt_foodready = Utils.findRequiredViewAsType(source, R.id.txt_foodready, "field 'txt_foodready'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    CallListAdapter.CallItemHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail fast instead of touching the holder
    // again.
    this.target = null;

    // Dropping every reference lets the row's views be collected while the holder object is still
    // reachable; the holder's fields must not be used after this.
    target.layout_item_main = null;

    target.layout_time_left = null;
    target.layout_time_right = null;
    target.layout_bg_time_top_left = null;
    target.layout_bg_time_top_right = null;

    target.txt_waiting_left = null;
    target.txt_waiting_right = null;
    target.img_line_left_left = null;
    target.img_line_left_right = null;
    target.txt_driving_left = null;
    target.txt_driving_right = null;
    target.txt_waiting_delay_left = null;
    target.txt_waiting_delay_right = null;
    target.img_line_right_left = null;
    target.img_line_right_right = null;
    target.txt_driving_delay_left = null;
    target.txt_driving_delay_right = null;

    target.img_point = null;
    target.img_money = null;
    target.img_real_arrow = null;
    target.img_real_money = null;
    target.txt_shop_name = null;
    target.txt_money = null;

    target.layout_map_left = null;
    target.layout_map_right = null;
    target.txt_distance_endpoint_left = null;
    target.txt_distance_endpoint_right = null;
    target.txt_distance_driver_left = null;
    target.txt_distance_driver_right = null;

    target.txt_driver = null;
    target.txt_memo = null;
    target.txt_subject = null;
    target.txt_addr = null;
    target.txt_delivery_fee = null;
    target.txt_foodready = null;
  }
}
