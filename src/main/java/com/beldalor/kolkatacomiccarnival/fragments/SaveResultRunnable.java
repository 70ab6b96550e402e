package com.beldalor.kolkatacomiccarnival.fragments;

import android.os.Environment;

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
        // Dismisses the dialog opened in SaveClickListener before reporting the result.
        thread.clickListener.fragment.saveDialog.dismiss();

        if(success)
        {
            // The path shown is the external storage root followed by /kcc/savedImages/.
            thread.clickListener.fragment.showMessage("Image saved at " + Environment.getExternalStorageDirectory() + "/kcc/savedImages/");
        }
        else
        {
            thread.clickListener.fragment.showMessage("Image could not be saved");
        }
    }
}
