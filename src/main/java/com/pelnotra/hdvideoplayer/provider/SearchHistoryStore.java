package com.pelnotra.hdvideoplayer.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The queries the user submitted on the search screen, each with the time of its last search.
 */
public class SearchHistoryStore extends SQLiteOpenHelper {

    /**
     * One helper per process, built on the application context so no activity is held.
     */
    private static SearchHistoryStore instance;

    private SearchHistoryStore(Context context) {
        super(context, "search_history.db", null, 1);
    }

    public static synchronized SearchHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // query is the primary key, so each text is stored once.
        db.execSQL("CREATE TABLE search_history (query TEXT PRIMARY KEY, time_searched INTEGER NOT NULL)");
    }

    /**
     * Empty: with the version fixed at 1 there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the query; one searched before only gets the new time.
     */
    public void addSearchQuery(String query) {
        ContentValues values = new ContentValues();
        values.put("query", query);
        values.put("time_searched", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the old row and inserts the new one, so time_searched moves to
        // now.
        getWritableDatabase().insertWithOnConflict("search_history", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
