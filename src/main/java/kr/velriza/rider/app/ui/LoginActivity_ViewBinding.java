/*
 * Wires a LoginActivity to its layout. The constructors look up five views by id and store them in
 * the activity's fields. They also attach debounced click listeners to the two edit fields and the
 * two text views, and each listener forwards to the matching onClick method on the activity.
 * unbind reverses all of this by clearing the fields and the listeners, and it may run only once
 * for each binding.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs, which sets it to null to mark the binding as cleared.
   */
  private LoginActivity target;

  /**
   * These view references are kept apart from the activity's fields so unbind can still remove
   * each click listener after those fields are nulled.
   */
  private View edtIdView;
  private View edtPwView;
  private View txtLoginView;
  private View txtVersionView;

  /**
   * Searches from the window's decor view, so every id must already be in the content set on the
   * activity.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // Each view is fetched once, cast for the field and reused for the listener.
    // DebouncingOnClickListener keeps a quick repeat tap from calling the handler twice.
    view = Utils.findRequiredView(source, R.id.edt_id, "field 'edt_id' and method 'onClickEdtId'");
    target.edt_id = Utils.castView(view, R.id.edt_id, "field 'edt_id'", EditText.class);
    edtIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdtId();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_pw, "field 'edt_pw' and method 'onClickEdtPw'");
    target.edt_pw = Utils.castView(view, R.id.edt_pw, "field 'edt_pw'", EditText.class);
    edtPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdtPw();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txt_login' and method 'onClickTxtLogin'");
    target.txt_login = Utils.castView(view, R.id.txt_login, "field 'txt_login'", TextView.class);
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_version, "field 'txt_version' and method 'onClickTxtVersion'");
    target.txt_version = Utils.castView(view, R.id.txt_version, "field 'txt_version'", TextView.class);
    txtVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtVersion();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently. The target is cleared first, so the
    // binding counts as spent even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.edt_id = null;
    target.edt_pw = null;
    target.txt_login = null;
    target.txt_version = null;

    // Removing the listeners drops the anonymous classes, which hold references back to the
    // activity.
    edtIdView.setOnClickListener(null);
    edtIdView = null;
    edtPwView.setOnClickListener(null);
    edtPwView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    txtVersionView.setOnClickListener(null);
    txtVersionView = null;
  }
}
