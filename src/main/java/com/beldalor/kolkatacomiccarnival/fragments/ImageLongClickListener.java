/*
 * Forwards a long press on the image to showSaveOptions and returns true, which consumes the long
 * press so it is not handled further.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener
{
    final ImageDisplayFragment fragment;

    ImageLongClickListener(ImageDisplayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v)
    {
        fragment.showSaveOptions();

        return true;
    }
}
