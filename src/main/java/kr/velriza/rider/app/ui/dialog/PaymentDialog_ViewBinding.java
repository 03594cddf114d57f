/*
 * Binds a PaymentDialog's six views and its two click handlers, and undoes that binding on
 * request. The constructor finds and casts each required view; the billing text gets a debounced
 * listener for onClickbilling, and both the close icon and the cancel text get one for
 * onClickClose. All three clickable views are kept here so unbind can detach their listeners after
 * it clears the dialog's view fields; unbind may run only once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.rider.app.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  /**
   * The three View fields keep the billing, close and cancel views for unbind.
   */
  private View view2131296856;

  private View view2131296483;

  private View view2131296859;

  /**
   * Lookups start at the window's decor view, so the dialog's layout must already be set.
   */
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    target.v_business_num = Utils.findRequiredViewAsType(source, R.id.v_business_num, "field 'v_business_num'", BotLineTextView.class);
    target.v_pay = Utils.findRequiredViewAsType(source, R.id.v_pay, "field 'v_pay'", InputTxtView.class);
    target.v_installment = Utils.findRequiredViewAsType(source, R.id.v_installment, "field 'v_installment'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_billing, "field 'txt_billing' and method 'onClickbilling'");
    target.txt_billing = Utils.castView(view, R.id.txt_billing, "field 'txt_billing'", TextView.class);
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbilling();
      }
    });
    target.v_approve_num = Utils.findRequiredViewAsType(source, R.id.v_approve_num, "field 'v_approve_num'", BotLineTextView.class);
    target.v_approve_date = Utils.findRequiredViewAsType(source, R.id.v_approve_date, "field 'v_approve_date'", BotLineTextView.class);
    // img_close is only a click target here, so it is looked up but never cast or stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // A second view routed to the same onClickClose handler, so cancel and close behave alike.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClickClose'");
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDialog target = this.target;
    // target is nulled first, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_business_num = null;
    target.v_pay = null;
    target.v_installment = null;
    target.txt_billing = null;
    target.v_approve_num = null;
    target.v_approve_date = null;

    // Removing the listeners drops their hold on target so the dialog can be released.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
