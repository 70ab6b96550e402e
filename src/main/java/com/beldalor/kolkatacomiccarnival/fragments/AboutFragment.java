/*
 * Builds the about screen. It inflates the layout and looks up five text views, each of which the
 * layout must contain as a TextView under that id. The header and contact label get a typeface
 * loaded from the app's assets and the other three get sans-serif. The number and email views get
 * click listeners holding this fragment, and the action bar title is set last.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.R;

public class AboutFragment extends Fragment {

    TextView numberView;
    TextView emailView;
    TextView headerView;
    TextView bodyView;
    TextView contactView;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_about, container, false);

        numberView = (TextView) view.findViewById(R.id.numberinfo);
        emailView = (TextView) view.findViewById(R.id.emailinfo);
        headerView = (TextView) view.findViewById(R.id.about_header);
        bodyView = (TextView) view.findViewById(R.id.about_body);
        contactView = (TextView) view.findViewById(R.id.contactinfo);

        Typeface sanSerif = Typeface.SANS_SERIF;

        // The font file is read from assets on every view creation, and a missing file makes
        // createFromAsset throw before any view is returned.
        Typeface captain_america = Typeface.createFromAsset(getActivity().getAssets(),"fonts/captain_america.ttf");

        headerView.setTypeface(captain_america);
        contactView.setTypeface(captain_america);
        bodyView.setTypeface(sanSerif);
        numberView.setTypeface(sanSerif);
        emailView.setTypeface(sanSerif);

        numberView.setOnClickListener(new NumberClickListener(this));

        emailView.setOnClickListener(new EmailClickListener(this));

        // Assumes the host activity is an AppCompatActivity; any other host throws ClassCastException here.
        AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();

        android.support.v7.app.ActionBar actionbar = appCompatActivity.getSupportActionBar();

        // getSupportActionBar returns null when the activity has no action bar. The catch keeps
        // the resulting NullPointerException from stopping the screen, which then appears with the
        // previous title.
        try
        {
            actionbar.setTitle("About Us");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return view;
    }
}
