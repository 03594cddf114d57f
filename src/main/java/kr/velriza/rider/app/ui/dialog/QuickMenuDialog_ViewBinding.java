/*
 * Binds eight views in a QuickMenuDialog's window to the dialog's fields and sends each view's
 * clicks to a handler method on that dialog. The constructor looks up each required view by id,
 * casts it onto the target field, keeps its own reference to it, and installs a debouncing click
 * listener that calls the matching handler. unbind() undoes all of this in one pass: it nulls the
 * target's fields and detaches every listener. It may run only once, because a second call throws
 * IllegalStateException.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.rider.app.R;

public class QuickMenuDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind(); null afterwards is the marker that the bindings are already
   * cleared.
   */
  private QuickMenuDialog target;

  /**
   * These click views are held here, apart from the target's fields, so unbind() can still detach
   * their listeners after those fields have been nulled.
   */
  private View clickImgClose;

  private View clickSavedManage;

  private View clickCalculate;

  private View clickMessage;

  private View clickNotice;

  private View clickSetting;

  private View clickDriverInfo;

  private View clickEditStatus;

  public QuickMenuDialog_ViewBinding(QuickMenuDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set;
    // otherwise each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public QuickMenuDialog_ViewBinding(final QuickMenuDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message that Butterknife throws when
    // this id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    clickImgClose = view;
    // Butterknife's debouncing listener ignores further debounced clicks until the main thread
    // re-enables them, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_saved_manage, "field 'v_saved_manage' and method 'onClickTxtSavedManage'");
    target.v_saved_manage = Utils.castView(view, R.id.v_saved_manage, "field 'v_saved_manage'", IconTextView.class);
    clickSavedManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSavedManage();
      }
    });
    // Clicks on v_calculate go to onClickTxtSettleADay, not to a handler named after the view.
    view = Utils.findRequiredView(source, R.id.v_calculate, "field 'v_calculate' and method 'onClickTxtSettleADay'");
    target.v_calculate = Utils.castView(view, R.id.v_calculate, "field 'v_calculate'", IconTextView.class);
    clickCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSettleADay();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_message, "field 'v_message' and method 'onClickTxtMesage'");
    target.v_message = Utils.castView(view, R.id.v_message, "field 'v_message'", IconTextView.class);
    clickMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtMesage();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_notice, "field 'v_notice' and method 'onClickTxtNotice'");
    target.v_notice = Utils.castView(view, R.id.v_notice, "field 'v_notice'", IconTextView.class);
    clickNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickTxtSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", IconTextView.class);
    clickSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickTxtDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", IconTextView.class);
    clickDriverInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtDriverInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_status, "field 'v_edit_status' and method 'onClickEditStatus'");
    target.v_edit_status = Utils.castView(view, R.id.v_edit_status, "field 'v_edit_status'", IconTextView.class);
    clickEditStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditStatus();
      }
    });
  }

  @Override
  public void unbind() {
    QuickMenuDialog target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on the
    // already-nulled click references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the dialog from holding on to its views after unbinding.
    target.img_close = null;
    target.v_saved_manage = null;
    target.v_calculate = null;
    target.v_message = null;
    target.v_notice = null;
    target.v_setting = null;
    target.v_driver_info = null;
    target.v_edit_status = null;

    // Detaching each listener stops the views from calling back into a dialog that is no longer
    // bound.
    clickImgClose.setOnClickListener(null);
    clickImgClose = null;
    clickSavedManage.setOnClickListener(null);
    clickSavedManage = null;
    clickCalculate.setOnClickListener(null);
    clickCalculate = null;
    clickMessage.setOnClickListener(null);
    clickMessage = null;
    clickNotice.setOnClickListener(null);
    clickNotice = null;
    clickSetting.setOnClickListener(null);
    clickSetting = null;
    clickDriverInfo.setOnClickListener(null);
    clickDriverInfo = null;
    clickEditStatus.setOnClickListener(null);
    clickEditStatus = null;
  }
}
