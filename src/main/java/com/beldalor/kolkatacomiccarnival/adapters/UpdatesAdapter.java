/*
 * Binds the page's posts, a list of FeedPost, into RecyclerView cards. Each card always shows the
 * message, shows the picture through Picasso only when the post has an image URL, and on a tap
 * opens the post's link in whatever app handles it. Binding any card also dismisses the loading
 * dialog of UpdatesFragment.
 */
package com.beldalor.kolkatacomiccarnival.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalor.kolkatacomiccarnival.R;
import com.beldalor.kolkatacomiccarnival.fragments.UpdatesFragment;
import com.beldalor.kolkatacomiccarnival.helpers.FeedPost;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The page's posts: each shows its message, and its picture when it has one.
 */
public class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.ViewHolder>
{
    private final Context context;
    private final ArrayList<FeedPost> updates;

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView messageView;
        final ImageView pictureView;

        ViewHolder(View v)
        {
            super(v);
            messageView = (TextView) v.findViewById(R.id.update_message);
            pictureView = (ImageView) v.findViewById(R.id.update_picture);
        }
    }

    public UpdatesAdapter(Context context, ArrayList<FeedPost> updates)
    {
        this.context = context;
        this.updates = updates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.update_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final FeedPost post = updates.get(position);

        holder.messageView.setText(post.getMessage());

        // Both branches set the visibility because holders are recycled. Without that, a card that
        // once showed a picture would keep it visible, with the old image, for a post that has
        // none.
        if (post.getImageUrl() != null)
        {
            holder.pictureView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(post.getImageUrl()).into(holder.pictureView);
        }
        else
        {
            holder.pictureView.setVisibility(View.GONE);
        }

        if (post.getLink() != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // ACTION_VIEW with the parsed link lets the system choose the app, such as a
                    // browser, that handles that URI.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(post.getLink())));
                }
            });
        }
        else
        {
            // Clearing the listener stops a recycled card from opening the link of the post it
            // showed before.
            holder.itemView.setOnClickListener(null);
        }

        // The posts are showing, so the loading dialog has done its work.
        UpdatesFragment.progressDialog.dismiss();
    }

    @Override
    public int getItemCount()
    {
        return updates.size();
    }
}
