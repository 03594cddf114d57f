/*
 * Looks up the title bar and twelve labeled value rows of the rider-info screen in a view tree and
 * assigns each to the matching DriverInfoActivity field. No click handlers are set, so binding and
 * unbinding only fill and clear field references. unbind() may run only once per binding.
 */
package kr.velriza.rider.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class DriverInfoActivity_ViewBinding implements Unbinder {
  private DriverInfoActivity target;

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverInfoActivity_ViewBinding(DriverInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws at once, naming the field, if the id is missing or the view's
    // class does not match, so a layout missing any of these rows fails at bind time rather than
    // later.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_belong = Utils.findRequiredViewAsType(source, R.id.v_belong, "field 'v_belong'", BotLineTextView.class);
    target.v_name = Utils.findRequiredViewAsType(source, R.id.v_name, "field 'v_name'", BotLineTextView.class);
    target.v_phone = Utils.findRequiredViewAsType(source, R.id.v_phone, "field 'v_phone'", BotLineTextView.class);
    target.v_cid = Utils.findRequiredViewAsType(source, R.id.v_cid, "field 'v_cid'", BotLineTextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_vitual_account = Utils.findRequiredViewAsType(source, R.id.v_vitual_account, "field 'v_vitual_account'", BotLineTextView.class);
    target.v_withdraw_account = Utils.findRequiredViewAsType(source, R.id.v_withdraw_account, "field 'v_withdraw_account'", BotLineTextView.class);
    target.v_account_name = Utils.findRequiredViewAsType(source, R.id.v_account_name, "field 'v_account_name'", BotLineTextView.class);
    target.v_verify_name = Utils.findRequiredViewAsType(source, R.id.v_verify_name, "field 'v_verify_name'", BotLineTextView.class);
    target.v_verify_ihidnum = Utils.findRequiredViewAsType(source, R.id.v_verify_ihidnum, "field 'v_verify_ihidnum'", BotLineTextView.class);
    target.v_verify_nationality = Utils.findRequiredViewAsType(source, R.id.v_verify_nationality, "field 'v_verify_nationality'", BotLineTextView.class);
    target.v_verify_visa = Utils.findRequiredViewAsType(source, R.id.v_verify_visa, "field 'v_verify_visa'", BotLineTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInfoActivity target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views; with no listeners set,
    // nothing else needs to be released.
    target.v_titlebar = null;
    target.v_belong = null;
    target.v_name = null;
    target.v_phone = null;
    target.v_cid = null;
    target.v_saved_money = null;
    target.v_vitual_account = null;
    target.v_withdraw_account = null;
    target.v_account_name = null;
    target.v_verify_name = null;
    target.v_verify_ihidnum = null;
    target.v_verify_nationality = null;
    target.v_verify_visa = null;
  }
}
