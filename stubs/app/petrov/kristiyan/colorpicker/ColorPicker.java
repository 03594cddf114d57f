// Stand-in for the ColorPicker library's ColorPicker (petrov.kristiyan.colorpicker): a dialog with a grid of the given
// colours; a tap on one reports its position and colour to the listener and closes the dialog, cancelling reports onCancel.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.GridLayout;

public class ColorPicker {
    public interface OnFastChooseColorListener {
        void setOnFastChooseColorListener(int position, int color);
        void onCancel();
    }

    private final Activity activity;
    private int[] colors = new int[0];
    private String title;
    private OnFastChooseColorListener listener;
    private int columns = 5;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setOnFastChooseColorListener(OnFastChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    /** Shows the dialog; its view (android.R.id.custom's child) is a GridLayout whose child i is colour i. */
    public void show() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        int margin = size / 8;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        for (int i = 0; i < colors.length; i++) {
            final int position = i;
            View swatch = new View(activity);
            swatch.setBackgroundColor(colors[i]);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.setOnFastChooseColorListener(position, colors[position]);
                }
                dialog.dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        dialog.show();
    }
}
