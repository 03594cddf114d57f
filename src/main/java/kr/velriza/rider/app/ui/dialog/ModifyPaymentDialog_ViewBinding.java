/*
 * Binds a ModifyPaymentDialog's views and click handlers from its view tree, and undoes that
 * binding on request. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it to the dialog's package-visible fields. Three clickable views also get
 * debounced listeners that forward to the dialog's handler methods. Those three views are kept in
 * fields of this class so unbind can detach their listeners later, and unbind may run only once
 * per binding.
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

public class ModifyPaymentDialog_ViewBinding implements Unbinder {
  private ModifyPaymentDialog target;

  /**
   * Each of the three View fields keeps one clickable view, so unbind can reach it after the
   * dialog's own fields are cleared.
   */
  private View view2131296483;

  private View view2131296859;

  private View view2131296862;

  /**
   * Uses the dialog window's decor view as the root for every lookup, so the dialog's content view
   * must already be set when this runs.
   */
  public ModifyPaymentDialog_ViewBinding(ModifyPaymentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPaymentDialog_ViewBinding(final ModifyPaymentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes this description when the id is not
    // in the tree, so a layout missing img_close breaks binding at once.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296483 = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap calls onClickImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    // Views without a click handler are found and cast in one step and need no field here.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rg_payment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rg_payment'", RadioGroup.class);
    target.rb_cash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'rb_cash'", RadioButton.class);
    target.rb_card = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rb_card'", RadioButton.class);
    target.rb_prepayment = Utils.findRequiredViewAsType(source, R.id.rb_prepayment, "field 'rb_prepayment'", RadioButton.class);
    target.rb_credit = Utils.findRequiredViewAsType(source, R.id.rb_credit, "field 'rb_credit'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onClickTxtChange'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChange();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPaymentDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.rg_payment = null;
    target.rb_cash = null;
    target.rb_card = null;
    target.rb_prepayment = null;
    target.rb_credit = null;
    target.txt_cancel = null;
    target.txt_change = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the dialog reachable.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
  }
}
