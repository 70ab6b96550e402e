package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.idle;
import static com.beldalor.kolkatacomiccarnival.AppDriver.idleUntil;
import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static com.beldalor.kolkatacomiccarnival.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.fragments.AboutFragment2;
import com.beldalor.kolkatacomiccarnival.fragments.ImageDisplayFragment;
import com.beldalor.kolkatacomiccarnival.fragments.PhotosFragment;
import com.beldalor.kolkatacomiccarnival.helpers.TouchImageView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.FacebookStandIn;

import java.io.File;
import java.nio.file.Files;

// Conscrypt off: with it first among the providers, the JDK's TLS classes that talk to the
// stand-in fail to load.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotosTest {

    private static FacebookStandIn facebook;
    private MainActivity activity;

    @BeforeClass
    public static void startFacebook() throws Exception {
        facebook = AppDriver.startFacebook();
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
        AppDriver.forgetPicasso();
    }

    private void openPhotos() {
        select(activity, R.id.menu_photos);
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
        assertTrue(idleUntil(() -> PhotosFragment.gridView.getChildCount() == 3));
    }

    private TouchImageView openViewer(int position) {
        openPhotos();
        PhotosFragment.gridView.performItemClick(PhotosFragment.gridView.getChildAt(position), position, position);
        idle();
        assertTrue(shown(activity) == MainActivity.guestsFragment);
        View spinner = activity.findViewById(R.id.image_loading_spinner);
        assertTrue(idleUntil(() -> spinner.getVisibility() == View.GONE));
        return activity.findViewById(R.id.large_image_iv);
    }

    private void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 505, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 510, 0));
        idle();
    }

    @Test
    public void photosShowOneCellPerPhotoAndCloseTheDialog() {
        openPhotos();
        assertEquals(3, PhotosFragment.gridView.getCount());
        assertFalse(PhotosFragment.progressDialog.isShowing());
    }

    @Test
    public void withoutNetworkPhotosToastAndReturnHome() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(activity, R.id.menu_photos);
        assertTrue(idleUntil(() -> shown(activity) instanceof AboutFragment2));
        assertEquals("Check internet connection or try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerShowsTheTappedPhotoAndSwipesThroughThem() {
        TouchImageView image = openViewer(0);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.display), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ImageDisplayFragment.currentIndex);

        swipe(image, 900, 100);
        assertEquals(1, ImageDisplayFragment.currentIndex);

        swipe(image, 100, 900);
        swipe(image, 100, 900);
        assertEquals(0, ImageDisplayFragment.currentIndex);
        assertEquals("you are viewing the first image", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof PhotosFragment);
    }

    @Test
    public void longPressThenSaveWritesAJpeg() throws Exception {
        openViewer(2).performLongClick();
        idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save", options.getListView().getAdapter().getItem(0));
        options.getListView().performItemClick(null, 0, 0);

        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image saved at ")));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "kcc/savedImages").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
