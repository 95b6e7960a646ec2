// Stand-in for ExoPlayer 2's TrackGroup: the formats of one track group.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    private final Format[] formats;

    /**
     * Takes no formats without complaint; ExoPlayer rejects an empty group.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
