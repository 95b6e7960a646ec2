// Stand-in for ExoPlayer 2's BehindLiveWindowException (no live streams here).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
