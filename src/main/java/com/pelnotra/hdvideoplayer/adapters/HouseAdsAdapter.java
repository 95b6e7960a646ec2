/*
 * Binds a list of LabeledPath entries to a grid, one image cell each. Binding loads the entry's
 * icon into the cell with Glide and sets a click listener that opens the entry's URL with an
 * ACTION_VIEW intent, so the system picks the app that handles it. The list is held by reference
 * and read on every bind and count.
 */
package com.pelnotra.hdvideoplayer.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.LabeledPath;

import java.util.ArrayList;

/**
 * Grid cells of the house ads: each shows the ad's image (the label) and a tap opens its link
 * (the path).
 */
public class HouseAdsAdapter extends RecyclerView.Adapter<HouseAdsAdapter.HouseAdHolder> {
    private Context context;
    private ArrayList<LabeledPath> houseAds;

    public HouseAdsAdapter(Context context, ArrayList<LabeledPath> houseAds) {
        this.context = context;
        this.houseAds = houseAds;
    }

    @Override
    public HouseAdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_house_ad, parent, false);
        return new HouseAdHolder(view);
    }

    @Override
    public void onBindViewHolder(HouseAdHolder holder, int position) {
        // Final so the click listener created below can capture this entry; each rebind replaces
        // the listener with one for the new entry.
        final LabeledPath house = houseAds.get(position);
        Glide.with(context).load(house.getIcon()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(house.getUrl()));
                // The context is the application's, which needs a new task to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return houseAds.size();
    }

    static class HouseAdHolder extends RecyclerView.ViewHolder {
        ImageView image;

        HouseAdHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be an ImageView, or this cast throws
            // ClassCastException.
            image = (ImageView) itemView;
        }
    }
}
