/*
 * Map screen: once the nested map is ready, it marks one fixed point titled "IIEST Shibpur - Venue
 * For KCC", centres and zooms on it, and shows the user's position if fine location permission is
 * already granted. onViewCreated starts the asynchronous map load, and the maps library then calls
 * onMapReady. isLocationEnabled only decides whether to warn with a toast; it never stops the map
 * from loading.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.beldalor.kolkatacomiccarnival.R;

public class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Reads the system location setting rather than querying a provider. On KitKat and later, any
     * mode except off counts as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                // A missing setting leaves locationMode at 0, which equals LOCATION_MODE_OFF, so
                // the method reports false.
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Before KitKat the setting is a list of allowed providers; an empty or null value
            // means none is on.
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_map, container, false);

        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        try {
            actionBar.setTitle("Maps");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (!isLocationEnabled(getContext())) {
            Toast.makeText(getContext(), "Enable Location service to see your current location", Toast.LENGTH_LONG).show();
        }

        // Permission is only checked here, never requested, so without an earlier grant the
        // my-location layer stays off.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Enable the my location layer if the permission has been granted.
            googleMap.setMyLocationEnabled(true);
        }

        LatLng loc = new LatLng(22.5561, 88.3057);
        googleMap.addMarker(new MarkerOptions().position(loc).title("IIEST Shibpur - Venue For KCC"));
        // The camera jumps to the marker first and then animates only the zoom, so the zoom stays
        // centred on it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fragment_map must hold a SupportMapFragment with id map as a child of this fragment.
        // getMapAsync then delivers the map to onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
}
