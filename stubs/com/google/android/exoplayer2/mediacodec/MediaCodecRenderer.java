// Stand-in for ExoPlayer 2's MediaCodecRenderer: only its decoder error type (the host's
// MediaPlayer reports its errors as source errors).
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {
        public String mimeType;
        public boolean secureDecoderRequired;
        public String decoderName;
    }
}
