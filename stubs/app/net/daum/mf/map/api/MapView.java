// Stand-in for the Daum map SDK's MapView (net.daum.mf.map.api): a plain view, made in code, that draws its polylines,
// POI items and the callout balloons of selected items as simple shapes fitted to the camera, and reports taps on them
// to the listeners set. It checks no API key, so it reports no key authentication result.
package net.daum.mf.map.api;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int ICON_SIZE = 48;

    public enum MapType {
        Standard
    }

    public interface OpenAPIKeyAuthenticationResultListener {
        void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage);
    }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);
        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint);
        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);
        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);
        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);
        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);
        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem poiItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem, MapPOIItem.CalloutBalloonButtonType buttonType);
        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem, MapPoint mapPoint);
    }

    public interface CurrentLocationEventListener {
        void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters);
        void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float headingAngle);
        void onCurrentLocationUpdateFailed(MapView mapView);
        void onCurrentLocationUpdateCancelled(MapView mapView);
    }

    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private String daumMapApiKey;
    private MapType mapType;
    private OpenAPIKeyAuthenticationResultListener openAPIKeyAuthenticationResultListener;
    private MapViewEventListener mapViewEventListener;
    private POIItemEventListener poiItemEventListener;
    // Current-location tracking is never turned on, so this listener is not called.
    private CurrentLocationEventListener currentLocationEventListener;

    public MapView(Activity activity) {
        super(activity);
    }

    public void setDaumMapApiKey(String daumMapApiKey) {
        this.daumMapApiKey = daumMapApiKey;
    }

    public void setOpenAPIKeyAuthenticationResultListener(OpenAPIKeyAuthenticationResultListener listener) {
        openAPIKeyAuthenticationResultListener = listener;
    }

    public void setMapViewEventListener(MapViewEventListener listener) {
        mapViewEventListener = listener;
    }

    public void setPOIItemEventListener(POIItemEventListener listener) {
        poiItemEventListener = listener;
    }

    public void setCurrentLocationEventListener(CurrentLocationEventListener listener) {
        currentLocationEventListener = listener;
    }

    /**
     * This stub only stores the type and draws the same plain background for every value, whereas
     * the SDK switches its map tiles by type.
     */
    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    public void addPOIItem(MapPOIItem poiItem) {
        poiItems.add(poiItem);
        invalidate();
    }

    public MapPOIItem[] getPOIItems() {
        return poiItems.toArray(new MapPOIItem[0]);
    }

    public void removeAllPOIItems() {
        poiItems.clear();
        invalidate();
    }

    /** Selects the item, which shows its callout balloon. */
    public void selectPOIItem(MapPOIItem poiItem, boolean animated) {
        // The animated flag is ignored in this stub, so the balloon shows at once rather than with
        // the SDK's animation.
        poiItem.selected = true;
        invalidate();
    }

    public void addPolyline(MapPolyline polyline) {
        polylines.add(polyline);
        invalidate();
    }

    public void removeAllPolylines() {
        polylines.clear();
        invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        invalidate();
    }

    public void fitMapViewAreaToShowAllPOIItems() {
        MapPoint[] points = new MapPoint[poiItems.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = poiItems.get(i).getMapPoint();
        }
        moveCamera(CameraUpdateFactory.newMapPointBounds(new MapPointBounds(points), ICON_SIZE));
    }

    /** The stand-in's tap on an item's marker: selects it and tells the POI item listener. */
    public void performPOIItemClick(MapPOIItem poiItem) {
        selectPOIItem(poiItem, true);
        if (poiItemEventListener != null) {
            poiItemEventListener.onPOIItemSelected(this, poiItem);
        }
    }

    /** The stand-in's tap on an item's callout balloon, which shows only while the item is selected. */
    public void performCalloutBalloonClick(MapPOIItem poiItem) {
        if (poiItem.selected && poiItemEventListener != null) {
            poiItemEventListener.onCalloutBalloonOfPOIItemTouched(this, poiItem);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This stub reports initialization as soon as the view is attached to a window, whereas
        // the SDK reports it once its map has loaded.
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewInitialized(this);
        }
    }

    /** Scale in pixels per degree and the bounds' centre, or null while no camera with points is set. */
    private double[] projection() {
        if (camera == null || camera.bounds.north < camera.bounds.south) {
            return null;
        }
        MapPointBounds bounds = camera.bounds;
        float padding = Math.min(camera.padding, Math.min(getWidth(), getHeight()) / 4f);
        double scale = Math.min((getWidth() - 2 * padding) / Math.max(bounds.east - bounds.west, 1e-9),
                (getHeight() - 2 * padding) / Math.max(bounds.north - bounds.south, 1e-9));
        return new double[] {scale, (bounds.north + bounds.south) / 2, (bounds.east + bounds.west) / 2};
    }

    private PointF toScreen(MapPoint point) {
        double[] projection = projection();
        if (projection == null || point == null) {
            return null;
        }
        return new PointF((float) (getWidth() / 2.0 + (point.longitude - projection[2]) * projection[0]),
                (float) (getHeight() / 2.0 - (point.latitude - projection[1]) * projection[0]));
    }

    private Drawable image(MapPOIItem poiItem) {
        return poiItem.customImageResourceId == 0 ? null : getContext().getDrawable(poiItem.customImageResourceId);
    }

    private Rect iconBounds(MapPOIItem poiItem) {
        PointF point = toScreen(poiItem.getMapPoint());
        if (point == null) {
            return null;
        }
        Drawable image = image(poiItem);
        int width = image != null && image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : ICON_SIZE;
        int height = image != null && image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : ICON_SIZE;
        int left = (int) (point.x - poiItem.anchorX * width);
        int top = (int) (point.y - poiItem.anchorY * height);
        return new Rect(left, top, left + width, top + height);
    }

    private Paint textPaint() {
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(28);
        text.setColor(0xFF000000);
        return text;
    }

    private RectF balloonBox(MapPOIItem poiItem) {
        Rect icon = poiItem.selected && poiItem.itemName != null ? iconBounds(poiItem) : null;
        if (icon == null) {
            return null;
        }
        float width = textPaint().measureText(poiItem.itemName);
        return new RectF(icon.exactCenterX() - width / 2 - 12, icon.top - 54, icon.exactCenterX() + width / 2 + 12, icon.top - 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEFEBE1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (MapPolyline polyline : polylines) {
            paint.setColor(polyline.lineColor);
            MapPoint[] points = polyline.getMapPoints();
            for (int i = 1; i < points.length; i++) {
                PointF from = toScreen(points[i - 1]);
                PointF to = toScreen(points[i]);
                if (from != null && to != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
            }
        }
        for (MapPOIItem poiItem : poiItems) {
            Rect bounds = iconBounds(poiItem);
            Drawable image = image(poiItem);
            if (bounds != null && image != null) {
                image.setBounds(bounds);
                image.draw(canvas);
            } else if (bounds != null) {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), ICON_SIZE / 3f, paint);
            }
        }
        for (MapPOIItem poiItem : poiItems) {
            RectF box = balloonBox(poiItem);
            if (box != null) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawRoundRect(box, 8, 8, paint);
                canvas.drawText(poiItem.itemName, box.left + 12, box.bottom - 14, textPaint());
            }
        }
    }

    /** A tap goes to the topmost balloon under it, else the topmost marker, else the map itself. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub consumes every touch and acts only on ACTION_UP, so the map cannot be panned
        // or zoomed by gestures as it can in the SDK.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        List<MapPOIItem> items = new ArrayList<>(poiItems);
        for (int i = items.size() - 1; i >= 0; i--) {
            RectF box = balloonBox(items.get(i));
            if (box != null && box.contains(event.getX(), event.getY())) {
                performCalloutBalloonClick(items.get(i));
                return true;
            }
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            Rect icon = iconBounds(items.get(i));
            if (icon != null && icon.contains((int) event.getX(), (int) event.getY())) {
                performPOIItemClick(items.get(i));
                return true;
            }
        }
        // Only a single tap reaches the MapViewEventListener in this stub; drags, double taps,
        // long presses and zoom or centre changes, which the SDK reports, never call it.
        double[] projection = projection();
        if (projection != null && mapViewEventListener != null) {
            mapViewEventListener.onMapViewSingleTapped(this, MapPoint.mapPointWithGeoCoord(
                    projection[1] - (event.getY() - getHeight() / 2.0) / projection[0],
                    projection[2] + (event.getX() - getWidth() / 2.0) / projection[0]));
        }
        return true;
    }
}
