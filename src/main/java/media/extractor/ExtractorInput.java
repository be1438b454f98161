package media.extractor;

import java.io.IOException;

/**
 * Reads a media stream that extractors walk through: a read position, plus a peek position that
 * can look ahead of it and be reset.
 */
public interface ExtractorInput {

    /** The current read position in the stream, in bytes. */
    long getPosition();

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();

    /** Skips exactly {@code length} bytes, advancing the read position. */
    void skipFully(int length) throws IOException;
}
