/*
 * Shows the first-day events as a two-column, vertically scrolling staggered grid. The Day1Event
 * array is split into three parallel arrays of image ids, titles and type names. These go to
 * CaptionedImageAdapter together with the constant 1, which the sibling fragments replace with 2
 * and 3, and the host activity. The inflated layout root itself is returned as the fragment's
 * view.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.adapters.CaptionedImageAdapter;
import com.beldalor.kolkatacomiccarnival.events.Day1Event;

public class Day1Fragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        // The layout's root must be a RecyclerView, otherwise this cast throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView)inflater.inflate(
                R.layout.fragment_day1,container,false);
        recyclerView.setHasFixedSize(true);

        // All three arrays take the events' length, so index i in each describes events[i].
        int[] imageIds = new int[Day1Event.events.length];
        String[] titles = new String[Day1Event.events.length];
        String[] types = new String[Day1Event.events.length];

        for(int i=0;i< imageIds.length;i++)
        {
            imageIds[i] = Day1Event.events[i].getImageId();
            titles[i] = Day1Event.events[i].getTitle();
            types[i] = Day1Event.events[i].getType();
        }

        CaptionedImageAdapter adapter = new CaptionedImageAdapter(imageIds,titles,types,1,getActivity());
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }
}
