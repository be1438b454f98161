package media.util;

/**
 * A byte array holding sample data, with a read position into it.
 */
public final class SampleDataBuffer {
}
