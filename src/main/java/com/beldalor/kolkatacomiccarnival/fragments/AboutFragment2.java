/*
 * Home screen: inflates the intro layout, gives its header the font from the bundled asset
 * fonts/captain_america.ttf, titles the action bar "Home", then clears
 * MainActivity.secondaryMenuVisible and asks the activity to rebuild its options menu.
 * PhotosFragment swaps this fragment in when its loading dialog is cancelled or no connection is
 * found.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.activities.MainActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutFragment2 extends Fragment {

    public AboutFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_intro, container, false);

        TextView aboutKcc = (TextView) v.findViewById(R.id.about_kcc_header);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/captain_america.ttf");
        aboutKcc.setTypeface(font);

        // The cast needs an AppCompatActivity host; a null action bar makes setTitle throw inside
        // the try, where the exception is only printed.
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        try {
            actionBar.setTitle("Home");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // The flag is set before invalidateOptionsMenu so that any menu rebuild reading it sees
        // false.
        MainActivity.secondaryMenuVisible = false;
        getActivity().invalidateOptionsMenu();

        return v;
    }
}
