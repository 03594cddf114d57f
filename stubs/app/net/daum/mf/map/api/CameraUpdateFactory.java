// Stand-in for the Daum map SDK's CameraUpdateFactory (net.daum.mf.map.api): makes the camera moves MapView takes.
package net.daum.mf.map.api;

public class CameraUpdateFactory {
    /** Fits the camera to bounds, leaving padding pixels on each side. */
    public static CameraUpdate newMapPointBounds(MapPointBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
