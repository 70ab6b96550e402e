/*
 * Turns a fling on the image into one of four swipe directions and calls the matching
 * ImageTouchListener method. Horizontal swipes page through images, and vertical ones go to
 * onSwipeUp and onSwipeDown.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ImageTouchListener listener;

    ImageGestureListener(ImageTouchListener listener)
    {
        this.listener = listener;
    }

    /**
     * Minimum travel in pixels and minimum speed in pixels per second for a fling to count as a
     * swipe.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    /**
     * Claiming the down event makes GestureDetector return true to ImageTouchListener. The view
     * then keeps receiving the gesture, so onFling can fire.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean result = false;
        try
        {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The larger displacement picks the axis. For example, a fling from x 400 to x 250
            // with y moving 40 is horizontal, and at a speed above 100 its negative diffX shows
            // the next image.
            if (Math.abs(diffX) > Math.abs(diffY))
            {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
                {
                    if (diffX > 0)
                    {
                        listener.showPreviousImage();
                    }
                    else
                    {
                        listener.showNextImage();
                    }
                }
            }
            else
            {
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
                {
                    if (diffY > 0)
                    {
                        listener.onSwipeDown();
                    }
                    else
                    {
                        listener.onSwipeUp();
                    }
                }
            }
            // Reached whether or not a threshold was met, so the method returns false only when an
            // exception is caught.
            result = true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return result;
    }
}
