/*
 * Checks connectivity off the UI thread before updates load. doInBackground asks
 * ConnectivityManager for a connected active network, then requests a fixed HTTPS page and treats
 * only status 200 as online. On success onPostExecute starts LoadUpdatesTask. Otherwise it
 * dismisses UpdatesFragment's static progress dialog, shows a toast and replaces the content frame
 * with AboutFragment2.
 */
package com.beldalor.kolkatacomiccarnival.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.beldalor.kolkatacomiccarnival.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class InternetCheckTask extends AsyncTask<Context, Void, Boolean>
{
    final UpdatesFragment fragment;

    InternetCheckTask(UpdatesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Context... params)
    {
        // params[0] must be a Context, and UpdatesFragment passes its own.
        ConnectivityManager connectivityManager = (ConnectivityManager) params[0].getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A network marked connected may still fail to reach the host, so a real request follows.
        if(networkInfo!=null&&networkInfo.isConnected())
        {
            boolean reachable = false;
            try
            {
                URL url = new URL("https://www.facebook.com/");
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestProperty("User-Agent", "test");
                connection.setRequestProperty("Connection", "close");
                // The ten-second limit applies to establishing the connection.
                connection.setConnectTimeout(10000);

                connection.connect();

                //debug code
                Log.e("url-response", "" + connection.getResponseCode());

                // Any other status, such as 404 or 503, counts as offline.
                reachable = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
            }
            catch (IOException e)
            {
                // An IOException leaves reachable false.
                Log.i("warning", "Error checking internet connection", e);
            }

            return reachable;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        if(result)
        {
            //new loader
            new LoadUpdatesTask(fragment).execute();
        }
        else
        {
            // The static dialog may be null or already detached, so each failure step is guarded
            // separately.
            try
            {
                UpdatesFragment.progressDialog.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // getActivity returns null once the fragment is detached, and the catch then skips
            // both the toast and the fragment switch.
            try
            {
                Toast.makeText(fragment.getActivity().getApplicationContext(),"Check internet connection or try again later", Toast.LENGTH_SHORT).show();

                FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

                //set animation and switch fragment
                fragmentTransaction.setCustomAnimations(R.anim.from_middle, R.anim.to_middle);

                // Same animations and destination as UpdatesCancelListener uses when loading is
                // cancelled.
                fragmentTransaction.replace(R.id.content_frame, new AboutFragment2());

                fragmentTransaction.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
