/*
 * Handles the choice made in the save dialog. Item 0 opens a modal progress dialog and starts
 * SaveImageThread to write the fragment's bitmap, and every other item does nothing.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

class SaveClickListener implements DialogInterface.OnClickListener
{
    final ImageDisplayFragment fragment;

    SaveClickListener(ImageDisplayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
                //save
                fragment.saveDialog = ProgressDialog.show(fragment.getContext(),"KCC", "Saving...");

                // The activity is captured here on the UI thread. saveDialog is assigned before
                // the thread starts because SaveResultRunnable dismisses it when the save
                // finishes.
                FragmentActivity activity = fragment.getActivity();
                //save image
                new SaveImageThread(this,activity).start();
                break;
            default:
                break;
        }
    }
}
