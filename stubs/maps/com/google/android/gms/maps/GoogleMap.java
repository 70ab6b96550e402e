// Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: it keeps the
// markers, the camera and the my-location flag, and writes them as plain text into its view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;

    GoogleMap(TextView view) {
        this.view = view;
        render();
    }

    /**
     * Sets the flag with no permission check, whereas Google Maps throws a SecurityException
     * without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        render();
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        render();
    }

    /**
     * Moves the camera at once, whereas Google Maps animates it over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void render() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("Marker: ").append(marker.getTitle()).append(" at ").append(marker.getPosition()).append('\n');
        }
        text.append("Camera: ").append(target).append(", zoom ").append(zoom).append('\n');
        text.append("My location: ").append(myLocationEnabled ? "on" : "off");
        view.setText(text);
    }
}
