/*
 * Fixed catalogue of third-day events. Each entry pairs a drawable id, a caption and the name()
 * string of an EntertainmentType constant. With a private constructor, this array holds every
 * instance, and the values come out only through the getters.
 */
package com.beldalor.kolkatacomiccarnival.events;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.helpers.EntertainmentType;

public class Day3Event
{
    /**
     * Order here is the order Day3Fragment passes to the adapter. Two drawables are shared: one
     * with Day2Event's panel discussion and one with Day1Event's band entry.
     */
    public static final Day3Event[] events = {
            new Day3Event(R.drawable.day3event1,"Gaming",EntertainmentType.GAMING.name()),
            new Day3Event(R.drawable.day3event2,"Stand Up Comedy",EntertainmentType.STANDUP_COMEDY.name()),
            new Day3Event(R.drawable.day2event5_day3event3,"Panel Discussion",EntertainmentType.PANEL_DISCUSSION.name()),
            new Day3Event(R.drawable.day3event_debate,"Debate",EntertainmentType.DEBATE.name()),
            new Day3Event(R.drawable.day3event_quiz,"Quiz",EntertainmentType.QUIZ.name()),
            new Day3Event(R.drawable.day1event5_day2event6,"Musical Performance(By Rohan Sen)",EntertainmentType.MUSICAL_PERFORMANCE.name())
    };

    private int imageId;
    private String title;
    private String type;

    private Day3Event(int imageId, String title, String type)
    {
        this.imageId = imageId;
        this.title = title;
        this.type = type;
    }

    public int getImageId()
    {
        return this.imageId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getType()
    {
        return this.type;
    }
}
