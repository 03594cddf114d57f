// Stand-in for the Naver map SDK's Overlay (com.naver.maps.map.overlay): something drawn on a NaverMap that can be tapped.
package com.naver.maps.map.overlay;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    public interface OnClickListener {
        /** Returns whether the tap is consumed; if not, it goes on to the overlay below. */
        boolean onClick(@NonNull Overlay overlay);
    }

    private NaverMap map;
    private Object tag;
    private OnClickListener onClickListener;

    /** Shows this overlay on map, or takes it off with null. */
    public void setMap(NaverMap map) {
        if (this.map != null) {
            this.map.getOverlays().remove(this);
            this.map.invalidate();
        }
        this.map = map;
        if (map != null) {
            map.getOverlays().add(this);
            map.invalidate();
        }
    }

    NaverMap getMap() {
        return map;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /** The stand-in's tap: MapView calls it for the overlay tapped; returns whether the listener consumed it. */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }

    void invalidate() {
        if (map != null) {
            map.invalidate();
        }
    }

    /** The stand-in's own: draws this overlay on the map view. */
    public abstract void draw(Canvas canvas, MapView mapView);

    /** The stand-in's own: whether the view point x, y falls on this overlay as drawn. */
    public boolean contains(MapView mapView, float x, float y) {
        return false;
    }
}
