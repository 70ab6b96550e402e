/*
 * Photo gallery driven by two chained background tasks. onActivityCreated shows the action bar,
 * opens a cancellable progress dialog, binds the grid to the photos list, then starts a task that
 * checks both the active network and a real HTTP request. On success, a second task reads image
 * URLs from MainActivity.facebookFeed and swaps them into photos on the main thread before
 * notifying the adapter. On failure, or if the dialog is cancelled, the content frame is replaced
 * with AboutFragment2. Tapping a tile hands its URL and index to ImageDisplayFragment through
 * static fields and opens the shared instance on the back stack.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.activities.MainActivity;
import com.beldalor.kolkatacomiccarnival.adapters.ImageGridAdapter;
import com.beldalor.kolkatacomiccarnival.helpers.NamePair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the page's photos in a grid after a live connection check. The static gridView and
 * progressDialog hold the most recent instance's views.
 */
public class PhotosFragment extends Fragment {

    /**
     * Created in setupGrid over photos, so notifyDataSetChanged reflects whatever photos holds at
     * that moment.
     */
    ImageGridAdapter adapter;
    /**
     * This is the adapter's backing list. The background loader builds a new list, which is moved
     * into this one on the main thread just before the adapter is notified.
     */
    final ArrayList<NamePair> photos = new ArrayList<NamePair>();
    public static GridView gridView;
    public static ProgressDialog progressDialog;

    void showProgressDialog() {

        // Stored in the static field, replacing any dialog a previous instance left there.
        progressDialog = ProgressDialog.show(getContext(), "KCC", "Loading images...");
        progressDialog.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        progressDialog.setCanceledOnTouchOutside(false);

        // Cancelling leaves the gallery for AboutFragment2 without adding a back stack entry.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialogInterface) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.from_middle, R.anim.to_middle);
                fragmentTransaction.replace(R.id.content_frame, new AboutFragment2());
                fragmentTransaction.commit();
            }
        });
    }

    void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        try {
            // Shows the action bar again if another screen hid it; a missing bar is only printed.
            if (actionBar.isShowing() == false)
                actionBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupGrid() {
        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        gridView = (GridView) getView().findViewById(R.id.gridView);
        adapter = new ImageGridAdapter(getContext(), R.layout.grid_item_layout, photos);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView parent, View v, int position, long id) {

                        // The first element of the pair is the URL the loader takes from
                        // secondaryImages. It and the position are left in static fields for
                        // ImageDisplayFragment to read.
                        ImageDisplayFragment.currentImageUrl = ((NamePair) parent.getItemAtPosition(position)).getFirst();
                        ImageDisplayFragment.currentIndex = position;
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // The single shared instance held by MainActivity is reused, and
                        // addToBackStack lets back return to this grid.
                        fragmentTransaction.replace(R.id.content_frame, MainActivity.imageDisplayFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        getActivity().invalidateOptionsMenu();
                    }
                }
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupActionBar();
        showProgressDialog();
        setupGrid();

        // The context is passed as the task parameter and read as params[0] off the main thread.
        new AsyncTask<Context, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Context... params) {

                ConnectivityManager connectivityManager =
                        (ConnectivityManager) params[0].getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                boolean isNetworkAvailable = false;
                // An active, connected network is not enough; a real request must also succeed.
                if (networkInfo != null && networkInfo.isConnected()) {

                    try {
                        URL url = new URL("https://www.facebook.com/");
                        HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                        urlc.setRequestProperty("User-Agent", "test");
                        urlc.setRequestProperty("Connection", "close");
                        // Only the connect step is capped at 10 seconds; no read timeout is set
                        // here.
                        urlc.setConnectTimeout(10 * 1000);
                        urlc.connect();
                        Log.e("url-response", "" + urlc.getResponseCode());
                        // Only status 200 counts as online. Any other status, or an IOException,
                        // leaves the result false.
                        isNetworkAvailable = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
                    } catch (IOException e) {
                        Log.i("warning", "Error checking internet connection", e);
                    }

                }
                return isNetworkAvailable;
            }

            @Override
            protected void onPostExecute(Boolean isNetworkAvailable) {
                // Runs on the main thread, so the branches below may touch views and start a new
                // task.
                onConnectionChecked(isNetworkAvailable);
            }

            protected void onConnectionChecked(Boolean isNetworkAvailable) {

                if (isNetworkAvailable) {

                    // Created only when the online check passed.
                    AsyncTask<Void, Void, Void> photoLoader = new AsyncTask<Void, Void, Void>() {

                        // Stays null when photos is kept as it is.
                        ArrayList<NamePair> loaded;

                        @Override
                        protected Void doInBackground(Void... params) {

                            try
                            {
                                // A changed feed rebuilds the list. An unchanged one fills it
                                // only when empty, so returning to this screen keeps the existing
                                // photos.
                                if(MainActivity.facebookFeed.refreshPhotos())
                                {
                                    loaded = new ArrayList<NamePair>();
                                    // The seenIds order sets the grid order. Each id becomes a
                                    // pair with the secondaryImages URL first and the
                                    // primaryImages URL second.
                                    for(String id : MainActivity.facebookFeed.seenIds)
                                    {
                                        String bigUrl = MainActivity.facebookFeed.primaryImages.get(id);
                                        String smallUrl = MainActivity.facebookFeed.secondaryImages.get(id);
                                        loaded.add(new NamePair(smallUrl, bigUrl));
                                    }
                                }
                                else if(photos.isEmpty())
                                {
                                    loaded = new ArrayList<NamePair>();
                                    for(String id : MainActivity.facebookFeed.seenIds)
                                    {
                                        String smallUrl = MainActivity.facebookFeed.secondaryImages.get(id);
                                        String bigUrl = MainActivity.facebookFeed.primaryImages.get(id);
                                        loaded.add(new NamePair(smallUrl, bigUrl));
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                // Any failure keeps the list built so far, possibly partly filled.
                                // The adapter is still notified.
                                e.printStackTrace();
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            onPhotosLoaded(aVoid);
                        }

                        protected void onPhotosLoaded(Void aVoid) {
                            // Clearing and refilling on the main thread keeps the adapter's list
                            // from changing while the grid draws it.
                            if(loaded != null)
                            {
                                photos.clear();
                                photos.addAll(loaded);
                            }
                            // Called whether or not the list was replaced.
                            adapter.notifyDataSetChanged();
                        }
                    };

                    photoLoader.execute();
                } else {

                    // Offline path: the dialog is closed, the user is told, and the gallery is
                    // replaced with AboutFragment2 without a back stack entry.
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "Check internet connection or try again later", Toast.LENGTH_SHORT).show();
                        // getActivity returns null if the fragment was detached before the check
                        // finished. The resulting exception is caught and printed.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.from_middle, R.anim.to_middle);
                        fragmentTransaction.replace(R.id.content_frame, new AboutFragment2());
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The title is set before inflating; loading waits for onActivityCreated.
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        try {
            actionBar.setTitle("Photos");
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        View v = inflater.inflate(R.layout.fragment_photos, container, false);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No state is saved, so a recreated instance starts with an empty photos list. Once the
        // online check passes, the loader's empty-list branch refills it even when the feed is
        // unchanged.
        super.onSaveInstanceState(outState);
    }
}
