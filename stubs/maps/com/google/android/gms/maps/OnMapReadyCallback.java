// Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: only the
// members that the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
