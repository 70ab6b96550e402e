/*
 * Fixed set of program categories; plain constants with no fields or methods.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public enum ProgramType {

    GUEST_SPEECHES,
    TRAILERS,
    MANGA,
    STUNT,
    MUSICAL
}
