package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.maps.map.MapView;

import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

/**
 * Binds RunningCallMapNaverActivity's title bar, call list, empty text and Naver MapView; there
 * are no click handlers.
 */
public class RunningCallMapNaverActivity_ViewBinding implements Unbinder {
  private RunningCallMapNaverActivity target;

  public RunningCallMapNaverActivity_ViewBinding(RunningCallMapNaverActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RunningCallMapNaverActivity_ViewBinding(RunningCallMapNaverActivity target, View source) {
    this.target = target;

    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.recycler_call = Utils.findRequiredViewAsType(source, R.id.recycler_call, "field 'recycler_call'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    // Only the reference is bound; the activity forwards the MapView lifecycle itself.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    RunningCallMapNaverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.recycler_call = null;
    target.txt_nodata = null;
    target.mapView = null;
  }
}
