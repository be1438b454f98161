// Stand-in for ExoPlayer (not served): its ParsableByteArray, under the name the bundled extractor code imports.
package media.util;

/**
 * A byte array holding sample data, with a read position into it.
 */
public final class SampleDataBuffer {
}
