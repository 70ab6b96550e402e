/*
 * Checks the Events screen against the event classes. It covers the three day tabs, each day's
 * grid captioned in order from DayNEvent.events, and a tap on a card opening that event's details.
 * It also checks that back returns to the grid without the exit prompt and that the details
 * survive recreation. Each test first starts the app and opens Events from the menu.
 */
package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.idle;
import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.events.Day1Event;
import com.beldalor.kolkatacomiccarnival.events.Day2Event;
import com.beldalor.kolkatacomiccarnival.events.Day3Event;
import com.beldalor.kolkatacomiccarnival.fragments.EventDetailsFragment;
import com.beldalor.kolkatacomiccarnival.fragments.EventsFragment;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private MainActivity activity;

    @Before
    public void openEvents() {
        activity = AppDriver.start();
        select(activity, R.id.menu_events);
    }

    private RecyclerView showDay(int day) {
        ViewPager pager = activity.findViewById(R.id.container);
        // Pages index from 0, so day 1 is page 0; false skips the smooth scroll.
        pager.setCurrentItem(day - 1, false);
        idle();
        // Several day fragments can be attached at once as children of EventsFragment, so the one
        // wanted is found by class name and by its view being a RecyclerView.
        RecyclerView grid = (RecyclerView) ((EventsFragment) AppDriver.shown(activity))
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() instanceof RecyclerView && f.getClass().getSimpleName().equals("Day" + day + "Fragment"))
                .findFirst().get().getView();
        // A RecyclerView makes view holders only once laid out; without this measure and layout,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private String caption(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text)).getText().toString();
    }

    @Test
    public void tabsReadTheDaysAndGridsHoldTheirEvents() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("Day " + (i + 1), tabs.getTabAt(i).getText());
        }

        String[][] titles = {
                Arrays.stream(Day1Event.events).map(Day1Event::getTitle).toArray(String[]::new),
                Arrays.stream(Day2Event.events).map(Day2Event::getTitle).toArray(String[]::new),
                Arrays.stream(Day3Event.events).map(Day3Event::getTitle).toArray(String[]::new)};
        for (int day = 1; day <= 3; day++) {
            RecyclerView grid = showDay(day);
            // Day n holds n + 3 events: 4, 5 and 6 for days 1 to 3.
            assertEquals(day + 3, grid.getAdapter().getItemCount());
            for (int i = 0; i < day + 3; i++) {
                assertEquals(titles[day - 1][i], caption(grid, i));
            }
        }
    }

    private void assertDetails(int day, int position, String name, int description) {
        // performClick runs the listener set by CaptionedImageAdapter, which puts
        // EventDetailsFragment in the content frame on the back stack.
        showDay(day).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertTrue(AppDriver.shown(activity) instanceof EventDetailsFragment);
        assertEquals(name, ((TextView) activity.findViewById(R.id.event_name)).getText().toString());
        assertEquals(activity.getString(description), ((TextView) activity.findViewById(R.id.event_text)).getText().toString());

        // Back must pop the back stack entry here; a null latest dialog shows the exit prompt was
        // never built.
        activity.onBackPressed();
        idle();
        assertTrue(AppDriver.shown(activity) instanceof EventsFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAnEventShowsItsDetailsAndBackReturnsToTheGrid() {
        assertDetails(1, 1, "Trailers", R.string.trailers);
        assertDetails(2, 0, "Cosplay", R.string.cosplay);
        // Positions count from 0, so position 4 is Day 3's fifth card of six, Quiz.
        assertDetails(3, 4, "Quiz", R.string.quiz);
    }

    @Test
    public void detailsKeepTheirEventWhenTheActivityIsRecreated() {
        showDay(3).findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        activity.recreate();
        idle();
        // recreate() makes a new MainActivity, so the resumed one is taken from the lifecycle
        // monitor before any views are read.
        activity = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        // Passing shows that MainActivity left the restored details in place rather than putting
        // Home back.
        assertEquals("Quiz", ((TextView) activity.findViewById(R.id.event_name)).getText().toString());
        assertEquals(activity.getString(R.string.quiz), ((TextView) activity.findViewById(R.id.event_text)).getText().toString());
    }
}
