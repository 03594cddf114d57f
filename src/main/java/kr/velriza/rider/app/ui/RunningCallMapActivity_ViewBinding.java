/*
 * Looks up four views of a RunningCallMapActivity by resource id, stores them in its fields, and
 * clears them again on unbind. Each lookup fails at once if the view is missing or has the wrong
 * type.
 */
package kr.velriza.rider.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.velriza.lib.app.ui.view.EmptyViewRecyclerView;
import kr.velriza.lib.app.ui.view.TitleBarView;
import kr.velriza.rider.app.R;

public class RunningCallMapActivity_ViewBinding implements Unbinder {
    private RunningCallMapActivity target;
    public RunningCallMapActivity_ViewBinding(RunningCallMapActivity target) {
        // The search root is the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RunningCallMapActivity_ViewBinding(RunningCallMapActivity target, View source) {
        this.target = target;

        target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
        // The field name differs from the id v_map; the quoted string only labels the error
        // message.
        target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.v_map, "field 'mapViewContainer'", LinearLayout.class);
        target.recycler_call = Utils.findRequiredViewAsType(source, R.id.recycler_call, "field 'recycler_call'", EmptyViewRecyclerView.class);
        target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    }

    @Override public void unbind() {
        RunningCallMapActivity target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_titlebar = null;
        target.mapViewContainer = null;
        target.recycler_call = null;
        target.txt_nodata = null;
    }
}
