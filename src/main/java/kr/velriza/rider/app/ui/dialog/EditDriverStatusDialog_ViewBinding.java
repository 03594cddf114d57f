/*
 * Wires EditDriverStatusDialog to its layout: every @BindView field is filled from the window's
 * views, and the close icon, cancel text and change text get debounced click listeners that call
 * the matching handlers. unbind nulls every field, detaches the three listeners and can run only
 * once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class EditDriverStatusDialog_ViewBinding implements Unbinder {
  private EditDriverStatusDialog target;

  private View imgCloseView;
  private View txtCancelView;
  private View txtChangeView;

  public EditDriverStatusDialog_ViewBinding(EditDriverStatusDialog target) {
    // Looks views up under the dialog window's decor view, which holds the content set by
    // setContentView; binding before that would fail the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EditDriverStatusDialog_ViewBinding(final EditDriverStatusDialog target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once with findRequiredView, cast to
    // their field type, and kept in a field here so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    // Views bound only as fields use findRequiredViewAsType, which finds and casts in one step and
    // throws if the id is missing or the type does not match.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rg_status = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rg_status'", RadioGroup.class);
    target.rb_go_to_work = Utils.findRequiredViewAsType(source, R.id.rb_go_to_work, "field 'rb_go_to_work'", RadioButton.class);
    target.rb_off_work = Utils.findRequiredViewAsType(source, R.id.rb_off_work, "field 'rb_off_work'", RadioButton.class);
    target.rb_during_meals = Utils.findRequiredViewAsType(source, R.id.rb_during_meals, "field 'rb_during_meals'", RadioButton.class);
    target.rb_restroom = Utils.findRequiredViewAsType(source, R.id.rb_restroom, "field 'rb_restroom'", RadioButton.class);
    target.rb_resting = Utils.findRequiredViewAsType(source, R.id.rb_resting, "field 'rb_resting'", RadioButton.class);
    target.rb_repair = Utils.findRequiredViewAsType(source, R.id.rb_repair, "field 'rb_repair'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onClickTxtChange'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    txtChangeView = view;
    // The change click starts a network request, and the debouncing listener ignores clicks in
    // quick succession, so a quick double tap sends one status update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChange();
      }
    });
  }

  @Override
  public void unbind() {
    EditDriverStatusDialog target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.rg_status = null;
    target.rb_go_to_work = null;
    target.rb_off_work = null;
    target.rb_during_meals = null;
    target.rb_restroom = null;
    target.rb_resting = null;
    target.rb_repair = null;
    target.txt_cancel = null;
    target.txt_change = null;

    // Listeners are removed from the views themselves so no view keeps a reference back to the
    // dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
  }
}
