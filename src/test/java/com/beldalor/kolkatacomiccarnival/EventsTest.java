package com.beldalor.kolkatacomiccarnival;

import static com.beldalor.kolkatacomiccarnival.AppDriver.idle;
import static com.beldalor.kolkatacomiccarnival.AppDriver.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.events.Day1Event;
import com.beldalor.kolkatacomiccarnival.events.Day2Event;
import com.beldalor.kolkatacomiccarnival.events.Day3Event;
import com.beldalor.kolkatacomiccarnival.fragments.EventDetailsFragment;
import com.beldalor.kolkatacomiccarnival.fragments.EventsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        pager.setCurrentItem(day - 1, false);
        idle();
        RecyclerView grid = (RecyclerView) ((EventsFragment) AppDriver.shown(activity))
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() instanceof RecyclerView && f.getClass().getSimpleName().equals("Day" + day + "Fragment"))
                .findFirst().get().getView();
        grid.measure(1080, 1920);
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

        RecyclerView day1 = showDay(1);
        assertEquals(Day1Event.events.length, day1.getAdapter().getItemCount());
        assertEquals(4, Day1Event.events.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(Day1Event.events[i].getTitle(), caption(day1, i));
        }
        assertEquals(5, showDay(2).getAdapter().getItemCount());
        assertEquals(Day2Event.events[4].getTitle(), caption(showDay(2), 4));
        assertEquals(6, showDay(3).getAdapter().getItemCount());
        assertEquals(Day3Event.events[5].getTitle(), caption(showDay(3), 5));
    }

    private void assertDetails(int day, int position, String name, int description) {
        showDay(day).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertTrue(AppDriver.shown(activity) instanceof EventDetailsFragment);
        assertEquals(name, ((TextView) activity.findViewById(R.id.event_name)).getText().toString());
        assertEquals(activity.getString(description), ((TextView) activity.findViewById(R.id.event_text)).getText().toString());

        activity.onBackPressed();
        idle();
        assertTrue(AppDriver.shown(activity) instanceof EventsFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAnEventShowsItsDetailsAndBackReturnsToTheGrid() {
        assertDetails(1, 1, "Trailers", R.string.trailers);
        assertDetails(2, 0, "Cosplay", R.string.cosplay);
        assertDetails(3, 4, "Quiz", R.string.quiz);
    }
}
