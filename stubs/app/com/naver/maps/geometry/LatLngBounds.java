// Stand-in for the Naver map SDK's LatLngBounds (com.naver.maps.geometry): the smallest box holding the included points.
package com.naver.maps.geometry;

public class LatLngBounds {
    public final LatLng southWest;
    public final LatLng northEast;

    /**
     * This constructor is package-private in this stub, unlike the Naver map SDK's LatLngBounds,
     * whose constructor is public.
     */
    LatLngBounds(LatLng southWest, LatLng northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public static class Builder {
        private double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
