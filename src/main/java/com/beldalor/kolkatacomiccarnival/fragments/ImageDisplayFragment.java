/*
 * Full-screen viewer for one remote image at a time. onActivityCreated hides the action bar, shows
 * a one-time hint, wires touch and long-press listeners and loads currentImageUrl through Picasso
 * into an ImageLoadCallback, which sets imageLoaded, the spinner and currentBitmap. Swipes step
 * currentIndex through PhotosFragment's grid and reload. A long press on a loaded image offers
 * saving, which runs on a worker thread.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.helpers.TouchImageView;

public class ImageDisplayFragment extends Fragment
{
    /**
     * Static index into PhotosFragment.gridView that outlives each fragment instance.
     * ImageTouchListener moves it and keeps it between 0 and the item count minus one.
     */
    public static int currentIndex;
    /**
     * Read once in onActivityCreated. Swipes load the grid's URLs directly and never update this
     * field.
     */
    public static String currentImageUrl=null;

    TouchImageView imageView = null;

    ProgressBar loadingSpinner;

    /**
     * Picasso holds targets weakly, so this field keeps the callback reachable until the load
     * finishes.
     */
    private Target imageTarget;

    ProgressDialog saveDialog;

    boolean imageLoaded = false;

    /**
     * Mutable copy owned by this fragment. The next successful load or a finished save recycles
     * it.
     */
    Bitmap currentBitmap = null;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    final void showSaveOptions()
    {
        //the bitmap copy is released after each save
        if(imageLoaded && currentBitmap != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // In SaveClickListener, only item index 0 of R.array.save triggers an action.
            builder.setTitle("KCC").setItems(R.array.save, new SaveClickListener(this));

            Dialog dialog = builder.create();

            dialog.show();
        }
    }

    final void showMessage(String message)
    {
        // Posting to the main looper lets the gesture code call this from any thread.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new ToastRunnable(this,message));
    }

    final void loadImage(String imageUrl)
    {
        // Picasso first calls imageTarget's onPrepareLoad with the placeholder, then
        // onBitmapLoaded or onBitmapFailed with the error drawable. For that reason imageTarget
        // must be assigned before this runs.
        Picasso.with(getContext()).load(imageUrl).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageTarget);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_display,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        //hide action bar
        AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();

        android.support.v7.app.ActionBar actionbar = appCompatActivity.getSupportActionBar();

        // getSupportActionBar can return null, and the catch logs that failure so the viewer still
        // opens.
        try
        {
            if(actionbar.isShowing())
            {
                actionbar.hide();
            }
        }
        catch (Exception e)
        {
            Log.e("actionbar",e.getMessage());
        }


        prefs = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        //show save usage once
        if(!prefs.getBoolean("display", false))
        {
            Toast.makeText(getContext(),getResources().getText(R.string.display),Toast.LENGTH_LONG).show();
            // The flag is set as soon as the hint shows, so only the first opening ever shows it.
            // apply writes the change in the background.
            prefsEditor.putBoolean("display",true);
            prefsEditor.apply();
        }

        imageView = (TouchImageView)getView().findViewById(R.id.large_image_iv);

        imageView.setOnLongClickListener(new ImageLongClickListener(this));
        imageView.setOnTouchListener(new ImageTouchListener(this,getContext()));

        loadingSpinner = (ProgressBar)getView().findViewById(R.id.image_loading_spinner);

        // Created before loadImage below, which passes it straight to Picasso.
        imageTarget = new ImageLoadCallback(this);

        loadImage(currentImageUrl);
    }
}
