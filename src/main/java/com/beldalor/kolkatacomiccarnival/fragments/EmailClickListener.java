/*
 * Starts ACTION_SENDTO with a mailto: URI built from the text of the fragment's emailView at click
 * time, so only apps that handle mailto are offered and the address always matches what the view
 * shows.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app addressed to the address that AboutFragment shows.
 */
class EmailClickListener implements View.OnClickListener
{
    final AboutFragment fragment;

    EmailClickListener(AboutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.emailView.getText())));
    }
}
