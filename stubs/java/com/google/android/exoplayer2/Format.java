// Stand-in for ExoPlayer 2 (not served): the media format of a track.
package com.google.android.exoplayer2;

public final class Format {
}
