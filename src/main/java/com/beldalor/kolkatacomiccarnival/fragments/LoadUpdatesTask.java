package com.beldalor.kolkatacomiccarnival.fragments;

import android.os.AsyncTask;

import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.helpers.FeedPost;

/**
 * Copies the feed's posts into the fragment's list off the UI thread, then refreshes the adapter on
 * the UI thread.
 */
class LoadUpdatesTask extends AsyncTask<Void, Void, Void>
{
    final UpdatesFragment fragment;

    LoadUpdatesTask(UpdatesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // When the feed is updated, the list is rebuilt from scratch. Otherwise it is
            // filled only while still empty, so repeat runs never duplicate posts.
            if(MainActivity.facebookFeed.refreshPosts())
            {
                fragment.updates.clear();
                for(int i = 0; i< MainActivity.facebookFeed.posts.size(); i++)
                {
                    FeedPost p = MainActivity.facebookFeed.posts.get(i);

                    // Each post is copied into a new FeedPost rather than shared with the feed.
                    fragment.updates.add(new FeedPost(p.getMessage(),p.getImageUrl(),p.getLink(),p.getType()));
                }
            }
            else
            {
                if(fragment.updates.isEmpty())
                {
                    for(int i=0;i< MainActivity.facebookFeed.posts.size();i++)
                    {
                        FeedPost p = MainActivity.facebookFeed.posts.get(i);

                        fragment.updates.add(new FeedPost(p.getMessage(),p.getImageUrl(),p.getLink(),p.getType()));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // On failure the list may be partly filled, and onPostExecute still refreshes.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        //refresh recycler view
        fragment.adapter.notifyDataSetChanged();
    }
}
