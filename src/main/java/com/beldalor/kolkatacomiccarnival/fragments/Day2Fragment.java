/*
 * Shows the second-day events as a two-column, vertically scrolling staggered grid. The Day2Event
 * array is split into three parallel arrays of image ids, titles and type names. These go to
 * CaptionedImageAdapter together with the constant 2, which the sibling fragments replace with 1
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
import com.beldalor.kolkatacomiccarnival.events.Day2Event;

public class Day2Fragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout's root must be a RecyclerView, otherwise this cast throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView)inflater.inflate(
                R.layout.fragment_day2,container,false);

        recyclerView.setHasFixedSize(true);

        // All three arrays take the events' length, so index i in each describes events[i].
        int[] imageIds = new int[Day2Event.events.length];
        String[] titles = new String[Day2Event.events.length];
        String[] types = new String[Day2Event.events.length];

        for(int i=0;i< imageIds.length;i++)
        {
            imageIds[i] = Day2Event.events[i].getImageId();
            titles[i] = Day2Event.events[i].getTitle();
            types[i] = Day2Event.events[i].getType();
        }

        CaptionedImageAdapter adapter = new CaptionedImageAdapter(imageIds,titles,types,2,getActivity());
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

}
