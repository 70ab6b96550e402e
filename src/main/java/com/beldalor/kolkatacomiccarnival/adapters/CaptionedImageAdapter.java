/*
 * Shows one day's events in a RecyclerView and opens EventDetailsFragment when a card is tapped.
 * Each card takes its picture, caption and content description from the same index of the arrays.
 * The tap passes the day, the event's type and its title as fragment arguments. It then pushes the
 * details onto the back stack, so back returns to this grid.
 */
package com.beldalor.kolkatacomiccarnival.adapters;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.fragments.EventDetailsFragment;

/**
 * One day's events as captioned pictures. The arrays are parallel, as the day fragments build
 * them; a tap shows that event's details.
 */
public class CaptionedImageAdapter extends RecyclerView.Adapter<CaptionedImageAdapter.ViewHolder>
{
    private final int[] imageIds;
    private final String[] titles;
    private final String[] types;
    /**
     * Passed unchanged as DAY in the arguments of every tap.
     */
    private final int day;
    private final FragmentActivity activity;

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final ImageView imageView;
        final TextView textView;

        ViewHolder(View v)
        {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.info_image);
            textView = (TextView) v.findViewById(R.id.info_text);
        }
    }

    public CaptionedImageAdapter(int[] imageIds, String[] titles, String[] types, int day, FragmentActivity activity)
    {
        this.imageIds = imageIds;
        this.titles = titles;
        this.types = types;
        this.day = day;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The layout must hold info_image and info_text, which ViewHolder looks up once per card
        // rather than on every bind.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_captioned_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.imageView.setImageResource(imageIds[position]);
        holder.imageView.setContentDescription(titles[position]);
        holder.textView.setText(titles[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Arguments, unlike fields, are restored with the fragment when the activity is
                // recreated, so the details keep their event; EventsTest checks this with day 3,
                // position 4, "Quiz".
                Bundle bundle = new Bundle();
                bundle.putInt("DAY", day);
                bundle.putString("TYPE", types[position]);
                bundle.putString("NAME", titles[position]);

                EventDetailsFragment fragment = new EventDetailsFragment();
                fragment.setArguments(bundle);

                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.from_middle, R.anim.to_middle)
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The count comes from titles, so imageIds and types must be at least as long, or binding
        // throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }
}
