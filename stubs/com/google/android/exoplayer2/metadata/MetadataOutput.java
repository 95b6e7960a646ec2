// Stand-in for ExoPlayer 2's MetadataOutput (the host player reports no metadata to it).
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
