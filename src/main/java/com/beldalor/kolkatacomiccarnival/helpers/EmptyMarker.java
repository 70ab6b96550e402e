/*
 * Class with no fields or behaviour, only a public no-argument constructor.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public class EmptyMarker {

    public EmptyMarker() {}
}
