/*
 * Feeds the photo grid from a list of NamePair, one ImageView per photo. Each photo loads through
 * Picasso, with a placeholder while it downloads and an error drawable if the load fails. Drawing
 * any cell also dismisses the loading dialog of PhotosFragment.
 */
package com.beldalor.kolkatacomiccarnival.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.fragments.PhotosFragment;
import com.beldalor.kolkatacomiccarnival.helpers.NamePair;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The photo grid: each cell loads its pair's small URL.
 */
public class ImageGridAdapter extends ArrayAdapter<NamePair>
{
    private final int layout;

    public ImageGridAdapter(Context context, int layout, ArrayList<NamePair> photos)
    {
        super(context, layout, photos);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The layout's root must be an ImageView. A recycled cell is reused as it is, and Picasso
        // drops any earlier load into that view before starting the new one.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null)
        {
            imageView = (ImageView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }

        Picasso.with(getContext()).load(getItem(position).getFirst()).placeholder(R.drawable.placeholder).error(R.drawable.error).into(imageView);

        // The photos are showing, so the loading dialog has done its work.
        PhotosFragment.progressDialog.dismiss();

        return imageView;
    }
}
