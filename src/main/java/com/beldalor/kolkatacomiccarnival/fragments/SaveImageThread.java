/*
 * Worker thread that hands the fragment's bitmap copy to ImageSaver and then releases the copy. It
 * posts the outcome to the UI thread as a SaveResultRunnable.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.support.v4.app.FragmentActivity;

import com.beldalor.kolkatacomiccarnival.helpers.ImageSaver;

class SaveImageThread extends Thread
{
    final SaveClickListener clickListener;
    final FragmentActivity activity;

    SaveImageThread(SaveClickListener clickListener,FragmentActivity activity)
    {
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Android requires a Looper on a thread before code there can create a Handler.
        android.os.Looper.prepare();

        ImageSaver imageSaver = new ImageSaver();

        boolean success = imageSaver.saveBitmap(clickListener.fragment.currentBitmap,activity);

        // Recycled whether or not the save succeeded. Setting it to null makes showSaveOptions
        // refuse until the next image loads.
        clickListener.fragment.currentBitmap.recycle();
        clickListener.fragment.currentBitmap = null;

        activity.runOnUiThread(new SaveResultRunnable(this,success));
    }
}
