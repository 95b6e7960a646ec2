/*
 * Shows ad videos in a RecyclerView, one row per VideoItem with its title and a thumbnail loaded
 * through the app's Volley ImageLoader, and opens AdsVideoPlayer when a row is tapped.
 * onCreateViewHolder and onBindViewHolder only hand off to createHolder and bindHolder, which do
 * the inflating and binding. The list given to the constructor is kept as the adapter's data, so
 * its size drives getItemCount.
 */
package com.pelnotra.hdvideoplayer.activities.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.VideoMusicApp;
import com.pelnotra.hdvideoplayer.activities.AdsVideoPlayer;
import com.pelnotra.hdvideoplayer.model.VideoItem;

import java.util.List;

 public  class AdsVideoAdapter extends RecyclerView.Adapter {

    private List<VideoItem> items;
    Context context;

    /**
     * Taken from the app singleton when the adapter is built, and fetched again on every bind.
     */
    ImageLoader imageLoader = VideoMusicApp.getInstance().getImageLoader();
    RequestOptions requestOptions;
    public AdsVideoAdapter(Context c, List<VideoItem> videoList) {
        context = c;
        items =videoList;
        // Glide options built once per adapter: center-crop, with the same loading drawable as
        // both placeholder and error image; bindHolder itself loads images through Volley.
        requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loading_shape)
                .error(R.drawable.loading_shape);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public AdViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View itemView = layoutInflater.inflate(R.layout.item_ads, parent, false);
        return new AdViewHolder(itemView);
    }

    public void bindHolder(final AdViewHolder holder, final int position) {
        imageLoader = VideoMusicApp.getInstance().getImageLoader();
        // Cast to NetworkImageView so Volley can load a URL into it; the holder's thumbnail field
        // points at the same view id, typed as a plain ImageView.
        final NetworkImageView networkImg= (NetworkImageView)holder.itemView.findViewById(R.id.thumbnail);



        // Title and thumbnail both come from the item at this position; the thumbnail URL is read
        // from getName, while getUrl supplies the video that a tap plays.
        holder.title.setText(items.get(position).getTitle());
        // thumbnail image
        networkImg.setImageUrl(items.get(position).getName(), imageLoader);




        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The loop acts only when i equals the holder's current adapter position, so a tap
                // launches at most one player. If the holder is detached, getAdapterPosition
                // returns NO_POSITION (-1), no i matches and nothing starts. The position is read
                // at click time rather than captured at bind time, so it follows the row after
                // inserts or removals.
                for (int i = 0; i< items.size(); i++){

                    if (i==holder.getAdapterPosition()){
                        String url = items.get(holder.getAdapterPosition()).getUrl();
                        try {

                            Intent playIntent = new Intent(context, AdsVideoPlayer.class);
                            // The video URL travels under the "adsVideo" key, so the receiving
                            // activity has to read that same key.
                            playIntent.putExtra("adsVideo", url);
                            context.startActivity(playIntent);

                        } catch (ActivityNotFoundException e) {
                            // If no activity handles the intent, the stack trace is printed and
                            // the tap does nothing.
                            e.printStackTrace();
                        }
                    }
                }



            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AdViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the thumbnail and title views once per inflated row, so later binds reuse them.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public AdViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
        }

    }
}
