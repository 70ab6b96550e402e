/*
 * Gives TouchImageView one fling interface over two Android scroller classes: Scroller on API
 * levels below Gingerbread and OverScroller from Gingerbread on. The constructor picks one from
 * the running SDK level and records the choice in useLegacyScroller. Each method then forwards to
 * that instance with unchanged arguments. Callers start a fling, poll computeScrollOffset and the
 * current coordinates while it runs, and use forceFinished or isFinished to stop it or check on
 * it.
 */
package com.beldalor.kolkatacomiccarnival.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * TargetApi silences the lint warning for OverScroller, which exists only from Gingerbread on; the
 * SDK check in the constructor keeps older devices on Scroller.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class ScrollerWrapper {

    final TouchImageView view;

    /**
     * Exactly one of scroller and overScroller is created and the other stays null, so every
     * access must branch on this flag.
     */
    boolean useLegacyScroller;
    Scroller scroller;
    OverScroller overScroller;

    public ScrollerWrapper(TouchImageView view, Context context) {

        this.view = view;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {

            useLegacyScroller = true;
            this.scroller = new Scroller(context);
        } else {

            useLegacyScroller = false;
            this.overScroller = new OverScroller(context);
        }
    }

    public void fling(int startX,
                      int startY,
                      int velocityX,
                      int velocityY,
                      int minX,
                      int maxX,
                      int minY,
                      int maxY) {

        if (useLegacyScroller) {

            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        } else {

            overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    public void forceFinished(boolean finished) {

        if (useLegacyScroller) {

            scroller.forceFinished(finished);
        } else {

            overScroller.forceFinished(finished);
        }
    }

    public boolean isFinished() {

        return useLegacyScroller ? scroller.isFinished() : overScroller.isFinished();
    }

    public boolean computeScrollOffset() {

        if (useLegacyScroller) {

            return scroller.computeScrollOffset();
        } else {

            return overScroller.computeScrollOffset();
        }
    }

    public int getCurrentX() {

        return useLegacyScroller ? scroller.getCurrX() : overScroller.getCurrX();
    }

    public int getCurrentY() {

        return useLegacyScroller ? scroller.getCurrY() : overScroller.getCurrY();
    }
}
