/*
 * Wires the close button and seven menu rows of a ShopMsgMenuDialog to that dialog's click
 * handlers, and undoes the wiring on request. The constructor looks up each view under a root
 * view, keeps it in a field and gives it a debounced listener that calls the matching target
 * method. unbind() later detaches every listener and drops all references, and may run only once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class ShopMsgMenuDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), where setting it to null marks the bindings as
   * released.
   */
  private ShopMsgMenuDialog target;

  /**
   * Each view field exists only so unbind() can detach the listener attached here; the suffixes do
   * not follow row order, so pair fields with views by their assignment.
   */
  private View view2131296422;

  private View view2131296425;

  private View view2131296428;

  private View view2131296429;

  private View view2131296426;

  private View view2131296423;

  private View view2131296424;

  private View view2131296427;

  /**
   * Searches the dialog window's decor view, so the dialog's layout must already be set or every
   * lookup below fails.
   */
  public ShopMsgMenuDialog_ViewBinding(ShopMsgMenuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopMsgMenuDialog_ViewBinding(final ShopMsgMenuDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the root lacks this view; the text argument only names the
    // handler in that message.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickImgClose'");
    view2131296422 = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run on
    // the main thread, so a quick double tap calls onClickImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImgClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_3, "method 'onClickMenu3'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu3();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_5, "method 'onClickMenu5'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu5();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_7, "method 'onClickMenu7'");
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu7();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_10, "method 'onClickMenu10'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu10();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_15, "method 'onClickMenu15'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu15();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_20, "method 'onClickMenu20'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu20();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_direct, "method 'onClickMenuDirect'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuDirect();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws rather than dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the anonymous listener that holds the dialog, so a view that
    // outlives this binding no longer keeps the dialog reachable.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
