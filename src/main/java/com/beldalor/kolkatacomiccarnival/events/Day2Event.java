/*
 * Fixed catalogue of second-day events. Each entry pairs a drawable id, a caption and the name()
 * string of an ActivityType constant. With a private constructor, this array holds every instance,
 * and the values are read only through the getters.
 */
package com.beldalor.kolkatacomiccarnival.events;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.helpers.ActivityType;

public class Day2Event
{
    /**
     * Order here is the order Day2Fragment passes to the adapter. The panel discussion image is
     * the same drawable that Day3Event uses for its own panel discussion entry.
     */
    public static final Day2Event[] events = {
            new Day2Event(R.drawable.day2event1,"Cosplay",ActivityType.COSPLAY.name()),
            new Day2Event(R.drawable.day2event2,"Scavenger Hunt",ActivityType.SCAVENGER_HUNT.name()),
            new Day2Event(R.drawable.day2event3,"Comic/Manga Creation Workshop",ActivityType.MANGA_CREATION_WORKSHOP.name()),
            new Day2Event(R.drawable.day2event4,"Skype Conference",ActivityType.SKYPE_CONFERENCE.name()),
            new Day2Event(R.drawable.day2event5_day3event3,"Panel Discussion", ActivityType.PANEL_DISCUSSION.name())
    };

    private int imageId;
    private String title;
    private String type;

    private Day2Event(int imageId, String title, String type)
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
