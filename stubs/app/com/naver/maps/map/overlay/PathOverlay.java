// Stand-in for the Naver map SDK's PathOverlay (com.naver.maps.map.overlay): a line through points, with an outline.
package com.naver.maps.map.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapView;

import java.util.ArrayList;
import java.util.List;

public class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int color = Color.WHITE;
    private int width;
    private int outlineWidth;

    public void setCoords(List<LatLng> coords) {
        // This stub copies a list of any size, whereas the SDK's setCoords throws
        // IllegalArgumentException when given fewer than two points.
        this.coords = new ArrayList<>(coords);
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
        invalidate();
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(width + 2 * outlineWidth);
        outline.setStrokeCap(Paint.Cap.ROUND);
        Paint line = new Paint(outline);
        line.setColor(color);
        line.setStrokeWidth(width);
        for (Paint paint : new Paint[] {outline, line}) {
            for (int i = 1; i < coords.size(); i++) {
                PointF from = mapView.toScreenLocation(coords.get(i - 1));
                PointF to = mapView.toScreenLocation(coords.get(i));
                if (from != null && to != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
            }
        }
    }
}
