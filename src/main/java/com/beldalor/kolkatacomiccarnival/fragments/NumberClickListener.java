/*
 * Starts ACTION_DIAL with a tel: URI built from the text of the fragment's numberView, read at
 * each click. The dialer opens with the number filled in, and the user still places the call.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the number that AboutFragment shows.
 */
class NumberClickListener implements View.OnClickListener
{
    final AboutFragment fragment;

    NumberClickListener(AboutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.numberView.getText())));
    }
}
