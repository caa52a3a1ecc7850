// Stand-in for Google Maps (its maps need the Google Play services app, which these machines lack): told when the map
// can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
