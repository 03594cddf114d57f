// Stand-in for the Naver map SDK's InfoWindow (com.naver.maps.map.overlay): a text box above the marker it is opened on,
// its text taken from its adapter.
package com.naver.maps.map.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.naver.maps.map.MapView;

public class InfoWindow extends Overlay {
    public abstract static class Adapter {
        @NonNull
        public abstract CharSequence getText(@NonNull InfoWindow infoWindow);
    }

    /** An adapter that shows the text it gives. */
    public abstract static class DefaultTextAdapter extends Adapter {
        protected DefaultTextAdapter(@NonNull Context context) {
        }
    }

    private Adapter adapter;
    private boolean visible = true;
    private Marker marker;

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shows this window above marker, on the marker's map; marker.getInfoWindow() then returns it. */
    public void open(Marker marker) {
        this.marker = marker;
        marker.infoWindow = this;
        setMap(marker.getMap());
    }

    private String[] lines() {
        return adapter == null ? new String[0] : adapter.getText(this).toString().split("\n");
    }

    private Paint textPaint() {
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(28);
        return text;
    }

    /** The box's place in the view, or null while it is hidden or before the camera is set. */
    private RectF box(MapView mapView) {
        Rect icon = !visible || marker == null ? null : marker.iconBounds(mapView);
        if (icon == null) {
            return null;
        }
        float width = 0;
        for (String line : lines()) {
            width = Math.max(width, textPaint().measureText(line));
        }
        float height = lines().length * 34;
        return new RectF(icon.exactCenterX() - width / 2 - 12, icon.top - height - 28, icon.exactCenterX() + width / 2 + 12, icon.top - 8);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        RectF box = box(mapView);
        if (box == null) {
            return;
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(box, 8, 8, fill);
        fill.setColor(0xFF424242);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(2);
        canvas.drawRoundRect(box, 8, 8, fill);
        Paint text = textPaint();
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], box.left + 12, box.top + 10 + 28 + i * 34, text);
        }
    }

    @Override
    public boolean contains(MapView mapView, float x, float y) {
        RectF box = box(mapView);
        return box != null && box.contains(x, y);
    }
}
