/*
 * Runs the app once against FacebookStandIn and reports one screen both as text and as a picture.
 * The server starts before the activity and stops in finally, so port 443 is freed even when the
 * run fails. After the optional menu choice and a fixed wait, the visible texts are gathered from
 * the window's view tree and printed in reading order. The whole decor view is then drawn into a
 * PNG.
 */
package com.beldalor.kolkatacomiccarnival;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import standin.FacebookStandIn;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app in Robolectric, its host here, with the Facebook stand-in up:
 * mvn -B test -Dtest=ScreenLauncher [-Dscreen=MENU_ITEM] [-Dgraph.data=FOLDER]
 * It prints the action bar's title and the screen's visible texts, top to bottom, and draws the
 * window into target/screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScreenLauncher {

    @Test
    public void start() throws Exception {
        FacebookStandIn facebook = AppDriver.startFacebook(System.getProperty("graph.data", AppDriver.SAMPLE_DATA));
        try {
            MainActivity activity = AppDriver.start();
            String screen = System.getProperty("screen");
            if (screen != null) {
                // Only onCreateOptionsMenu runs, so every item is listed whether visible or not.
                // Titles match case-insensitively, the last match wins, and no match stops the
                // run.
                Menu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                int item = -1;
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(screen)) {
                        item = menu.getItem(i).getItemId();
                    }
                }
                if (item == -1) {
                    throw new IllegalArgumentException("No menu item named " + screen);
                }
                AppDriver.select(activity, item);
            }
            // A bounded wait for the background work and the pictures.
            for (int i = 0; i < 20; i++) {
                AppDriver.idle();
                Thread.sleep(100);
            }

            // The title is printed only while the action bar shows, and the photo viewer hides it.
            if (activity.getSupportActionBar().isShowing()) {
                System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            }
            View decor = activity.getWindow().getDecorView();
            List<TextView> texts = new ArrayList<>();
            collectTexts(decor, texts);
            // Sorts top to bottom by on-screen y, then left to right by x for texts on one line.
            texts.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
            for (TextView text : texts) {
                System.out.println(text.getText());
            }

            // The decor must already be laid out, as a zero width or height makes createBitmap
            // throw. The target folder must also exist for the file to open.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/screen.png");
        } finally {
            facebook.stop();
        }
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Skips a whole subtree once a view is not shown, keeps only TextViews with text and some area
     * on screen, and visits children depth-first.
     */
    private static void collectTexts(View view, List<TextView> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
