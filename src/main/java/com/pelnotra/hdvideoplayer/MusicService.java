package com.pelnotra.hdvideoplayer;

import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.pelnotra.hdvideoplayer.model.Song;

import java.io.IOException;

/**
 * Plays one song at a time in the background. Each song it starts is recorded in the play history
 * and announced with a META_CHANGED broadcast. Stopping the service releases the player.
 */
public class MusicService extends Service {

    /**
     * Receivers filter on this action. It is sent only after a song has started and its play has
     * been recorded.
     */
    public static final String META_CHANGED = "com.pelnotra.hdvideoplayer.metachanged";

    private MediaPlayer player;

    /**
     * Starts the service with the song; it replaces whatever was playing.
     */
    public static void playSong(Context context, Song song) {
        context.startService(new Intent(context, MusicService.class).putExtra("song_id", song.id));
    }

    /**
     * The play history behind Recently played and Top tracks: one row a song, with its play
     * count and the time it was last played.
     */
    public static SQLiteDatabase openHistory(Context context) {
        // Every call opens a new connection, which the caller must close. The application context
        // is used so the helper holds no service or activity.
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
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the extra is missing, the id reads as 0.
        long songId = intent.getLongExtra("song_id", 0);
        // Reset returns the player to idle, which lets setDataSource follow a song that already
        // played.
        player.reset();
        try {
            player.setDataSource(this, ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId));
            // Prepare is synchronous, so start can follow directly once it returns.
            player.prepare();
        } catch (IOException e) {
            Log.e("MusicService", "cannot play song " + songId, e);
            // On failure nothing is recorded or broadcast, and the player stays reset.
            return START_NOT_STICKY;
        }
        player.start();
        // The play is recorded before the broadcast, so a screen reloading history on the
        // broadcast sees this play.
        recordPlay(songId);
        sendBroadcast(new Intent(META_CHANGED));
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Adds the song to the history with a count of 0 if it is not there yet, then counts this
     * play and stamps its time.
     */
    private void recordPlay(long songId) {
        SQLiteDatabase db = openHistory(this);
        // A new song is inserted with count 0 and then updated, so its first play ends at count 1.
        // Because song_id is the primary key, an existing row makes the insert do nothing.
        db.execSQL("INSERT OR IGNORE INTO history (song_id, play_count, last_played) VALUES (?, 0, 0)",
                new Object[]{songId});
        db.execSQL("UPDATE history SET play_count = play_count + 1, last_played = ? WHERE song_id = ?",
                new Object[]{System.currentTimeMillis(), songId});
        db.close();
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be reused, so this is the service's last use of it.
        player.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
