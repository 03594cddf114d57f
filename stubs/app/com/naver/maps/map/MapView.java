// Stand-in for the Naver map SDK's MapView (com.naver.maps.map): a plain view, declared in layout XML, that draws its
// NaverMap's paths, markers and info windows as simple shapes fitted to the camera, and hands a tap to the overlay under it.
package com.naver.maps.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PathOverlay;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /** Drawn bottom to top; a tap goes top to bottom over the tappable kinds. */
    private static final Class<?>[] DRAW_ORDER = {PathOverlay.class, Marker.class, InfoWindow.class};

    private final NaverMap naverMap = new NaverMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The map is ready once the caller's current message is done, as with a map that loads asynchronously. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(naverMap));
    }

    // The activity lifecycle calls; a plain view holds nothing that needs them.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The stand-in's own: where a point falls in this view under the camera, or null before the camera is set. */
    public PointF toScreenLocation(LatLng point) {
        CameraUpdate camera = naverMap.camera;
        if (camera == null) {
            return null;
        }
        LatLngBounds bounds = camera.bounds;
        float padding = Math.min(camera.padding, Math.min(getWidth(), getHeight()) / 4f);
        double latSpan = bounds.northEast.latitude - bounds.southWest.latitude;
        double lngSpan = bounds.northEast.longitude - bounds.southWest.longitude;
        double scale = Math.min((getWidth() - 2 * padding) / Math.max(lngSpan, 1e-9), (getHeight() - 2 * padding) / Math.max(latSpan, 1e-9));
        double x = getWidth() / 2.0 + (point.longitude - (bounds.southWest.longitude + lngSpan / 2)) * scale;
        double y = getHeight() / 2.0 - (point.latitude - (bounds.southWest.latitude + latSpan / 2)) * scale;
        return new PointF((float) x, (float) y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE6ECE1);
        for (Class<?> kind : DRAW_ORDER) {
            for (Overlay overlay : naverMap.getOverlays()) {
                if (kind.isInstance(overlay)) {
                    overlay.draw(canvas, this);
                }
            }
        }
    }

    /** A tap goes to the topmost overlay drawn under it; one whose listener does not consume it passes it on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            List<Overlay> overlays = new ArrayList<>(naverMap.getOverlays());
            for (int k = DRAW_ORDER.length - 1; k >= 0; k--) {
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    Overlay overlay = overlays.get(i);
                    if (DRAW_ORDER[k].isInstance(overlay) && overlay.contains(this, event.getX(), event.getY()) && overlay.performClick()) {
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
