/*
 * Drives the Photos screen against a page with three photos, as the counts below require. It
 * covers the grid filling from background loading, the full-screen viewer's swipes, pinch zoom and
 * back, and saving a photo to external storage. openPhotos waits for the grid, openViewer taps a
 * cell and waits for the spinner to go, and swipe and pinchOut feed hand-built touch streams to
 * the viewer. State is read through static fields of the app's fragments and activity.
 */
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

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.fragments.ImageDisplayFragment;
import com.beldalor.kolkatacomiccarnival.fragments.PhotosFragment;
import com.beldalor.kolkatacomiccarnival.helpers.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics lets photos decode, scale and draw for real, and Conscrypt off keeps the JVM's
 * own TLS provider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PhotosTest extends FacebookPageTest {

    private void openPhotos() {
        select(activity, R.id.menu_photos);
        assertEquals("Photos", activity.getSupportActionBar().getTitle());
        // idleUntil reports whether the condition came true, so assertTrue fails the test if the
        // three cells never appear.
        assertTrue(idleUntil(() -> PhotosFragment.gridView.getChildCount() == 3));
    }

    private TouchImageView openViewer(int position) {
        openPhotos();
        PhotosFragment.gridView.performItemClick(PhotosFragment.gridView.getChildAt(position), position, position);
        idle();
        assertTrue(shown(activity) == MainActivity.imageDisplayFragment);
        View spinner = activity.findViewById(R.id.image_loading_spinner);
        // The spinner going away is the sign that the full image has loaded.
        assertTrue(idleUntil(() -> spinner.getVisibility() == View.GONE));
        return activity.findViewById(R.id.large_image_iv);
    }

    /**
     * A one-finger gesture over 80 ms: down at fromX, a move halfway, up at toX, with y drifting
     * only 10 px so the motion is almost purely horizontal. For example, swipe(image, 900, 100) is
     * an 800 px move to the left.
     */
    private void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 505, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 510, 0));
        idle();
    }

    /**
     * Puts count fingers at x 160, the first spread above y 235 and the second spread below, so
     * their gap is twice spread. The remaining arguments give zero meta and button state,
     * precision 1, and no device, edge flags, source or flags.
     */
    private static MotionEvent fingers(long downTime, long time, int action, int count, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            coords[i].y = 235 + (i == 0 ? -spread : spread);
        }
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void pinchOut(View view) {
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 shifted into the action bits marks the second finger as the one going
        // down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, 1, 20));
        view.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, 20));
        // Eight moves widen spread from 40 to 180, so the gap grows from 80 px to 360 px after the
        // starting 40 px.
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(fingers(t, t + 10 + 20 * step, MotionEvent.ACTION_MOVE, 2, 20 + 20 * step));
        }
        view.dispatchTouchEvent(fingers(t, t + 200, MotionEvent.ACTION_POINTER_UP | second, 2, 180));
        view.dispatchTouchEvent(fingers(t, t + 210, MotionEvent.ACTION_UP, 1, 180));
        idle();
    }

    @Test
    public void photosShowOneCellPerPhotoAndCloseTheDialog() {
        openPhotos();
        assertEquals(3, PhotosFragment.gridView.getCount());
        assertFalse(PhotosFragment.progressDialog.isShowing());
    }

    @Test
    public void loadedPhotosReachTheGridOnTheMainThread() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        select(activity, R.id.menu_photos);
        // Background work runs only when runAll is called. After the second run the adapter is
        // still empty, and only idle on the main thread puts the three photos in the grid, which
        // shows that the results are delivered there.
        background.runAll();
        idle();
        background.runAll();
        assertEquals(0, PhotosFragment.gridView.getAdapter().getCount());
        idle();
        assertEquals(3, PhotosFragment.gridView.getAdapter().getCount());
    }

    @Test
    public void withoutNetworkPhotosToastAndReturnHome() {
        assertOfflineReturnsHome(R.id.menu_photos);
    }

    @Test
    public void viewerShowsTheTappedPhotoSwipesThroughThemAndZooms() {
        TouchImageView image = openViewer(0);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.display), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ImageDisplayFragment.currentIndex);

        // A left swipe moves from index 0 to 1. Two right swipes then go back to 0, and with no
        // photo before it the second one stays on 0 and shows a toast.
        swipe(image, 900, 100);
        assertEquals(1, ImageDisplayFragment.currentIndex);

        swipe(image, 100, 900);
        swipe(image, 100, 900);
        assertEquals(0, ImageDisplayFragment.currentIndex);
        assertEquals("you are viewing the first image", ShadowToast.getTextOfLatestToast());

        // Once the image is zoomed, a horizontal swipe must not change the photo and only asks for
        // a zoom out.
        pinchOut(image);
        assertTrue(image.isZoomed());
        swipe(image, 300, 20);
        assertEquals(0, ImageDisplayFragment.currentIndex);
        assertEquals("zoom out to load next image", ShadowToast.getTextOfLatestToast());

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
        // Clicking row 0 of the options list picks Save, and no row view is needed for the click.
        options.getListView().performItemClick(null, 0, 0);

        // String.valueOf turns a missing toast into "null", so startsWith can be asked before any
        // toast appears.
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image saved at ")));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "kcc/savedImages").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void savingFinishesAfterLeavingTheViewer() {
        openViewer(1).performLongClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The dialog showing right after Save is captured before the viewer is popped, so the test
        // can check that it closes once saving ends without the viewer.
        Dialog saving = ShadowDialog.getLatestDialog();
        activity.getSupportFragmentManager().popBackStackImmediate();

        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image saved at ")));
        assertFalse(saving.isShowing());
    }
}
