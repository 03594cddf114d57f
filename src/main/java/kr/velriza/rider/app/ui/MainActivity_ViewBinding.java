/*
 * Wires a MainActivity to its layout by finding the drawer, title bar, fragment container and
 * navigation view by id and assigning them to the activity's fields. No listeners are set, so
 * unbind only nulls those fields, and it throws if called twice.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the decor view as the search root, so the layout must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.layout_drawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layout_drawer'", DrawerLayout.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.fragment_main = Utils.findRequiredViewAsType(source, R.id.fragment_main, "field 'fragment_main'", FrameLayout.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_drawer = null;
    target.v_titlebar = null;
    target.fragment_main = null;
    target.nav_view = null;
  }
}
