package com.pelnotra.hdvideoplayer.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.hdvideoplayer.model.Song;

import java.util.List;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.ViewHolder> {

    public SongsListAdapter(Activity context, List<Song> songs, boolean isPlaylist, boolean animate) {
    }

    public void setPlaylistId(long playlistId) {
    }

    public Song getSongAt(int position) {
        return null;
    }

    public void removeSongAt(int position) {
    }

    public void addSongTo(int position, Song song) {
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
