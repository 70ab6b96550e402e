/*
 * Fixed set of entertainment categories, with a PANEL_DISCUSSION constant separate from
 * ActivityType's.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public enum EntertainmentType {

    GAMING,
    STANDUP_COMEDY,
    PANEL_DISCUSSION,
    DEBATE,
    QUIZ,
    MUSICAL_PERFORMANCE
}
