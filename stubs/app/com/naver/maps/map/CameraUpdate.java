// Stand-in for the Naver map SDK's CameraUpdate (com.naver.maps.map): a camera move that fits bounds with a padding.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    private CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Fits the camera to bounds, leaving padding pixels on each side. */
    public static CameraUpdate fitBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
