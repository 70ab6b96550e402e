// Stand-in for Google Maps (com.google.android.gms.maps), which can't be had here: a support
// library fragment whose map is a plain text view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private OnMapReadyCallback pendingCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map is a plain TextView here, not the interactive map view of Google Maps.
        return new TextView(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingCallback != null) {
            getMapAsync(pendingCallback);
        }
    }

    /**
     * Hands the callback a map once this fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) {
            pendingCallback = callback;
            return;
        }
        pendingCallback = null;
        callback.onMapReady(new GoogleMap((TextView) getView()));
    }
}
