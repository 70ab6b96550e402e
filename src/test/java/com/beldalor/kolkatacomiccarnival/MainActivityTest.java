/*
 * Checks MainActivity's screens under Robolectric. It covers the title and the Home menu item
 * after each menu choice, the dial and mail intents on About Us, and the prompt that guards
 * leaving from Home. Each test gets a new activity from AppDriver.start and drives it only through
 * menu selection, clicks and back presses.
 */
package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.idle;
import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        activity = AppDriver.start();
    }

    /**
     * Builds a new menu and runs both create and prepare on it, as the framework does before
     * showing a menu, so the visibility read from it matches the current screen.
     */
    private Menu preparedMenu() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startsOnHomeWithTheAssetFontAndNoHomeItem() {
        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertFalse(preparedMenu().findItem(R.id.menu_home).isVisible());
        TextView header = activity.findViewById(R.id.about_kcc_header);
        // Under legacy graphics the typeface's shadow keeps the description it was built from, so
        // the family name shows that the header's font came from that asset path.
        ShadowLegacyTypeface typeface = Shadow.extract(header.getTypeface());
        assertEquals("fonts/captain_america.ttf", typeface.getFontDescription().getFamilyName());
    }

    @Test
    public void eachMenuItemShowsItsScreenAndHomeComesBackToTheMenu() {
        // Photos and Updates are chosen from the menu in their own tests, with the Facebook stand-in up.
        int[] items = {R.id.menu_events, R.id.menu_map, R.id.menu_about, R.id.menu_home};
        // Titles pair with items by index, and Home goes last so the loop ends back where it
        // began.
        String[] titles = {"Events", "Maps", "About Us", "Home"};
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            // The Home item must be visible on every screen but Home: for Events the expected
            // value is true, and for the last pair it is false.
            assertEquals(!titles[i].equals("Home"), preparedMenu().findItem(R.id.menu_home).isVisible());
        }
    }

    @Test
    public void aboutUsDialsTheNumberAndMailsTheAddress() {
        select(activity, R.id.menu_about);

        activity.findViewById(R.id.numberinfo).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second call below sees
        // only the mail intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.contact_number), dial.getData().toString());

        activity.findViewById(R.id.emailinfo).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_email), mail.getData().toString());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        activity.onBackPressed();
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The first back press on Home only asks, so the activity must still be running until the
        // positive button is pressed.
        assertFalse(activity.isFinishing());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
