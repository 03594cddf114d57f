// Stand-in for the Daum map SDK's MapPointBounds (net.daum.mf.map.api): the smallest box holding the given points.
package net.daum.mf.map.api;

public class MapPointBounds {
    double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
    double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

    public MapPointBounds(MapPoint[] points) {
        for (MapPoint point : points) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
        }
    }
}
