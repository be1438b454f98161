// Stand-in for ExoPlayer 2 (not served): a source that sample data is read from.
package com.google.android.exoplayer2.upstream;

public interface DataReader {
}
