/*
 * Connects the close button and ten message rows of an SmsMenuDialog to its click handlers and
 * detaches them on request. Each constructor lookup finds a view under the root, stores it and
 * attaches a debounced listener that forwards to the dialog. SmsMenuDialog.init reaches this class
 * through ButterKnife.bind after setContentView, and unbind() may be called once.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class SmsMenuDialog_ViewBinding implements Unbinder {
  /**
   * Only unbind() reads this field; the listeners capture the constructor parameter instead, so
   * setting it to null serves as the released marker.
   */
  private SmsMenuDialog target;

  /**
   * One field per bound view, used by unbind() to remove its listener.
   */
  private View view2131296422;

  private View view2131296432;

  private View view2131296433;

  private View view2131296435;

  private View view2131296439;

  private View view2131296436;

  private View view2131296440;

  private View view2131296437;

  private View view2131296441;

  private View view2131296438;

  private View view2131296442;

  public SmsMenuDialog_ViewBinding(SmsMenuDialog target) {
    // Looks up views under the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SmsMenuDialog_ViewBinding(final SmsMenuDialog target, View source) {
    this.target = target;

    View view;
    // A missing view throws IllegalStateException naming the handler given in the third argument,
    // so a layout without img_close fails here instead of on the first click.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickImgClose'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImgClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_1, "method 'onClickMenu1'");
    view2131296432 = view;
    // The debounced listener ignores a repeat click until its re-enable runs on the main thread,
    // so a double tap sends one SMS rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_2, "method 'onClickMenu2'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu2();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_3, "method 'onClickMenu3'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu3();
      }
    });
    // Camera rows get their own views and listeners; their handlers reuse the text of the plain
    // row with the same number.
    view = Utils.findRequiredView(source, R.id.menu_camera_3, "method 'onClickMenuCamera3'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuCamera3();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_4, "method 'onClickMenu4'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu4();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_camera_4, "method 'onClickMenuCamera4'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuCamera4();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_5, "method 'onClickMenu5'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu5();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_camera_5, "method 'onClickMenuCamera5'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuCamera5();
      }
    });
    // menu_6 forwards to the handler that closes the dialog and opens a messaging app.
    view = Utils.findRequiredView(source, R.id.menu_6, "method 'onClickMenu6'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenu6();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_camera_6, "method 'onClickMenuCamera6'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenuCamera6();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases the anonymous listener objects, which hold the dialog, from
    // views that may outlive this binding.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
