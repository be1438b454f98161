// Stand-in for ExoPlayer 2 (not served): the one utility method the bundled extractor code calls.
package com.google.android.exoplayer2.util;

public final class Util {

    /** Returns value limited to the range min to max. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
