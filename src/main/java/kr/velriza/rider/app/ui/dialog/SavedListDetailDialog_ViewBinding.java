/*
 * Binds the eight BotLineTextView rows of a SavedListDetailDialog onto its fields and routes both
 * the close icon and the confirm text to its onClickClose(). unbind() nulls those fields and
 * detaches both listeners, and it throws if called a second time.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.rider.app.R;

public class SavedListDetailDialog_ViewBinding implements Unbinder {
  private SavedListDetailDialog target;

  private View clickImgClose;

  private View clickConfirm;

  public SavedListDetailDialog_ViewBinding(SavedListDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SavedListDetailDialog_ViewBinding(final SavedListDetailDialog target, View source) {
    this.target = target;

    View view;
    // These rows have no click handlers, so a single call both finds each one and casts it to
    // BotLineTextView; a missing id or a wrong view type throws.
    target.v_date = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'v_date'", BotLineTextView.class);
    target.v_part = Utils.findRequiredViewAsType(source, R.id.v_part, "field 'v_part'", BotLineTextView.class);
    target.v_deposit_withdrawal = Utils.findRequiredViewAsType(source, R.id.v_deposit_withdrawal, "field 'v_deposit_withdrawal'", BotLineTextView.class);
    target.v_price = Utils.findRequiredViewAsType(source, R.id.v_price, "field 'v_price'", BotLineTextView.class);
    target.v_balence = Utils.findRequiredViewAsType(source, R.id.v_balence, "field 'v_balence'", BotLineTextView.class);
    target.v_total_saved_money = Utils.findRequiredViewAsType(source, R.id.v_total_saved_money, "field 'v_total_saved_money'", BotLineTextView.class);
    target.v_remarks = Utils.findRequiredViewAsType(source, R.id.v_remarks, "field 'v_remarks'", BotLineTextView.class);
    target.v_memo = Utils.findRequiredViewAsType(source, R.id.v_memo, "field 'v_memo'", BotLineTextView.class);
    // img_close is bound only for its click, so it is found but not cast or stored on the dialog.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    clickImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // A second view feeds the same handler. Because debouncing is shared, tapping both in the same
    // instant still runs onClickClose() once.
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClickClose'");
    clickConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    SavedListDetailDialog target = this.target;
    // After the first unbind() the target is null, so a repeat call stops here instead of failing
    // on the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_date = null;
    target.v_part = null;
    target.v_deposit_withdrawal = null;
    target.v_price = null;
    target.v_balence = null;
    target.v_total_saved_money = null;
    target.v_remarks = null;
    target.v_memo = null;

    // Both listeners are detached so neither view keeps a reference to the dialog.
    clickImgClose.setOnClickListener(null);
    clickImgClose = null;
    clickConfirm.setOnClickListener(null);
    clickConfirm = null;
  }
}
