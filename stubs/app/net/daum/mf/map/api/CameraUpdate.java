// Stand-in for the Daum map SDK's CameraUpdate (net.daum.mf.map.api): a camera move that fits bounds with a padding.
package net.daum.mf.map.api;

public class CameraUpdate {
    final MapPointBounds bounds;
    final int padding;

    CameraUpdate(MapPointBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
