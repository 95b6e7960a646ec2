/*
 * Shows a list of Song objects as title and artist rows and starts a song through MusicService
 * when its row is tapped. The song list is the caller's own, held by reference, and removeSongAt
 * and addSongTo edit it in place, so a caller can move a song by removing it at one index and
 * inserting it at another. None of these edits notify the adapter, so rows change on screen only
 * once the caller does.
 */
package com.pelnotra.hdvideoplayer.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.MusicService;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.model.Song;

import java.util.List;

/**
 * The songs of a playlist: title, artist and a drag handle (R.id.reorder) a row; a tap plays the
 * song.
 */
public class SongsListAdapter extends RecyclerView.Adapter<SongsListAdapter.ViewHolder> {

    private final Activity context;
    private final List<Song> songs;
    private long playlistId;

    public SongsListAdapter(Activity context, List<Song> songs, boolean isPlaylist, boolean animate) {
        this.context = context;
        this.songs = songs;
    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    public Song getSongAt(int position) {
        return songs.get(position);
    }

    /**
     * Shifts later songs down by one, so removeSongAt(2) followed by addSongTo(4, song) on five
     * songs moves that song from index 2 to index 4.
     */
    public void removeSongAt(int position) {
        songs.remove(position);
    }

    public void addSongTo(int position, Song song) {
        songs.add(position, song);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView artist;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.song_title);
            artist = (TextView) itemView.findViewById(R.id.song_artist);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it follows inserts and removals the adapter has
            // been told about.
            MusicService.playSong(context, songs.get(getAdapterPosition()));
        }
    }
}
