// Stand-in for the Daum map SDK's MapPolyline (net.daum.mf.map.api): a line through points, in one colour.
package net.daum.mf.map.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapPolyline {
    private final List<MapPoint> points = new ArrayList<>();
    private int tag;
    int lineColor = 0xFF000000;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void addPoint(MapPoint point) {
        points.add(point);
    }

    public void addPoints(MapPoint[] points) {
        this.points.addAll(Arrays.asList(points));
    }

    public MapPoint[] getMapPoints() {
        return points.toArray(new MapPoint[0]);
    }
}
