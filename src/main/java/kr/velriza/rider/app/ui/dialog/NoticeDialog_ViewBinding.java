/*
 * Binds a NoticeDialog's five views and its two click handlers, and undoes that binding on
 * request. The constructor finds each required view by id and casts it to the field's type; the
 * close icon and confirm text also get debounced listeners that call the dialog's handlers. Those
 * two views are kept here so unbind can detach their listeners, and unbind clears the dialog's
 * view fields and may run only once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  /**
   * Keeps the img_close view for unbind, which removes its listener.
   */
  private View view2131296483;

  /**
   * Keeps the txt_confirm view for unbind, which removes its listener.
   */
  private View view2131296868;

  /**
   * Looks views up under the window's decor view, so the dialog's layout must already be set.
   */
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout has no img_close.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296483 = view;
    // Repeat taps in quick succession are dropped, so one tap calls onClickImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.stc_title = Utils.findRequiredViewAsType(source, R.id.stc_title, "field 'stc_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_notice = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txt_confirm' and method 'onClickTxtConfirm'");
    target.txt_confirm = Utils.castView(view, R.id.txt_confirm, "field 'txt_confirm'", TextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    // Because target is nulled first, calling unbind twice throws rather than clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.stc_title = null;
    target.txt_date = null;
    target.txt_notice = null;
    target.txt_confirm = null;

    // The listeners hold target, so they are removed to let the dialog be released.
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
