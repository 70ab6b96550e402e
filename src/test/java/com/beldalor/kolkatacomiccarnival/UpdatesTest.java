/*
 * Checks the Updates list: three posts in order with their messages, the picture shown only on the
 * first post, and a tap opening a post's link. Without network the screen returns to Home.
 */
package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.idleUntil;
import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static com.beldalor.kolkatacomiccarnival.AppDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.fragments.UpdatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UpdatesTest extends FacebookPageTest {

    @Test
    public void updatesListThePostsWithAMessageAndOpenTheirLinks() {
        select(activity, R.id.menu_updates);
        assertEquals("Updates", activity.getSupportActionBar().getTitle());
        // The Updates fragment's root view is the list itself.
        RecyclerView list = (RecyclerView) shown(activity).getView();
        // Waits until three rows are laid out, then checks that the loading dialog has closed.
        assertTrue(idleUntil(() -> list.getChildCount() == 3));
        assertFalse(UpdatesFragment.progressDialog.isShowing());

        String[] messages = {"Day 1 is here! Doors open at 10 am.", "Tickets are on sale at the gate.", "Watch the festival trailer."};
        for (int i = 0; i < 3; i++) {
            View post = list.getChildAt(i);
            assertEquals(messages[i], ((TextView) post.findViewById(R.id.update_message)).getText().toString());
            // Only the first post has its picture view visible; the others have it gone.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, post.findViewById(R.id.update_picture).getVisibility());
        }

        list.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent, so the null after the second click means
        // that click started nothing.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/day1", view.getDataString());
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkUpdatesToastAndReturnHome() {
        assertOfflineReturnsHome(R.id.menu_updates);
    }
}
