// Stand-in for ExoPlayer 2's C (constants); track types are those of android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /**
     * Video, audio numbered unlike ExoPlayer's.
     */
    public static final int TRACK_TYPE_VIDEO = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO;
    public static final int TRACK_TYPE_AUDIO = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO;
    public static final int TRACK_TYPE_TEXT = MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;

    private C() {
    }
}
