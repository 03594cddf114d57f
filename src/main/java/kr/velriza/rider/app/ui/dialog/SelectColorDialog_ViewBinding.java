/*
 * Binds the close icon, title text and colour grid of a SelectColorDialog onto its fields and
 * routes close-icon clicks to onClickImgClose(). unbind() nulls the three fields and detaches the
 * one listener, and it throws if called twice.
 */
package kr.velriza.rider.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class SelectColorDialog_ViewBinding implements Unbinder {
  private SelectColorDialog target;

  private View clickImgClose;

  public SelectColorDialog_ViewBinding(SelectColorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectColorDialog_ViewBinding(final SelectColorDialog target, View source) {
    this.target = target;

    View view;
    // img_close is both a field and a click source, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    clickImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    // These two views have no handlers, so they are found and cast in one step.
    target.stc_title = Utils.findRequiredViewAsType(source, R.id.stc_title, "field 'stc_title'", TextView.class);
    target.recycler_color = Utils.findRequiredViewAsType(source, R.id.recycler_color, "field 'recycler_color'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectColorDialog target = this.target;
    // A second unbind() stops here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.stc_title = null;
    target.recycler_color = null;

    clickImgClose.setOnClickListener(null);
    clickImgClose = null;
  }
}
