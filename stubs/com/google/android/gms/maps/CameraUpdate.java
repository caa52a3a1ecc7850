// Stand-in for Google Maps (its maps need the Google Play services app, which these machines lack): a change of the
// map's camera, applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The new centre and zoom, or null and NaN to keep them. */
    final LatLng target;
    final float zoom;
    final float zoomBy;
    /** A box to fit in the map less padding pixels on each side, or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }
}
