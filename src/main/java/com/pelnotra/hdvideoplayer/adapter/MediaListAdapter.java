/*
 * Shows one flat list of mixed objects in which plain strings act as section headings and Song,
 * Album and Artist objects as two-line rows. The view type depends only on whether an item is a
 * String, which picks the header or row layout; binding then branches on the item's class. Clicks
 * are wired once per holder and look the item up by the holder's current position, so a tap on a
 * song starts it through MusicService while taps on other rows and headers do nothing.
 */
package com.pelnotra.hdvideoplayer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.hdvideoplayer.MusicService;
import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.model.Album;
import com.pelnotra.hdvideoplayer.model.Artist;
import com.pelnotra.hdvideoplayer.model.Song;

import java.util.Collections;
import java.util.List;

/**
 * The search results: header strings and Song, Album and Artist rows. A tap on a song plays it.
 */
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private final Activity context;
    /**
     * Empty until setItems, so the list shows nothing before results arrive.
     */
    private List<Object> items = Collections.emptyList();

    public MediaListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself and does not notify the adapter, so the new items appear
     * only after the caller does.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String item, even a class the bind step does not handle, gets the row layout.
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = context.getLayoutInflater().inflate(viewType == TYPE_HEADER
                ? R.layout.item_search_header : R.layout.item_search_row, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because the
                // same holder is rebound to other positions.
                Object item = items.get(holder.getAdapterPosition());
                if (item instanceof Song) {
                    MusicService.playSong(context, (Song) item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Song) {
            holder.title.setText(((Song) item).title);
            holder.subtitle.setText(((Song) item).artistName);
        } else if (item instanceof Album) {
            holder.title.setText(((Album) item).title);
            holder.subtitle.setText(((Album) item).artistName);
        } else if (item instanceof Artist) {
            holder.title.setText(((Artist) item).name);
            // The string resource takes the album count and then the song count as its format
            // arguments.
            holder.subtitle.setText(context.getString(R.string.artist_counts,
                    ((Artist) item).albumCount, ((Artist) item).songCount));
        } else {
            holder.title.setText((String) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One holder class serves both layouts; subtitle is looked up in both but only set for rows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
