// Stand-in for the Naver map SDK's NaverMap (com.naver.maps.map): the map a MapView shows, with its overlays and camera.
package com.naver.maps.map;

import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class NaverMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    CameraUpdate camera;

    NaverMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        invalidate();
    }

    /** The stand-in's own: the overlays on this map in the order they were set on it (Overlay.setMap keeps it). */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** The stand-in's own: redraws the map view after an overlay changed. */
    public void invalidate() {
        mapView.invalidate();
    }
}
