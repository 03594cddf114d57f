/*
 * Connects MenuView's inflated layout to its fields and click handlers. For each id, the
 * constructor looks the view up under the source view, stores it with the right type in the
 * matching MenuView field and attaches a debouncing click listener that calls the matching handler
 * method. ButterKnife.bind(this) in MenuView creates this object with the menu view as both target
 * and source. Each found view is also kept in a private click-target field so unbind can detach
 * its listener later. unbind is the reverse step and may run only once: it clears the target's
 * view fields, removes every listener and drops every held reference.
 */
package kr.velriza.rider.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.MenuTxtView;
import kr.velriza.rider.app.R;

public class MenuView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private MenuView target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener;
   * customerCenterClickTarget is the one with no matching MenuView field.
   */
  private View linearLayoutClickTarget;
  private View imgProfileClickTarget;
  private View txtNameClickTarget;
  private View imgCloseClickTarget;
  private View txtLogoutClickTarget;
  private View vDeliveryClickTarget;
  private View vSettleADayClickTarget;
  private View vSavedManageClickTarget;
  private View vMesageClickTarget;
  private View vNoticeClickTarget;
  private View vSettingClickTarget;
  private View vDriverInfoClickTarget;
  private View vEditStatusClickTarget;
  private View customerCenterClickTarget;

  /**
   * The single-argument form searches the MenuView's own children, which is the case when
   * ButterKnife.bind is called on the view itself.
   */
  public MenuView_ViewBinding(MenuView target) {
    this(target, target);
  }

  public MenuView_ViewBinding(final MenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, if the layout has no view
    // with the id, so every id bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onClickLinearLayout'");
    // castView checks the found view against the field type and throws, naming the field, if they
    // differ, e.g. if the layout declared linearLayout as another kind of view.
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutClickTarget = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a fast double tap can reach the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinearLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'img_profile' and method 'onClickProfile'");
    target.img_profile = Utils.castView(view, R.id.img_profile, "field 'img_profile'", ImageView.class);
    imgProfileClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so MenuView can forward it, while handlers declared without
        // a parameter, such as onClickLinearLayout, are called with none; because of debouncing,
        // very quick taps on the profile image may not each add one to its counter.
        target.onClickProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name, "field 'txt_name' and method 'onClickTxtName'");
    target.txt_name = Utils.castView(view, R.id.txt_name, "field 'txt_name'", TextView.class);
    txtNameClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "field 'txt_logout' and method 'onClickTxtLogout'");
    target.txt_logout = Utils.castView(view, R.id.txt_logout, "field 'txt_logout'", TextView.class);
    txtLogoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_delivery, "field 'v_delivery' and method 'onClickVDelivery'");
    // Every v_ item is cast to MenuTxtView, so the layout must use that class for each of them or
    // binding fails here.
    target.v_delivery = Utils.castView(view, R.id.v_delivery, "field 'v_delivery'", MenuTxtView.class);
    vDeliveryClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDelivery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_settle_a_day, "field 'v_settle_a_day' and method 'onClickVSettleADay'");
    target.v_settle_a_day = Utils.castView(view, R.id.v_settle_a_day, "field 'v_settle_a_day'", MenuTxtView.class);
    vSettleADayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSettleADay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_saved_manage, "field 'v_saved_manage' and method 'onClickVSavedManage'");
    target.v_saved_manage = Utils.castView(view, R.id.v_saved_manage, "field 'v_saved_manage'", MenuTxtView.class);
    vSavedManageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSavedManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mesage, "field 'v_mesage' and method 'onClickVMesage'");
    target.v_mesage = Utils.castView(view, R.id.v_mesage, "field 'v_mesage'", MenuTxtView.class);
    vMesageClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMesage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_notice, "field 'v_notice' and method 'onClickVNotice'");
    target.v_notice = Utils.castView(view, R.id.v_notice, "field 'v_notice'", MenuTxtView.class);
    vNoticeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickVSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", MenuTxtView.class);
    vSettingClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickVDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", MenuTxtView.class);
    vDriverInfoClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDriverInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_status, "field 'v_edit_status' and method 'onClickVEditStatus'");
    target.v_edit_status = Utils.castView(view, R.id.v_edit_status, "field 'v_edit_status'", MenuTxtView.class);
    vEditStatusClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVEditStatus(p0);
      }
    });
    // Only a method is bound for txt_customer_center, so its description names no field and
    // nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.txt_customer_center, "method 'onClickCustomerCenter'");
    customerCenterClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomerCenter();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first means a second call sees null and
    // throws IllegalStateException instead of clearing things twice.
    MenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on MenuView's view fields are null, so setHomeMenu or any other code that touches
    // them would throw NullPointerException.
    target.linearLayout = null;
    target.img_profile = null;
    target.txt_name = null;
    target.img_close = null;
    target.txt_logout = null;
    target.v_delivery = null;
    target.v_settle_a_day = null;
    target.v_saved_manage = null;
    target.v_mesage = null;
    target.v_notice = null;
    target.v_setting = null;
    target.v_driver_info = null;
    target.v_edit_status = null;

    // Each listener is removed before its reference is dropped, so later taps no longer call into
    // the unbound MenuView; the views themselves stay in the layout.
    linearLayoutClickTarget.setOnClickListener(null);
    linearLayoutClickTarget = null;
    imgProfileClickTarget.setOnClickListener(null);
    imgProfileClickTarget = null;
    txtNameClickTarget.setOnClickListener(null);
    txtNameClickTarget = null;
    imgCloseClickTarget.setOnClickListener(null);
    imgCloseClickTarget = null;
    txtLogoutClickTarget.setOnClickListener(null);
    txtLogoutClickTarget = null;
    vDeliveryClickTarget.setOnClickListener(null);
    vDeliveryClickTarget = null;
    vSettleADayClickTarget.setOnClickListener(null);
    vSettleADayClickTarget = null;
    vSavedManageClickTarget.setOnClickListener(null);
    vSavedManageClickTarget = null;
    vMesageClickTarget.setOnClickListener(null);
    vMesageClickTarget = null;
    vNoticeClickTarget.setOnClickListener(null);
    vNoticeClickTarget = null;
    vSettingClickTarget.setOnClickListener(null);
    vSettingClickTarget = null;
    vDriverInfoClickTarget.setOnClickListener(null);
    vDriverInfoClickTarget = null;
    vEditStatusClickTarget.setOnClickListener(null);
    vEditStatusClickTarget = null;
    customerCenterClickTarget.setOnClickListener(null);
    customerCenterClickTarget = null;
  }
}
