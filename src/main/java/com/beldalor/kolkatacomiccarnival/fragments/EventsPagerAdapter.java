/*
 * Feeds a fixed list of fragments, built by the caller, to a ViewPager and labels the first three
 * positions Day 1 to Day 3.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class EventsPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> pageItems;

    EventsPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> pageItems) {
        super(supportFragmentManager);

        this.pageItems = pageItems;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager holds no fragment for this
        // position yet.
        return pageItems.get(position);
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Day 1";
            case 1:
                return "Day 2";
            case 2:
                return "Day 3";
        }
        // Positions past 2 get no title, so a list longer than three would show tabs without
        // labels.
        return null;
    }
}
