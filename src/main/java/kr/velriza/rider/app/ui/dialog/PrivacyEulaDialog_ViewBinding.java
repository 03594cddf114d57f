/*
 * Binds PrivacyEulaDialog's text view and routes taps on the confirm text to onClickConfirm
 * through a debounced listener, keeping that view so unbind can detach it. unbind clears the
 * dialog's field and may run only once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class PrivacyEulaDialog_ViewBinding implements Unbinder {
  private PrivacyEulaDialog target;

  /**
   * Keeps the confirm view so unbind can remove its listener.
   */
  private View view2131296868;

  public PrivacyEulaDialog_ViewBinding(PrivacyEulaDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyEulaDialog_ViewBinding(final PrivacyEulaDialog target, View source) {
    this.target = target;

    View view;
    target.txt_eula = Utils.findRequiredViewAsType(source, R.id.txt_eula, "field 'txt_eula'", TextView.class);
    // txt_confirm is only a click target, so it is not cast or stored on the dialog.
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClickConfirm'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyEulaDialog target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_eula = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
