// Stand-in for the Naver map SDK's Marker (com.naver.maps.map.overlay): an icon at a position with a caption below it.
package com.naver.maps.map.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapView;

public class Marker extends Overlay {
    private static final int ICON_SIZE = 48;

    private LatLng position;
    private String captionText;
    private int captionColor = 0xFF000000;
    private OverlayImage icon;
    InfoWindow infoWindow;

    public void setPosition(LatLng position) {
        this.position = position;
        invalidate();
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
        invalidate();
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionColor(int captionColor) {
        this.captionColor = captionColor;
        invalidate();
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
        invalidate();
    }

    /** The info window opened on this marker, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** The icon's place in the view, standing on the position; null before the camera is set. */
    Rect iconBounds(MapView mapView) {
        PointF point = position == null ? null : mapView.toScreenLocation(position);
        if (point == null) {
            return null;
        }
        Drawable drawable = icon == null ? null : mapView.getContext().getDrawable(icon.resourceId);
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : ICON_SIZE;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : ICON_SIZE;
        return new Rect((int) point.x - width / 2, (int) point.y - height, (int) point.x + width / 2, (int) point.y);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        Rect bounds = iconBounds(mapView);
        if (bounds == null) {
            return;
        }
        Drawable drawable = icon == null ? null : mapView.getContext().getDrawable(icon.resourceId);
        if (drawable != null) {
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        } else {
            // With no icon set, this stub draws a plain blue dot, whereas the SDK shows its own
            // default marker image.
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(0xFF1E88E5);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), ICON_SIZE / 3f, dot);
        }
        if (captionText != null) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(captionColor);
            text.setTextSize(28);
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(captionText, bounds.exactCenterX(), bounds.bottom + 30, text);
        }
    }

    @Override
    public boolean contains(MapView mapView, float x, float y) {
        Rect bounds = iconBounds(mapView);
        return bounds != null && bounds.contains((int) x, (int) y);
    }
}
