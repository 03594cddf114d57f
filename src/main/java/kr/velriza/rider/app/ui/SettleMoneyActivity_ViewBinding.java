/*
 * Connects SettleMoneyActivity's annotated fields and click handlers to views under a root view,
 * and undoes that in unbind. The one-argument constructor uses the activity window's decor view as
 * the root. The two-argument constructor looks up each bound id, assigns the cast view to the
 * target field, and for the four clickable views also installs a DebouncingOnClickListener that
 * forwards to the activity method. Those four views are kept in the view7f... fields so that
 * unbind can detach their listeners after clearing the target's fields.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.BotLineTextView;
import kr.velriza.lib.app.ui.view.SelDateView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class SettleMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call throw.
   */
  private SettleMoneyActivity target;

  /**
   * view7f090269 keeps txt_day, view7f090292 txt_month, view7f0900e1 img_cal_pre and view7f0900e0
   * img_cal_next, each kept only so unbind can remove its click listener.
   */
  private View view7f090269;

  private View view7f090292;

  private View view7f0900e1;

  private View view7f0900e0;

  public SettleMoneyActivity_ViewBinding(SettleMoneyActivity target) {
    // Binds against the whole window, so every id must be present somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettleMoneyActivity_ViewBinding(final SettleMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    // Both tabs forward the clicked view itself, because onClickChangeTab switches on its id.
    view = Utils.findRequiredView(source, R.id.txt_day, "field 'txt_day' and method 'onClickChangeTab'");
    target.txt_day = Utils.castView(view, R.id.txt_day, "field 'txt_day'", TextView.class);
    view7f090269 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so one
    // quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_month, "field 'txt_month' and method 'onClickChangeTab'");
    target.txt_month = Utils.castView(view, R.id.txt_month, "field 'txt_month'", TextView.class);
    view7f090292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeTab(p0);
      }
    });
    target.v_date = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'v_date'", SelDateView.class);
    // The arrow handlers take no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.img_cal_pre, "field 'img_cal_pre' and method 'onClickImgCalPre'");
    target.img_cal_pre = Utils.castView(view, R.id.img_cal_pre, "field 'img_cal_pre'", ImageView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgCalPre();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cal_next, "field 'img_cal_next' and method 'onClickImgCalNext'");
    target.img_cal_next = Utils.castView(view, R.id.img_cal_next, "field 'img_cal_next'", ImageView.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgCalNext();
      }
    });
    // The amount rows are display-only, so only their fields are assigned and no listener is kept.
    target.v_pre_date_money = Utils.findRequiredViewAsType(source, R.id.v_pre_date_money, "field 'v_pre_date_money'", BotLineTextView.class);
    target.v_minus_a_day = Utils.findRequiredViewAsType(source, R.id.v_minus_a_day, "field 'v_minus_a_day'", BotLineTextView.class);
    target.v_start_money = Utils.findRequiredViewAsType(source, R.id.v_start_money, "field 'v_start_money'", BotLineTextView.class);
    target.v_cash_money = Utils.findRequiredViewAsType(source, R.id.v_cash_money, "field 'v_cash_money'", BotLineTextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_credit_money = Utils.findRequiredViewAsType(source, R.id.v_credit_money, "field 'v_credit_money'", BotLineTextView.class);
    target.v_total_money = Utils.findRequiredViewAsType(source, R.id.v_total_money, "field 'v_total_money'", BotLineTextView.class);
    target.v_commission = Utils.findRequiredViewAsType(source, R.id.v_commission, "field 'v_commission'", BotLineTextView.class);
    target.v_emp_insu = Utils.findRequiredViewAsType(source, R.id.v_emp_insu, "field 'v_emp_insu'", BotLineTextView.class);
    target.v_consign_price = Utils.findRequiredViewAsType(source, R.id.v_consign_price, "field 'v_consign_price'", BotLineTextView.class);
    target.v_revenue_a_day = Utils.findRequiredViewAsType(source, R.id.v_revenue_a_day, "field 'v_revenue_a_day'", BotLineTextView.class);
    target.v_deposit_on_day = Utils.findRequiredViewAsType(source, R.id.v_deposit_on_day, "field 'v_deposit_on_day'", BotLineTextView.class);
    target.v_cur_balence = Utils.findRequiredViewAsType(source, R.id.v_cur_balence, "field 'v_cur_balence'", BotLineTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind fail fast instead of running
    // twice.
    SettleMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.txt_day = null;
    target.txt_month = null;
    target.v_date = null;
    target.img_cal_pre = null;
    target.img_cal_next = null;
    target.v_pre_date_money = null;
    target.v_minus_a_day = null;
    target.v_start_money = null;
    target.v_cash_money = null;
    target.v_saved_money = null;
    target.v_credit_money = null;
    target.v_total_money = null;
    target.v_commission = null;
    target.v_emp_insu = null;
    target.v_consign_price = null;
    target.v_revenue_a_day = null;
    target.v_deposit_on_day = null;
    target.v_cur_balence = null;

    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
