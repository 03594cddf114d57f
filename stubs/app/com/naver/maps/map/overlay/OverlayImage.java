// Stand-in for the Naver map SDK's OverlayImage (com.naver.maps.map.overlay): a marker icon taken from a drawable resource.
package com.naver.maps.map.overlay;

public class OverlayImage {
    final int resourceId;

    private OverlayImage(int resourceId) {
        this.resourceId = resourceId;
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(resourceId);
    }
}
