/*
 * Attaches PaymentActivity's view fields and click handlers from a source view and detaches them
 * on unbind. The constructor looks up each view as required and casts it to the field's type. For
 * views that also carry a handler, it keeps the view in a private field so unbind can remove its
 * listener. Every listener is a DebouncingOnClickListener that forwards to one activity method, so
 * the activity sees onClickbilling, onClickDivisionAdd, onClickDivisionOk and onClickClose and
 * none of the wiring. unbind may run only once, after which the activity's bound fields are null.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.ui.view.WonTextView;
import kr.velriza.rider.app.R;

/**
 * Binds PaymentActivity's single-pay and split-pay panels and its click handlers. The three close
 * views are bound by the literal ids the activity names in @OnClick, which a_payment's close views
 * keep through values/public.xml.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Held only so unbind can remove the listener on the billing view; the same holds for the other
   * five view fields below.
   */
  private View singleBillingView;

  private View divisionAddView;

  private View divisionOkView;

  private View view2131296511;

  private View view2131296953;

  private View view2131296486;

  /**
   * Looks the views up from the decor view, so setContentView must have run.
   */
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: found once with
    // findRequiredView, then cast for the field and kept for unbind.
    View view;
    target.v_approve_num = Utils.findRequiredViewAsType(source, R.id.v_approve_num, "field 'v_approve_num'", BotLineTextView.class);
    target.layout_single_pay = Utils.findRequiredViewAsType(source, R.id.layout_single_pay, "field 'layout_single_pay'", ConstraintLayout.class);
    target.layout_division_pay = Utils.findRequiredViewAsType(source, R.id.layout_division_pay, "field 'layout_division_pay'", ConstraintLayout.class);
    target.v_pay = Utils.findRequiredViewAsType(source, R.id.v_pay, "field 'v_pay'", InputTxtView.class);
    target.v_approve_date = Utils.findRequiredViewAsType(source, R.id.v_approve_date, "field 'v_approve_date'", BotLineTextView.class);
    target.v_installment = Utils.findRequiredViewAsType(source, R.id.v_installment, "field 'v_installment'", InputTxtView.class);
    target.v_business_num = Utils.findRequiredViewAsType(source, R.id.v_business_num, "field 'v_business_num'", BotLineTextView.class);
    target.txt_single_title = Utils.findRequiredViewAsType(source, R.id.txt_single_title, "field 'txt_single_title'", TextView.class);
    // The description string goes into the error raised when the id is missing, so it names both
    // the field and the handler that depend on that view.
    view = Utils.findRequiredView(source, R.id.txt_single_billing, "field 'txt_single_billing' and method 'onClickbilling'");
    target.txt_single_billing = Utils.castView(view, R.id.txt_single_billing, "field 'txt_single_billing'", TextView.class);
    singleBillingView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onClickbilling once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbilling();
      }
    });
    target.layout_division = Utils.findRequiredViewAsType(source, R.id.layout_division, "field 'layout_division'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_division_add, "field 'txt_division_add' and method 'onClickDivisionAdd'");
    target.txt_division_add = Utils.castView(view, R.id.txt_division_add, "field 'txt_division_add'", TextView.class);
    divisionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivisionAdd();
      }
    });
    target.txt_division_title = Utils.findRequiredViewAsType(source, R.id.txt_division_title, "field 'txt_division_title'", TextView.class);
    // txt_division_total is bound as a WonTextView, so the view in the layout must be of that
    // class or the cast fails at bind time.
    target.txt_division_total = Utils.findRequiredViewAsType(source, R.id.txt_division_total, "field 'txt_division_total'", WonTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_division_ok, "field 'txt_division_ok' and method 'onClickDivisionOk'");
    target.txt_division_ok = Utils.castView(view, R.id.txt_division_ok, "field 'txt_division_ok'", TextView.class);
    divisionOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivisionOk();
      }
    });
    // The close views are click targets only; each one goes back through onClickClose.
    view = Utils.findRequiredView(source, 2131296511, "method 'onClickClose'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, 2131296953, "method 'onClickClose'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, 2131296486, "method 'onClickClose'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_approve_num = null;
    target.layout_single_pay = null;
    target.layout_division_pay = null;
    target.v_pay = null;
    target.v_approve_date = null;
    target.v_installment = null;
    target.v_business_num = null;
    target.txt_single_title = null;
    target.txt_single_billing = null;
    target.layout_division = null;
    target.txt_division_add = null;
    target.txt_division_title = null;
    target.txt_division_total = null;
    target.txt_division_ok = null;

    // Listeners are removed as well as references dropped, so a view that outlives the binding no
    // longer calls back into the activity.
    singleBillingView.setOnClickListener(null);
    singleBillingView = null;
    divisionAddView.setOnClickListener(null);
    divisionAddView = null;
    divisionOkView.setOnClickListener(null);
    divisionOkView = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
  }
}
