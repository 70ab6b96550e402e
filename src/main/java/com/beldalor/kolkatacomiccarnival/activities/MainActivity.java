/*
 * Hosts every screen of the app in R.id.content_frame and switches between them from the options
 * menu. Its static fields are shared with the fragments and adapters: the feed, whether the Home
 * item shows, and whether back should skip the exit prompt. Menu choices replace the content
 * without a back stack entry, while event details are pushed onto the back stack. So back either
 * pops the details or, on a top-level screen, asks before finishing.
 */
package com.beldalor.kolkatacomiccarnival.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.fragments.AboutFragment;
import com.beldalor.kolkatacomiccarnival.fragments.AboutFragment2;
import com.beldalor.kolkatacomiccarnival.fragments.EventsFragment;
import com.beldalor.kolkatacomiccarnival.fragments.ImageDisplayFragment;
import com.beldalor.kolkatacomiccarnival.fragments.MapFragment;
import com.beldalor.kolkatacomiccarnival.fragments.PhotosFragment;
import com.beldalor.kolkatacomiccarnival.fragments.UpdatesFragment;
import com.beldalor.kolkatacomiccarnival.helpers.FacebookFeed;
import com.beldalor.kolkatacomiccarnival.helpers.Size;

public class MainActivity extends AppCompatActivity {

    /**
     * The page's photos and posts, shared by PhotosFragment and LoadUpdatesTask. Made once, on
     * the first start.
     */
    public static FacebookFeed facebookFeed;

    /**
     * True on every screen but Home, where the Home menu item is shown.
     */
    public static boolean secondaryMenuVisible = false;

    /**
     * Set while event details show, so that back returns to the grid without the exit prompt.
     */
    public static boolean exitPromptSuppressed = false;

    /**
     * The full screen viewer that PhotosFragment shows when a photo is tapped.
     */
    public static ImageDisplayFragment imageDisplayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The feed is static, so a recreated activity keeps the photos and posts already read.
        // AppDriver.start sets it to null so each test gets a new one.
        if (facebookFeed == null) {
            // The two sizes are the targets for each photo's primary and secondary image URL: the
            // smallest offered image at least that size, as FacebookFeedTest checks.
            facebookFeed = new FacebookFeed(getString(R.string.facebook_access_token), getString(R.string.facebook_page_id),
                    new Size(720, 720), new Size(240, 240));
        }
        imageDisplayFragment = new ImageDisplayFragment();

        // On recreation the fragment manager restores the screen that was showing, with its back
        // stack. Replacing it here would drop open event details back to Home, which EventsTest's
        // recreation test guards against.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AboutFragment2()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This is read each time the menu is prepared, and onOptionsItemSelected calls
        // invalidateOptionsMenu after changing the flag, so the Home item appears or hides at
        // once.
        menu.findItem(R.id.menu_home).setVisible(secondaryMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            // Each choice builds a new fragment, so returning to a screen starts it afresh instead
            // of reusing its old state.
            case R.id.menu_home:
                fragment = new AboutFragment2();
                break;
            case R.id.menu_events:
                fragment = new EventsFragment();
                break;
            case R.id.menu_photos:
                fragment = new PhotosFragment();
                break;
            case R.id.menu_updates:
                fragment = new UpdatesFragment();
                break;
            case R.id.menu_map:
                fragment = new MapFragment();
                break;
            case R.id.menu_about:
                fragment = new AboutFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // AboutFragment2 clears the flag itself when its view is made.
        if (!(fragment instanceof AboutFragment2)) {
            secondaryMenuVisible = true;
        }

        // There is no addToBackStack here, so top-level screens never stack, and back from any of
        // them reaches the exit prompt rather than an earlier screen.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.from_middle, R.anim.to_middle)
                .replace(R.id.content_frame, fragment)
                .commit();
        invalidateOptionsMenu();
        return true;
    }

    @Override
    public void onBackPressed() {
        // CaptionedImageAdapter pushes event details onto the back stack, so here the default
        // handling pops them back to the grid instead of prompting.
        if (exitPromptSuppressed || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("KCC")
                .setMessage("Do you want to exit the app?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
