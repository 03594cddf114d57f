/*
 * Binds DailyCheckDialog's title text view and routes debounced clicks on the confirm view to
 * onClickConfirm; unbind clears both and throws if called a second time.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class DailyCheckDialog_ViewBinding implements Unbinder {
  private DailyCheckDialog target;

  private View txtConfirmView;

  public DailyCheckDialog_ViewBinding(DailyCheckDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailyCheckDialog_ViewBinding(final DailyCheckDialog target, View source) {
    this.target = target;

    View view;
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The confirm view has no field in the dialog; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClickConfirm'");
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    DailyCheckDialog target = this.target;
    // Clearing target first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;

    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
