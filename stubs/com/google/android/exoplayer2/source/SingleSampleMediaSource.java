// Stand-in for ExoPlayer 2's SingleSampleMediaSource: a side file (here a SubRip file) that the
// host's MediaPlayer adds as a timed-text source.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SingleSampleMediaSource implements MediaSource {
    public final Uri uri;
    public final Format format;

    /**
     * durationUs is ignored; ExoPlayer gives the sample that duration.
     */
    public SingleSampleMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Format format,
                                   long durationUs) {
        this.uri = uri;
        this.format = format;
    }
}
