/*
 * Events screen: a tabbed pager holding Day1Fragment, Day2Fragment and Day3Fragment, with tab
 * labels taken from EventsPagerAdapter and an action bar titled "Events".
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalor.kolkatacomiccarnival.R;

import java.util.ArrayList;

public class EventsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_events, container, false);
        // New page fragments are built on every view creation; the list order sets the tab order,
        // so position 0 is Day 1.
        final ArrayList<Fragment> pageItems = new ArrayList<Fragment>();

        pageItems.add(new Day1Fragment());
        pageItems.add(new Day2Fragment());
        pageItems.add(new Day3Fragment());

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.container);
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle rather than the activity's.
        EventsPagerAdapter sectionsPagerAdapter = new EventsPagerAdapter(getChildFragmentManager(), pageItems);
        viewPager.setAdapter(sectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        try {
            actionBar.setTitle("Events");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return v;
    }

}
