package media.extractor;

/**
 * Maps seek times in microseconds to byte positions in the stream.
 */
public interface SeekMap {

    /** The seek points for one requested time: here the single point it maps to. */
    final class SeekPoints {
        public final SeekPoint first;

        public SeekPoints(SeekPoint point) {
            this.first = point;
        }
    }

    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);
}
