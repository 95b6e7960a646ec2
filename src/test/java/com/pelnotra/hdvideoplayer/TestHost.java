package com.pelnotra.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app in tests: a local HTTP server standing for the code's hosts
 * (cdn.example, ads.example), and MediaStore rows through a fake "media" provider.
 */
public final class TestHost {

    private static final String[] HOSTS = {"cdn.example", "ads.example"};
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private TestHost() {
    }

    /**
     * Answers GET requests for that path (of any of the code's hosts) with the body, 200; paths
     * not given answer 404.
     */
    public static synchronized void serve(String path, String body) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String answer = ANSWERS.get(exchange.getRequestURI().getPath());
                byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            // The factory can be set once a JVM; it reads the port each time, so a server made
            // by a later class loader takes over.
            System.setProperty("testhost.port", String.valueOf(server.getAddress().getPort()));
            if (System.getProperty("testhost.factory") == null) {
                System.setProperty("testhost.factory", "set");
                URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null
                        : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        for (String host : HOSTS) {
                            if (host.equals(url.getHost())) {
                                return new URL("http", "127.0.0.1",
                                        Integer.parseInt(System.getProperty("testhost.port")),
                                        url.getFile()).openConnection();
                            }
                        }
                        throw new IOException("no network in tests: " + url);
                    }
                });
            }
        }
        System.setProperty("testhost.port", String.valueOf(server.getAddress().getPort()));
        ANSWERS.put(path, body);
    }

    /**
     * Idles the main looper until the condition holds (work from other threads, such as Volley's,
     * arrives there); false after about five seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Registers the fake MediaStore for this test and returns it.
     */
    public static MediaStoreProvider mediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * A MediaStore for tests, backed by SQLite: content://media/external/video/media is table
     * video_media, .../audio/albums audio_albums, and so on; a trailing number selects that _id.
     * playlists/N/members rows carry playlist_id N, and the members move that
     * MediaStore.Audio.Playlists.Members.moveItem sends reorders their play_order. Columns come
     * from the rows inserted; a query of columns nobody inserted returns no rows.
     */
    public static class MediaStoreProvider extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            return true;
        }

        private static class Target {
            String table;
            String where;
            List<String> args = new ArrayList<>();
            Long playlistId;
        }

        private Target target(Uri uri, String selection, String[] selectionArgs) {
            List<String> segments = new ArrayList<>(uri.getPathSegments());
            segments.remove(0);
            Target t = new Target();
            if (segments.size() > 3 && segments.get(3).equals("members")) {
                t.playlistId = Long.parseLong(segments.get(2));
                t.table = "audio_playlists_members";
                t.where = "playlist_id = ?";
                t.args.add(segments.get(2));
                segments = segments.subList(4, segments.size());
            } else {
                t.table = segments.get(0) + "_" + segments.get(1);
                segments = segments.subList(2, segments.size());
            }
            if (!segments.isEmpty()) {
                t.where = (t.where == null ? "" : t.where + " AND ") + "_id = ?";
                t.args.add(segments.get(0));
            }
            if (selection != null) {
                t.where = (t.where == null ? "" : t.where + " AND ") + "(" + selection + ")";
                if (selectionArgs != null) {
                    for (String arg : selectionArgs) {
                        t.args.add(arg);
                    }
                }
            }
            return t;
        }

        private void ensure(String table, ContentValues values) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            // (Asks the schema each time: a cached "SELECT *" keeps the columns it was prepared with.)
            for (String key : values.keySet()) {
                if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM pragma_table_info(?) WHERE name = ?",
                        new String[]{table, key}) == 0) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key + " NUMERIC");
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            Target t = target(uri, selection, selectionArgs);
            try {
                return db.query(t.table, projection, t.where, t.args.toArray(new String[0]), null, null,
                        sortOrder, uri.getQueryParameter("limit"));
            } catch (SQLiteException e) {
                return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Target t = target(uri, null, null);
            values = new ContentValues(values);
            if (t.playlistId != null) {
                values.put("playlist_id", t.playlistId);
            }
            ensure(t.table, values);
            long id = db.insert(t.table, null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            Target t = target(uri, selection, selectionArgs);
            if (t.playlistId != null && "true".equals(uri.getQueryParameter("move"))) {
                return move(t.playlistId, Integer.parseInt(uri.getLastPathSegment()),
                        values.getAsInteger("play_order"));
            }
            ensure(t.table, values);
            int count = db.update(t.table, values, t.where, t.args.toArray(new String[0]));
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        private int move(long playlistId, int from, int to) {
            List<Long> ids = new ArrayList<>();
            try (Cursor c = db.query("audio_playlists_members", new String[]{"_id"}, "playlist_id = ?",
                    new String[]{String.valueOf(playlistId)}, null, null, "play_order")) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
            ids.add(to, ids.remove(from));
            for (int i = 0; i < ids.size(); i++) {
                ContentValues order = new ContentValues();
                order.put("play_order", i);
                db.update("audio_playlists_members", order, "_id = ?", new String[]{String.valueOf(ids.get(i))});
            }
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            Target t = target(uri, selection, selectionArgs);
            try {
                int count = db.delete(t.table, t.where, t.args.toArray(new String[0]));
                getContext().getContentResolver().notifyChange(uri, null);
                return count;
            } catch (SQLiteException e) {
                return 0;
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
