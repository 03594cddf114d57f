// Stand-in for the Daum map SDK's MapPOIItem (net.daum.mf.map.api): a marker with a custom image and a callout balloon
// showing its name while it is selected.
package net.daum.mf.map.api;

public class MapPOIItem {
    public enum MarkerType {
        CustomImage
    }

    /** The button of a callout balloon that was touched; the balloons here show none. */
    public enum CalloutBalloonButtonType {
    }

    String itemName;
    private int tag;
    private Object userObject;
    private MapPoint mapPoint;
    private MarkerType markerType;
    int customImageResourceId;
    private boolean customImageAutoscale;
    float anchorX, anchorY;
    private boolean showDisclosureButtonOnCalloutBalloon;
    boolean selected;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public void setCustomImageResourceId(int customImageResourceId) {
        this.customImageResourceId = customImageResourceId;
    }

    public void setCustomImageAutoscale(boolean customImageAutoscale) {
        this.customImageAutoscale = customImageAutoscale;
    }

    /** The point of the image that stands on the map point, as fractions of its width and height. */
    public void setCustomImageAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void setShowDisclosureButtonOnCalloutBalloon(boolean show) {
        showDisclosureButtonOnCalloutBalloon = show;
    }
}
