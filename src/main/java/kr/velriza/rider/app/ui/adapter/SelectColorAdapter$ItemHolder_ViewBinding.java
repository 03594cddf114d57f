/*
 * Binds the colour holder's img_color field to the ImageView with id img_color under the source
 * view, and nulls it again on unbind.
 */
package kr.velriza.rider.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.rider.app.R;

public class SelectColorAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SelectColorAdapter.ItemHolder target;

  @UiThread
  public SelectColorAdapter$ItemHolder_ViewBinding(SelectColorAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.img_color = Utils.findRequiredViewAsType(source, R.id.img_color, "field 'img_color'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColorAdapter.ItemHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_color = null;
  }
}
