/*
 * Connects CardPayDialog to its layout: it looks up the two payment views and the close icon,
 * stores the payment views in the dialog's fields, and routes clicks on all three to the dialog's
 * handlers. unbind reverses this and can run only once per binding.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.rider.app.R;

public class CardPayDialog_ViewBinding implements Unbinder {
  private CardPayDialog target;

  private View payCardView;
  private View payDivideView;
  private View imgCloseView;

  public CardPayDialog_ViewBinding(CardPayDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardPayDialog_ViewBinding(final CardPayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // that need the view.
    view = Utils.findRequiredView(source, R.id.v_pay_card, "field 'v_pay_card' and method 'onClickCard'");
    target.v_pay_card = Utils.castView(view, R.id.v_pay_card, "field 'v_pay_card'", IconTextView.class);
    payCardView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // onClickCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_pay_divide, "field 'v_pay_divide' and method 'onClickDivide'");
    target.v_pay_divide = Utils.castView(view, R.id.v_pay_divide, "field 'v_pay_divide'", IconTextView.class);
    payDivideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivide();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CardPayDialog target = this.target;
    // A second unbind fails fast; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_pay_card = null;
    target.v_pay_divide = null;

    payCardView.setOnClickListener(null);
    payCardView = null;
    payDivideView.setOnClickListener(null);
    payDivideView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
