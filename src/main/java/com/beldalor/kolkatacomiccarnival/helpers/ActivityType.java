/*
 * Fixed set of activity categories; plain constants with no fields or methods.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public enum ActivityType {

    COSPLAY,
    SCAVENGER_HUNT,
    MANGA_CREATION_WORKSHOP,
    SKYPE_CONFERENCE,
    PANEL_DISCUSSION
}
