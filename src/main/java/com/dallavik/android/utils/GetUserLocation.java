package com.dallavik.android.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

public class GetUserLocation {

    public GetUserLocation() {
    }

    /**
     * The newest last known fix of the gps, network and passive providers. Never null: without
     * a fix or without location permission it returns 0,0. The boolean callers pass is not used.
     */
    public static LatLng getCurrentLocation(Activity activity, boolean showMessage) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime()))
                        best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        return best == null ? new LatLng(0, 0) : new LatLng(best.getLatitude(), best.getLongitude());
    }
}
