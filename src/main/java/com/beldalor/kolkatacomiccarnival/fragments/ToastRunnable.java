/*
 * Carries a message to the main thread for showMessage and toasts it there. The fragment's context
 * is read when the runnable runs, not when it is posted.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
    final ImageDisplayFragment fragment;
    final String message;

    ToastRunnable(ImageDisplayFragment fragment,String message)
    {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(fragment.getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
