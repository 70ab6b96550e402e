/*
 * Opens the map screen under a chosen system location mode and reads what the map shows, which
 * GoogleMap writes as text into the map fragment's view. One test grants fine location and turns
 * location on. The other does neither and expects the layer off and a hint toast.
 */
package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        activity = AppDriver.start();
    }

    private String openMap(int locationMode) {
        // The mode is set before the menu choice, so it is already in place when the map screen
        // opens.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, locationMode);
        select(activity, R.id.menu_map);
        assertEquals("Maps", activity.getSupportActionBar().getTitle());
        // The child fragment with id map has a TextView as its view, and GoogleMap writes its
        // markers, camera and my-location flag there one per line.
        return ((TextView) AppDriver.shown(activity).getChildFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    @Test
    public void mapShowsTheVenueZoomedInWithMyLocationWhenPermitted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String map = openMap(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertTrue(map, map.contains("Marker: IIEST Shibpur - Venue For KCC at (22.5561, 88.3057)"));
        assertTrue(map, map.contains("Camera: (22.5561, 88.3057), zoom 17.0"));
        assertTrue(map, map.contains("My location: on"));
        // With both permission and location on, no toast may appear at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionOrLocationTheLayerIsOffAndTheHintShows() {
        String map = openMap(Settings.Secure.LOCATION_MODE_OFF);
        assertTrue(map, map.contains("My location: off"));
        assertEquals("Enable Location service to see your current location", ShadowToast.getTextOfLatestToast());
    }
}
