/*
 * Runs when the loading dialog is cancelled, which the back key can do because outside touches are
 * disabled. It replaces the content frame with AboutFragment2 using the from_middle and to_middle
 * animations.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.beldalor.kolkatacomiccarnival.R;

class UpdatesCancelListener implements DialogInterface.OnCancelListener
{
    final UpdatesFragment fragment;

    UpdatesCancelListener(UpdatesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.from_middle, R.anim.to_middle);

        fragmentTransaction.replace(R.id.content_frame,new AboutFragment2());

        fragmentTransaction.commit();
    }
}
