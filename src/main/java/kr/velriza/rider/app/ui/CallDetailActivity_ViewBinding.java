/*
 * Binds CallDetailActivity's view fields and click handlers to views found under a root view. The
 * constructor looks up each id, type-checks it and stores it in the activity's field. For
 * clickable views it attaches a listener that forwards to one no-argument handler method on the
 * activity. Each clickable view is also kept in a field of this class so that unbind can detach
 * its listener. unbind must be called at most once, after which the activity's bound fields are
 * all null.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.InputTxtView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.lib.app.ui.view.TwoLineView;
import kr.velriza.rider.app.R;

public class CallDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Cleared by unbind, which uses the null value to detect a second
   * call.
   */
  private CallDetailActivity target;

  /**
   * Views that received a click listener, one per handler. They are kept only so unbind can remove
   * the listeners after the activity's fields are cleared.
   */
  private View shopNameClickView;
  private View shopPhoneClickView;
  private View customerPhoneClickView;
  private View saveClickView;
  private View moneySaveClickView;
  private View changeChargeClickView;
  private View shopMessageClickView;
  private View shopChargeClickView;
  private View showMapClickView;
  private View customerSmsClickView;
  private View pickupClickView;
  private View completeClickView;
  private View naviClickView;
  private View acceptClickView;
  private View cancelClickView;
  private View bhfPhoneClickView;
  private View bhfSmsClickView;
  private View callCancelClickView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole view tree
   * can be found. The window must already hold the content view when this runs.
   */
  public CallDetailActivity_ViewBinding(CallDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: an id missing from source throws, with the quoted description
   * in the message, so a layout lacking any of these views fails at bind time and not at first
   * use.
   */
  public CallDetailActivity_ViewBinding(final CallDetailActivity target, View source) {
    this.target = target;

    View view;
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    // For clickable views the view is fetched untyped first, so the same reference can get the
    // listener even though the field needs a cast.
    view = Utils.findRequiredView(source, R.id.v_shop_name, "field 'v_shop_name' and method 'onClickVShopName'");
    // castView throws if the found view is not a BotLineTextView, naming the field in the error.
    target.v_shop_name = Utils.castView(view, R.id.v_shop_name, "field 'v_shop_name'", BotLineTextView.class);
    shopNameClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Its enabled flag is shared by all such listeners, so quick
    // taps on two different buttons also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the handler name is bound; the clicked view is not passed on, so each handler must
        // know its own view.
        target.onClickVShopName();
      }
    });
    // The two time labels are display-only and get no listener.
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_period_time = Utils.findRequiredViewAsType(source, R.id.txt_period_time, "field 'txt_period_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_shop_phone, "field 'v_shop_phone' and method 'onClickVShopPhone'");
    target.v_shop_phone = Utils.castView(view, R.id.v_shop_phone, "field 'v_shop_phone'", BotLineTextView.class);
    shopPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVShopPhone();
      }
    });
    target.v_shop_memo = Utils.findRequiredViewAsType(source, R.id.v_shop_memo, "field 'v_shop_memo'", BotLineTextView.class);
    // Start and end points use TwoLineView and are display-only. The customer phone row between
    // them is clickable.
    target.v_start_point = Utils.findRequiredViewAsType(source, R.id.v_start_point, "field 'v_start_point'", TwoLineView.class);
    view = Utils.findRequiredView(source, R.id.v_customer_phone, "field 'v_customer_phone' and method 'onClickVCustomerPhone'");
    target.v_customer_phone = Utils.castView(view, R.id.v_customer_phone, "field 'v_customer_phone'", BotLineTextView.class);
    customerPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVCustomerPhone();
      }
    });
    target.v_end_point = Utils.findRequiredViewAsType(source, R.id.v_end_point, "field 'v_end_point'", TwoLineView.class);
    // The driver memo input is paired with the save button bound next, whose handler reads the
    // field's contents.
    target.v_driver_memo = Utils.findRequiredViewAsType(source, R.id.v_driver_memo, "field 'v_driver_memo'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txt_save' and method 'onClickTxtSave'");
    target.txt_save = Utils.castView(view, R.id.txt_save, "field 'txt_save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSave();
      }
    });
    // The food price input pairs with txt_money_save, whose handler is onClickFoodChargeSave, not
    // a generic save.
    target.v_food_price = Utils.findRequiredViewAsType(source, R.id.v_food_price, "field 'v_food_price'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_money_save, "field 'txt_money_save' and method 'onClickFoodChargeSave'");
    target.txt_money_save = Utils.castView(view, R.id.txt_money_save, "field 'txt_money_save'", TextView.class);
    moneySaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFoodChargeSave();
      }
    });
    // These four amount rows are display-only; changes go through the txt_change_charge button
    // bound after them.
    target.v_delivery_price = Utils.findRequiredViewAsType(source, R.id.v_delivery_price, "field 'v_delivery_price'", BotLineTextView.class);
    target.v_surcharge = Utils.findRequiredViewAsType(source, R.id.v_surcharge, "field 'v_surcharge'", BotLineTextView.class);
    target.v_extra_money = Utils.findRequiredViewAsType(source, R.id.v_extra_money, "field 'v_extra_money'", BotLineTextView.class);
    target.v_way_charge = Utils.findRequiredViewAsType(source, R.id.v_way_charge, "field 'v_way_charge'", BotLineTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change_charge, "field 'txt_change_charge' and method 'onClickTxtChangeCharge'");
    target.txt_change_charge = Utils.castView(view, R.id.txt_change_charge, "field 'txt_change_charge'", TextView.class);
    changeChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChangeCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shop_message, "field 'txt_shop_message' and method 'onClickTxtShopMessage'");
    target.txt_shop_message = Utils.castView(view, R.id.txt_shop_message, "field 'txt_shop_message'", TextView.class);
    shopMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShopMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shop_charge, "field 'txt_shop_charge' and method 'onClickTxtShopCharge'");
    target.txt_shop_charge = Utils.castView(view, R.id.txt_shop_charge, "field 'txt_shop_charge'", TextView.class);
    shopChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShopCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show_map, "field 'txt_show_map' and method 'onClickTxtShowMap'");
    target.txt_show_map = Utils.castView(view, R.id.txt_show_map, "field 'txt_show_map'", TextView.class);
    showMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShowMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_customer_sms, "field 'txt_customer_sms' and method 'onClickCustomerSms'");
    target.txt_customer_sms = Utils.castView(view, R.id.txt_customer_sms, "field 'txt_customer_sms'", TextView.class);
    customerSmsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomerSms();
      }
    });
    // layout_bottom is bound only as a container, for the activity to show or hide. The pickup,
    // complete and navi buttons after it each get their own listener.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_pickup, "field 'txt_pickup' and method 'onClickTxtPickup'");
    target.txt_pickup = Utils.castView(view, R.id.txt_pickup, "field 'txt_pickup'", TextView.class);
    pickupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'txt_complete' and method 'onClickTxtComplete'");
    target.txt_complete = Utils.castView(view, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    completeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_navi, "field 'txt_navi' and method 'onClickTxtNavi'");
    target.txt_navi = Utils.castView(view, R.id.txt_navi, "field 'txt_navi'", TextView.class);
    naviClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNavi();
      }
    });
    // layout_accept is likewise a container field only; the accept and cancel buttons inside it
    // are bound separately.
    target.layout_accept = Utils.findRequiredViewAsType(source, R.id.layout_accept, "field 'layout_accept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_accept, "field 'txt_accept' and method 'onClickAccept'");
    target.txt_accept = Utils.castView(view, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    // txt_cancel calls onClickCancel, a different handler from txt_call_cancel's onClickCallCancel
    // bound at the end.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // layout_bhf_phone holds the v_bhf_phone row and txt_bhf_sms button bound next.
    target.layout_bhf_phone = Utils.findRequiredViewAsType(source, R.id.layout_bhf_phone, "field 'layout_bhf_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_bhf_phone, "field 'v_bhf_phone' and method 'onClickVBhfPhone'");
    target.v_bhf_phone = Utils.castView(view, R.id.v_bhf_phone, "field 'v_bhf_phone'", BotLineTextView.class);
    bhfPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVBhfPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bhf_sms, "field 'txt_bhf_sms' and method 'onClickBhfSMS'");
    target.txt_bhf_sms = Utils.castView(view, R.id.txt_bhf_sms, "field 'txt_bhf_sms'", TextView.class);
    bhfSmsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBhfSMS();
      }
    });
    // Last binding. If any earlier lookup throws, the fields after it are left unset on the
    // activity.
    view = Utils.findRequiredView(source, R.id.txt_call_cancel, "field 'txt_call_cancel' and method 'onClickCallCancel'");
    target.txt_call_cancel = Utils.castView(view, R.id.txt_call_cancel, "field 'txt_call_cancel'", TextView.class);
    callCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CallDetailActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the local copy is what the rest of this method
    // works through.
    this.target = null;

    // Nulling the fields releases the views from the activity. Any handler that runs after this
    // and touches these fields would see null.
    target.v_titlebar = null;
    target.v_shop_name = null;
    target.txt_wait_time = null;
    target.txt_period_time = null;
    target.v_shop_phone = null;
    target.v_shop_memo = null;
    target.v_start_point = null;
    target.v_customer_phone = null;
    target.v_end_point = null;
    target.v_driver_memo = null;
    target.txt_save = null;
    target.v_food_price = null;
    target.txt_money_save = null;
    target.v_delivery_price = null;
    target.v_surcharge = null;
    target.v_extra_money = null;
    target.v_way_charge = null;
    target.txt_change_charge = null;
    target.txt_shop_message = null;
    target.txt_shop_charge = null;
    target.txt_show_map = null;
    target.txt_customer_sms = null;
    target.layout_bottom = null;
    target.txt_pickup = null;
    target.txt_complete = null;
    target.txt_navi = null;
    target.layout_accept = null;
    target.txt_accept = null;
    target.txt_cancel = null;
    target.layout_bhf_phone = null;
    target.v_bhf_phone = null;
    target.txt_bhf_sms = null;
    target.txt_call_cancel = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity, from the views.
    shopNameClickView.setOnClickListener(null);
    shopNameClickView = null;
    shopPhoneClickView.setOnClickListener(null);
    shopPhoneClickView = null;
    customerPhoneClickView.setOnClickListener(null);
    customerPhoneClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    moneySaveClickView.setOnClickListener(null);
    moneySaveClickView = null;
    changeChargeClickView.setOnClickListener(null);
    changeChargeClickView = null;
    shopMessageClickView.setOnClickListener(null);
    shopMessageClickView = null;
    shopChargeClickView.setOnClickListener(null);
    shopChargeClickView = null;
    showMapClickView.setOnClickListener(null);
    showMapClickView = null;
    customerSmsClickView.setOnClickListener(null);
    customerSmsClickView = null;
    pickupClickView.setOnClickListener(null);
    pickupClickView = null;
    completeClickView.setOnClickListener(null);
    completeClickView = null;
    naviClickView.setOnClickListener(null);
    naviClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    bhfPhoneClickView.setOnClickListener(null);
    bhfPhoneClickView = null;
    bhfSmsClickView.setOnClickListener(null);
    bhfSmsClickView = null;
    callCancelClickView.setOnClickListener(null);
    callCancelClickView = null;
  }
}
