/*
 * Shows confirmation dialogs for deleting or renaming a video file and opens a share chooser for
 * it. When a delete or rename succeeds on disk, the MediaStore row found by its DATA path is
 * removed or updated. The presenter then reloads videos into the activity, which must implement
 * VideoLoaderContract.OnVideosLoadedListener. If the file operation fails, the dialog closes and
 * neither MediaStore nor the list changes. Sharing looks the path up in MediaStore to build a
 * content Uri.
 */
package com.pelnotra.hdvideoplayer.activities.utilsvideo.fileops;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.pelnotra.hdvideoplayer.R;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos.VideoLoaderContract;
import com.pelnotra.hdvideoplayer.activities.videoplayer.presenter.videos.VideoSortPresenter;

import java.io.File;

/**
 * Delete, rename and share of one video, keeping MediaStore in step. The activity passed in is the
 * listener that receives the reloaded videos.
 */
public class VideoFileOps {
    /**
     * Selects a MediaStore row by its stored file path, which is bound as the only argument.
     */
    private static final String WHERE_PATH = MediaStore.Video.Media.DATA + "=?";

    public static void deleteVideo(final Activity activity, final String path, int position, final VideoSortPresenter presenter) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.video_delete)
                .setMessage(new File(path).getName())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // MediaStore changes only after the file is really gone; a failed delete
                        // returns with nothing changed.
                        if (!new File(path).delete())
                            return;
                        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                WHERE_PATH, new String[]{path});
                        presenter.loadVideos((VideoLoaderContract.OnVideosLoadedListener) activity);
                    }
                }).show();
    }

    public static void renameVideo(final Activity activity, String name, final String path, final String extension, int position, final VideoSortPresenter presenter) {
        final EditText input = new EditText(activity);
        input.setText(name);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.video_rename)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new name is the trimmed title plus the original extension. For
                        // example, title "clip" and extension ".mp4" give "clip.mp4", so the
                        // extension must include its dot because none is added.
                        String title = input.getText().toString().trim();
                        String newName = title + extension;
                        File newFile = new File(new File(path).getParentFile(), newName);
                        // An existing file is never overwritten, and a failed rename leaves
                        // MediaStore untouched.
                        if (newFile.exists() || !new File(path).renameTo(newFile))
                            return;
                        ContentValues values = new ContentValues();
                        // DATA, DISPLAY_NAME and TITLE change together so the row matches the new
                        // file; the old path in the where clause still selects that row.
                        values.put(MediaStore.Video.Media.DATA, newFile.getPath());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, newName);
                        values.put(MediaStore.Video.Media.TITLE, title);
                        activity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values, WHERE_PATH, new String[]{path});
                        presenter.loadVideos((VideoLoaderContract.OnVideosLoadedListener) activity);
                    }
                }).show();
    }

    /**
     * Shares the video's MediaStore content Uri (a file:// Uri would be refused on newer systems).
     */
    public static void shareVideo(Activity activity, String path) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, WHERE_PATH, new String[]{path}, null);
        // query can return null, and then nothing is shared.
        if (cursor == null)
            return;
        // A path with no MediaStore row gives an empty cursor, so no chooser opens.
        if (cursor.moveToFirst()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            // Lets the chosen app read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.video_share)));
        }
        // Reached whether or not a row was found, so the cursor is always closed.
        cursor.close();
    }
}
