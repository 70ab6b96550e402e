/*
 * Shows the third-day events as a two-column, vertically scrolling staggered grid. The Day3Event
 * array is split into three parallel arrays of image ids, titles and type names. These go to
 * CaptionedImageAdapter together with the constant 3, which the sibling fragments replace with 1
 * and 2, and the host activity. The inflated layout root itself is returned as the fragment's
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
import com.beldalor.kolkatacomiccarnival.events.Day3Event;

public class Day3Fragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout's root must be a RecyclerView, otherwise this cast throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView)inflater.inflate(
                R.layout.fragment_day3,container,false);

        recyclerView.setHasFixedSize(true);

        // All three arrays take the events' length, so index i in each describes events[i].
        int[] imageIds = new int[Day3Event.events.length];
        String[] titles = new String[Day3Event.events.length];
        String[] types = new String[Day3Event.events.length];

        for(int i=0;i< imageIds.length;i++)
        {
            imageIds[i] = Day3Event.events[i].getImageId();
            titles[i] = Day3Event.events[i].getTitle();
            types[i] = Day3Event.events[i].getType();
        }

        CaptionedImageAdapter adapter = new CaptionedImageAdapter(imageIds,titles,types,3,getActivity());
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }
}
