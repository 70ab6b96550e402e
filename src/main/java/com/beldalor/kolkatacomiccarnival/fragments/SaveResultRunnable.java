/*
 * Runs on the UI thread after a save. It closes the saving dialog and toasts either the save
 * folder or a failure message.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.os.Environment;
import android.widget.Toast;

class SaveResultRunnable implements Runnable
{
    final SaveImageThread thread;
    final boolean success;

    SaveResultRunnable(SaveImageThread thread,boolean success)
    {
        this.thread = thread;
        this.success = success;
    }

    @Override
    public void run()
    {
        thread.clickListener.fragment.saveDialog.dismiss();

        if(success)
        {
            // The path shown is built here from the external storage directory plus a fixed
            // folder, while ImageSaver writes the file itself.
            Toast.makeText(thread.activity, "Image saved at " + Environment.getExternalStorageDirectory() + "/kcc/savedImages/", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(thread.activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }
}
