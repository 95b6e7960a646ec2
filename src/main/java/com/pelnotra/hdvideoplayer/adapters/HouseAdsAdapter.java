package com.pelnotra.hdvideoplayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.hdvideoplayer.activities.LabeledPath;

import java.util.ArrayList;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class HouseAdsAdapter extends RecyclerView.Adapter<HouseAdsAdapter.ViewHolder> {

    public HouseAdsAdapter(Context context, ArrayList<LabeledPath> items) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
