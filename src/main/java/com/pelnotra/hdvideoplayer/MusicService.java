package com.pelnotra.hdvideoplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;

import com.pelnotra.hdvideoplayer.model.Song;

// SKELETON (lead): compile-level only; the area helper replaces this body.
public class MusicService extends Service {

    public static final String META_CHANGED = "com.pelnotra.hdvideoplayer.metachanged";

    public static void playSong(Context context, Song song) {
    }

    /**
     * The play history behind Recently played and Top tracks: one row a song, with its play
     * count and the time it was last played.
     */
    public static SQLiteDatabase openHistory(Context context) {
        return new SQLiteOpenHelper(context.getApplicationContext(), "play_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE history (song_id INTEGER PRIMARY KEY,"
                        + " play_count INTEGER NOT NULL, last_played INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
