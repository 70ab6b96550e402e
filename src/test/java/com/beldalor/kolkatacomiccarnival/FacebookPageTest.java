/*
 * Shared set-up for the tests of the Facebook screens, with a helper for their common offline
 * check. One FacebookStandIn serves each test class, started before its first test and stopped
 * after its last. The app and Picasso are renewed around every test.
 */
package com.beldalor.kolkatacomiccarnival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.fragments.AboutFragment2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import standin.FacebookStandIn;

/**
 * Tests of the screens that read the Facebook page: the stand-in is up over its sample data, and
 * the app starts anew for each test. Its subclasses run with Conscrypt off: with it first among
 * the providers, the JDK's TLS classes that talk to the stand-in fail to load.
 */
public abstract class FacebookPageTest {

    static FacebookStandIn facebook;
    MainActivity activity;

    @BeforeClass
    public static void startFacebook() throws Exception {
        facebook = AppDriver.startFacebook(AppDriver.SAMPLE_DATA);
    }

    @AfterClass
    public static void stopFacebook() throws Exception {
        facebook.stop();
    }

    @Before
    public void startApp() {
        activity = AppDriver.start();
    }

    @After
    public void forgetPicasso() throws Exception {
        // Each test gets its own Picasso; otherwise the singleton from an earlier test would keep
        // that test's context.
        AppDriver.forgetPicasso();
    }

    /** With no active network, the screen that the menu item opens toasts and returns to Home. */
    void assertOfflineReturnsHome(int menuItemId) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the item is selected, so the screen sees no connection
        // when it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDriver.select(activity, menuItemId);
        // The return to Home may follow background work, so this waits with idleUntil rather than
        // a single idle.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shown(activity) instanceof AboutFragment2));
        assertEquals("Check internet connection or try again later", ShadowToast.getTextOfLatestToast());
    }
}
