/*
 * Created by ButterKnife.bind on the dialog. It finds three views in the dialog window and
 * attaches debounced click listeners to three more, two of which lead to the same close handler.
 * The view references are held so unbind() can remove each listener and null each field, and it
 * can do so only once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.rider.app.R;

/**
 * Binds the transfer dialog's title, balance and amount views; the close icon and cancel text go
 * to onClickClose, the transfer text to onClickTxtTransfer.
 */
public class TransferMoneyDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value makes a second unbind throw.
   */
  private TransferMoneyDialog target;

  /**
   * Kept only so unbind can clear its listener; the same holds for the next two fields.
   */
  private View viewImgClose;

  private View viewTxtCancel;

  private View viewTxtTransfer;

  @UiThread
  public TransferMoneyDialog_ViewBinding(TransferMoneyDialog target) {
    // Searches from the dialog window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMoneyDialog_ViewBinding(final TransferMoneyDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_transfer_price = Utils.findRequiredViewAsType(source, R.id.v_transfer_price, "field 'v_transfer_price'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    viewImgClose = view;
    // Debouncing listeners share one enabled flag, so only the first of several taps in the same
    // main-thread pass reaches the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // A second view wired to the same handler, so both call onClickClose.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClickClose'");
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_transfer, "method 'onClickTxtTransfer'");
    viewTxtTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtTransfer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMoneyDialog target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.v_saved_money = null;
    target.v_transfer_price = null;

    // Removing the listeners stops the views from holding the dialog through them.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtTransfer.setOnClickListener(null);
    viewTxtTransfer = null;
  }
}
