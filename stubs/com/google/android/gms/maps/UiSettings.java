// Stand-in for Google Maps (its maps need the Google Play services app, which these machines lack): the map's
// on-screen controls.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /** This map has no my-location layer, so it never shows that button. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
