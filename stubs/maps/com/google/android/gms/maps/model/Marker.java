// Stand-in for Google Maps (com.google.android.gms.maps.model), which can't be had here: a marker
// on the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
