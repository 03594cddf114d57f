// Stand-in for the Daum map SDK's MapPoint (net.daum.mf.map.api): a point given by latitude and longitude.
package net.daum.mf.map.api;

public class MapPoint {
    final double latitude;
    final double longitude;

    private MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }
}
