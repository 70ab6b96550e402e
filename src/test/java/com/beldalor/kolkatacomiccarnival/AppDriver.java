/*
 * Test helpers that start MainActivity under Robolectric, pick menu items and advance the main
 * looper. They also set up FacebookStandIn and Picasso for the Facebook tests. Each step ends in
 * idle, so callers see the screen after queued work has run.
 */
package com.beldalor.kolkatacomiccarnival;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;

import standin.FacebookStandIn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its launcher does and drives it: menu choices, and waits for the main looper
 * and the app's background work.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static final String SAMPLE_DATA = "stubs/facebook/data";

    /** The Facebook stand-in over a data folder, serving the page that strings.xml names. */
    public static FacebookStandIn startFacebook(String data) throws IOException {
        return FacebookStandIn.start(new File(data), "kccfestival");
    }

    /** Picasso's singleton dies with the test that made it. */
    public static void forgetPicasso() throws ReflectiveOperationException {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the static field null, the next Picasso.with builds a new instance for the next
        // test's context.
        singleton.set(null, null);
    }

    public static MainActivity start() {
        // The feed is static in MainActivity, so without this a test would inherit the photos and
        // posts read by an earlier one.
        MainActivity.facebookFeed = null;
        // setup() takes the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void select(MainActivity activity, int menuItemId) {
        shadowOf(activity).clickMenuItem(menuItemId);
        idle();
    }

    public static void idle() {
        // Advances the main looper's clock by 500 ms and runs the tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Each round idles the looper, then sleeps 50 ms of real time so background threads can
        // progress; 200 rounds of 50 ms give the ten seconds. An interrupt restores the flag and
        // reports failure.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
