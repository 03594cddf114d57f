/*
 * Connects PopupActivity's four view fields and its two button handlers. The constructor finds
 * each view as required, casts it, and gives each of the two buttons a debouncing listener that
 * calls onClickTxtOk or onClickTxtCancel. The button views are kept in their own fields so unbind
 * can remove the listeners after nulling the activity's fields. unbind throws if called a second
 * time.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

/**
 * Binds the popup's title, message and two buttons, and wires the buttons to their handlers.
 */
public class PopupActivity_ViewBinding implements Unbinder {
  private PopupActivity target;

  private View viewTxtOk;

  private View viewTxtCancel;

  @UiThread
  public PopupActivity_ViewBinding(PopupActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupActivity_ViewBinding(final PopupActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'txt_ok' and method 'onClickTxtOk'");
    target.txt_ok = Utils.castView(view, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    viewTxtOk = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // cannot start the chat screen twice before finish takes effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_msg = null;
    target.txt_ok = null;
    target.txt_cancel = null;

    viewTxtOk.setOnClickListener(null);
    viewTxtOk = null;
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
  }
}
