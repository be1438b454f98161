package media.extractor;

/**
 * Holds the byte position that an extractor asks its caller to seek to.
 */
public final class PositionHolder {
    public long position;
}
