/*
 * Reads and deletes MediaStore audio playlists. Listing runs one query for the playlists and then
 * one more per playlist only to count its members, so its cost grows with the number of playlists.
 */
package com.pelnotra.hdvideoplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.hdvideoplayer.model.Playlist;

import java.util.ArrayList;
import java.util.List;

public class PlaylistLoader {

    /**
     * The device's playlists by name, each with the number of its members.
     */
    public static List<Playlist> getPlaylists(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, MediaStore.Audio.Playlists.NAME);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // Only the member count is used, so a single column is requested.
            Cursor members = context.getContentResolver().query(
                    MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                    new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null);
            playlists.add(new Playlist(id, cursor.getString(1), members.getCount()));
            members.close();
        }
        cursor.close();
        return playlists;
    }

    /**
     * Deletes by id from the playlists table; an id with no row deletes nothing.
     */
    public static void deletePlaylist(Context context, long playlistId) {
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
    }
}
