/*
 * Looks up the password-change screen's title bar, three password inputs and submit button in a
 * view tree, and stores them in fields on the target ChangePwdActivity. It also wires the button's
 * click to onClickChangePwd. unbind() reverses both steps and can run only once per binding.
 */
package kr.velriza.rider.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.FontEditText;
import kr.velriza.lib.app.ui.view.FontTextView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View viewTxtChangePwd;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the activity's
    // content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time, naming the field in its message, if the id is
    // absent or the view has another type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'txt_title'", TitleBarView.class);
    target.edt_current_pw = Utils.findRequiredViewAsType(source, R.id.edt_current_pw, "field 'edt_current_pw'", FontEditText.class);
    target.edt_pw = Utils.findRequiredViewAsType(source, R.id.edt_pw, "field 'edt_pw'", FontEditText.class);
    target.edt_pw2 = Utils.findRequiredViewAsType(source, R.id.edt_pw2, "field 'edt_pw2'", FontEditText.class);
    // One lookup serves both the field and the click handler, and the view is kept in
    // viewTxtChangePwd so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.txt_change_pwd, "field 'txt_change_pwd' and method 'onClickChangePwd'");
    target.txt_change_pwd = Utils.castView(view, R.id.txt_change_pwd, "field 'txt_change_pwd'", FontTextView.class);
    viewTxtChangePwd = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit the change
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind call lands here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.edt_current_pw = null;
    target.edt_pw = null;
    target.edt_pw2 = null;
    target.txt_change_pwd = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    viewTxtChangePwd.setOnClickListener(null);
    viewTxtChangePwd = null;
  }
}
