// Stand-in for Google Maps (its maps need the Google Play services app, which these machines lack): keeps the
// markers and the camera, and draws the markers where a Web Mercator map at that camera would show them (no tiles).
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    /** The fragment's current view. */
    View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;

    GoogleMap() {
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** No tiles are drawn here, so every type looks the same. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera moves at once; the callback hears of it as the main thread's next task, as after an animation. */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        } else if (update.target != null) {
            target = update.target;
            zoom = clampZoom(update.zoom);
        } else {
            zoom = clampZoom(zoom + update.zoomBy);
        }
        view.invalidate();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    /** Centres the box and takes the highest zoom at which it fits in the view less the padding. */
    private void fit(LatLngBounds bounds, int padding) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        float density = view.getResources().getDisplayMetrics().density;
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double width = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double fitX = (view.getWidth() - 2 * padding) / density / (256 * width);
        double fitY = (view.getHeight() - 2 * padding) / density / (256 * (south - north));
        target = new LatLng(latitude((north + south) / 2), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        zoom = clampZoom((float) (Math.log(Math.min(fitX, fitY)) / Math.log(2)));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** 0 at the west edge of the world, 1 at the east. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0 at the north edge of the world, 1 at the south. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    /** At zoom z the world is 256 * 2^z dp wide; the camera target is the view's centre. */
    void draw(Canvas canvas) {
        double scale = 256 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : markers) {
            LatLng p = marker.getPosition();
            float x = (float) (view.getWidth() / 2.0 + (mercatorX(p.longitude) - mercatorX(target.longitude)) * scale);
            float y = (float) (view.getHeight() / 2.0 + (mercatorY(p.latitude) - mercatorY(target.latitude)) * scale);
            marker.draw(canvas, view.getContext(), x, y);
        }
    }
}
