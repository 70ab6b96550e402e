/*
 * Picasso Target that mirrors load progress onto ImageDisplayFragment. Preparing shows the
 * placeholder and spinner and clears imageLoaded. Success shows the bitmap, hides the spinner and
 * stores a copy for saving. Failure shows the error drawable.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ImageLoadCallback implements Target
{
    final ImageDisplayFragment fragment;

    ImageLoadCallback(ImageDisplayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
    {
        fragment.imageView.setImageBitmap(bitmap);
        fragment.loadingSpinner.setVisibility(View.GONE);

        // The previous copy is recycled before it is replaced, so only one copy is held at a time.
        if(fragment.currentBitmap !=null)
            fragment.currentBitmap.recycle();
        // A separate mutable copy lets the save thread recycle it without touching the bitmap on
        // screen.
        fragment.currentBitmap = bitmap.copy(bitmap.getConfig(),true);

        fragment.imageLoaded = true;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable)
    {
        fragment.imageLoaded = false;
        fragment.imageView.setImageDrawable(errorDrawable);
        fragment.loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {
        fragment.imageLoaded = false;
        fragment.imageView.setImageDrawable(placeHolderDrawable);
        fragment.loadingSpinner.setVisibility(View.VISIBLE);

    }
}
