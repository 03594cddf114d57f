/*
 * Connects the views of the home screen layout to the HomeFragment that owns them. The constructor
 * finds each required view under the root view by id, casts it to the fragment field's declared
 * type and assigns it. For clickable views it also keeps the view here and attaches a debouncing
 * click listener that calls the matching fragment handler. unbind() reverses this by clearing the
 * fragment's fields, detaching each listener and dropping the kept views. Construct it after the
 * layout is inflated, and call unbind() at most once.
 */
package kr.velriza.rider.app.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.IconTextView;
import kr.velriza.lib.app.ui.view.MoreButtonView;
import kr.velriza.lib.app.ui.view.WonTextView;
import kr.velriza.rider.app.R;
import kr.velriza.rider.app.ui.pagerindicator.CirclePageIndicator;
import kr.velriza.rider.app.ui.view.SlowViewPager;

/**
 * Holds the fragment until unbind(), which uses a null target to detect a second call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * This and the other View fields are kept only so unbind() can remove their click listeners.
   */
  private View txtNoticeView;

  private View vMessageView;

  private View vSettleADayView;

  private View vDriverInfoView;

  private View vSettingView;

  private View vMoreViewView;

  private View vSavedFeeRemainView;

  private View vMoreView;

  private View layoutCallListView;

  /**
   * Any id missing from source makes findRequiredView throw, naming the field or method in the
   * message. A view of the wrong class makes castView throw. Either way binding stops at that
   * view.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A shared local is reused for each clickable view, because the same found view is both cast
    // into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'txt_notice' and method 'onClickTxtNotice'");
    target.txt_notice = Utils.castView(view, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    txtNoticeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_message, "field 'v_message' and method 'onClickVMessage'");
    target.v_message = Utils.castView(view, R.id.v_message, "field 'v_message'", IconTextView.class);
    vMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMessage();
      }
    });
    // Clicks on this view go to onClickVTotalAMonth, not to a handler named after the field.
    view = Utils.findRequiredView(source, R.id.v_settle_a_day, "field 'v_settle_a_day' and method 'onClickVTotalAMonth'");
    target.v_settle_a_day = Utils.castView(view, R.id.v_settle_a_day, "field 'v_settle_a_day'", IconTextView.class);
    vSettleADayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVTotalAMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickVDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", IconTextView.class);
    vDriverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDriverInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickVSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", IconTextView.class);
    vSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSetting();
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here.
    target.fontTextView2 = Utils.findRequiredViewAsType(source, R.id.fontTextView2, "field 'fontTextView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_more_view, "field 'v_more_view' and method 'onClickVMoreView'");
    target.v_more_view = Utils.castView(view, R.id.v_more_view, "field 'v_more_view'", MoreButtonView.class);
    vMoreViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMoreView();
      }
    });
    target.fontTextView3 = Utils.findRequiredViewAsType(source, R.id.fontTextView3, "field 'fontTextView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_saved_fee_remain, "field 'v_saved_fee_remain' and method 'onClickVSavedFeeRemain'");
    target.v_saved_fee_remain = Utils.castView(view, R.id.v_saved_fee_remain, "field 'v_saved_fee_remain'", WonTextView.class);
    vSavedFeeRemainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSavedFeeRemain();
      }
    });
    target.v_delivery_cnt = Utils.findRequiredViewAsType(source, R.id.v_delivery_cnt, "field 'v_delivery_cnt'", WonTextView.class);
    target.v_delivery_fee = Utils.findRequiredViewAsType(source, R.id.v_delivery_fee, "field 'v_delivery_fee'", WonTextView.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    target.pager_banner = Utils.findRequiredViewAsType(source, R.id.pager_banner, "field 'pager_banner'", SlowViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.v_more, "field 'v_more' and method 'onClickVMore'");
    target.v_more = Utils.castView(view, R.id.v_more, "field 'v_more'", IconTextView.class);
    vMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMore();
      }
    });
    target.recycler_notice = Utils.findRequiredViewAsType(source, R.id.recycler_notice, "field 'recycler_notice'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    // This view only gets a click handler; the fragment has no field for it, so only the local
    // reference lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.layout_call_list, "method 'onClickCallList'");
    layoutCallListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallList();
      }
    });
  }

  /**
   * Clears the fragment's view fields and then the listeners, so that neither the fragment nor the
   * views keep references after the view is destroyed.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds the target already cleared and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_notice = null;
    target.v_message = null;
    target.v_settle_a_day = null;
    target.v_driver_info = null;
    target.v_setting = null;
    target.fontTextView2 = null;
    target.v_more_view = null;
    target.fontTextView3 = null;
    target.v_saved_fee_remain = null;
    target.v_delivery_cnt = null;
    target.v_delivery_fee = null;
    target.layout_banner = null;
    target.pager_banner = null;
    target.pager_indicator = null;
    target.v_more = null;
    target.recycler_notice = null;
    target.txt_nodata = null;
    target.txt_date = null;

    // Detaching first stops a late click from reaching the fragment's handlers after unbinding.
    txtNoticeView.setOnClickListener(null);
    txtNoticeView = null;
    vMessageView.setOnClickListener(null);
    vMessageView = null;
    vSettleADayView.setOnClickListener(null);
    vSettleADayView = null;
    vDriverInfoView.setOnClickListener(null);
    vDriverInfoView = null;
    vSettingView.setOnClickListener(null);
    vSettingView = null;
    vMoreViewView.setOnClickListener(null);
    vMoreViewView = null;
    vSavedFeeRemainView.setOnClickListener(null);
    vSavedFeeRemainView = null;
    vMoreView.setOnClickListener(null);
    vMoreView = null;
    layoutCallListView.setOnClickListener(null);
    layoutCallListView = null;
  }
}
