/*
 * Connects WithdrawDialog's annotated fields and click handlers to the views of its layout, and
 * can undo that link. The constructor looks up each view by id under a root view, stores it in the
 * matching field of the target, and attaches click listeners for the close, cancel and request
 * buttons. Those three views are also kept here, so unbind can detach their listeners after
 * clearing the target's fields.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.rider.app.R;

public class WithdrawDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks this binding as cleared.
   */
  private WithdrawDialog target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View imgCloseView;
  private View txtCancelView;
  private View txtRequestWithdrawalView;

  public WithdrawDialog_ViewBinding(WithdrawDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set; the dialog binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDialog_ViewBinding(final WithdrawDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is absent; the description string
    // names the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before its previous click has been reset,
    // so a fast double tap calls onClickImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    // Views without a click handler need only a typed lookup.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_time_withdraw = Utils.findRequiredViewAsType(source, R.id.txt_time_withdraw, "field 'txt_time_withdraw'", TextView.class);
    target.v_bank_name = Utils.findRequiredViewAsType(source, R.id.v_bank_name, "field 'v_bank_name'", BotLineTextView.class);
    target.v_account = Utils.findRequiredViewAsType(source, R.id.v_account, "field 'v_account'", BotLineTextView.class);
    target.v_account_user = Utils.findRequiredViewAsType(source, R.id.v_account_user, "field 'v_account_user'", BotLineTextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_credit_money = Utils.findRequiredViewAsType(source, R.id.v_credit_money, "field 'v_credit_money'", BotLineTextView.class);
    target.v_transfer_limit = Utils.findRequiredViewAsType(source, R.id.v_transfer_limit, "field 'v_transfer_limit'", BotLineTextView.class);
    target.v_transfer_fee = Utils.findRequiredViewAsType(source, R.id.v_transfer_fee, "field 'v_transfer_fee'", BotLineTextView.class);
    target.v_withdrawable_amount = Utils.findRequiredViewAsType(source, R.id.v_withdrawable_amount, "field 'v_withdrawable_amount'", BotLineTextView.class);
    target.v_request_withdrawable_price = Utils.findRequiredViewAsType(source, R.id.v_request_withdrawable_price, "field 'v_request_withdrawable_price'", InputTxtView.class);
    target.v_withdrawable_desc = Utils.findRequiredViewAsType(source, R.id.v_withdrawable_desc, "field 'v_withdrawable_desc'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_request_withdrawal, "field 'txt_request_withdrawal' and method 'onClickTxtRequestWithdrawal'");
    target.txt_request_withdrawal = Utils.castView(view, R.id.txt_request_withdrawal, "field 'txt_request_withdrawal'", TextView.class);
    txtRequestWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtRequestWithdrawal();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDialog target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.txt_time_withdraw = null;
    target.v_bank_name = null;
    target.v_account = null;
    target.v_account_user = null;
    target.v_saved_money = null;
    target.v_credit_money = null;
    target.v_transfer_limit = null;
    target.v_transfer_fee = null;
    target.v_withdrawable_amount = null;
    target.v_request_withdrawable_price = null;
    target.v_withdrawable_desc = null;
    target.txt_cancel = null;
    target.txt_request_withdrawal = null;

    // Listeners are detached so these views no longer reference the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtRequestWithdrawalView.setOnClickListener(null);
    txtRequestWithdrawalView = null;
  }
}
