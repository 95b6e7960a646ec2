package com.pelnotra.hdvideoplayer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ViewHolder> {

    public MediaListAdapter(Activity context) {
    }

    public void setItems(List<Object> items) {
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
