/*
 * Fixed catalogue of first-day events for the day-one grid. Each entry pairs a drawable id, a
 * caption and the name() string of a ProgramType constant. The constructor is private, so this
 * array holds every instance, and the getters are the only way the values are read back.
 */
package com.beldalor.kolkatacomiccarnival.events;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.helpers.ProgramType;

public class Day1Event
{
    /**
     * Day1Fragment copies these by index into parallel arrays, so array order is the order handed
     * to the adapter.
     */
    public static final Day1Event[] events = {
            new Day1Event(R.drawable.day1event2,"Guest Speeches", ProgramType.GUEST_SPEECHES.name()),
            new Day1Event(R.drawable.day1event3,"Trailers",ProgramType.TRAILERS.name()),
            new Day1Event(R.drawable.day1event5_day2event6,"Band",ProgramType.MUSICAL.name()),
            new Day1Event(R.drawable.day1event6,"Comic Exhibition",ProgramType.MANGA.name())
    };

    private int imageId;
    private String title;
    private String type;

    private Day1Event(int imageId, String title, String type)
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
