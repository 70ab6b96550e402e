/*
 * Shows the feed's posts as a vertical list. onCreateView shows the action bar, opens a cancelable
 * loading dialog, binds UpdatesAdapter to the updates list and starts InternetCheckTask. That task
 * either launches LoadUpdatesTask, which fills updates and refreshes the adapter, or dismisses the
 * dialog and switches to AboutFragment2. Cancelling the dialog also switches there.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.adapters.UpdatesAdapter;
import com.beldalor.kolkatacomiccarnival.helpers.FeedPost;

import java.util.ArrayList;

public class UpdatesFragment extends Fragment
{
	UpdatesAdapter adapter;
	
	/**
	 * The same list object goes to the adapter and is filled by LoadUpdatesTask off the UI thread.
	 * It survives view recreation, so the task refills it only when the feed refreshes or while it
	 * is still empty.
	 */
	final ArrayList<FeedPost> updates = new ArrayList<FeedPost>();
	
	private RecyclerView recyclerView;

	/**
	 * Static so InternetCheckTask can dismiss it. Each onCreateView replaces it with a new dialog.
	 */
	public static ProgressDialog progressDialog;
	
	private void showProgressDialog()
	{
		progressDialog = ProgressDialog.show(getContext(), "KCC","Loading updates...");
        progressDialog.setCancelable(true);
        // The back key can cancel the dialog but outside taps cannot, and cancelling routes to
        // UpdatesCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new UpdatesCancelListener(this));
	}

    private void showActionBar()
    {
        AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();

        android.support.v7.app.ActionBar actionbar = appCompatActivity.getSupportActionBar();

        try
        {
            // ImageDisplayFragment hides the bar, so it is shown again here if hidden. A null bar
            // is caught below.
            if(!actionbar.isShowing())
            {
                actionbar.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
	{
		//inflate view
        recyclerView = (RecyclerView)inflater.inflate(R.layout.fragment_updates,container,false);

        showActionBar();

        //setup progress dialog
		showProgressDialog();

        //setup adapter
        adapter = new UpdatesAdapter(getContext(),updates);
        // The adapter holds the same updates list, so notifyDataSetChanged in LoadUpdatesTask
        // shows what was added.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //check Internet availability
        new InternetCheckTask(this).execute(getContext());

        // Same cast assumption as in showActionBar: the host must be an AppCompatActivity.
        AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();

        android.support.v7.app.ActionBar actionbar = appCompatActivity.getSupportActionBar();

        try
        {
            actionbar.setTitle("Updates");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		return recyclerView;
	}
}
