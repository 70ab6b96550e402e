/*
 * A height-and-width pair whose one comparison is by area.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

public class Size {

    int height;
    int width;

    public Size() {

        height = 0;
        width = 0;
    }

    public Size(int height, int width) {

        this.height = height;
        this.width = width;
    }

    public boolean isAreaAtLeast(Size size) {

        // Areas are multiplied in long, so the Integer.MAX_VALUE sentinels used by FacebookFeed
        // (about 4.6e18 when squared) do not overflow.
        long area = (long) height * width;
        long targetArea = (long) size.height * size.width;

        return area >= targetArea;
    }
}
