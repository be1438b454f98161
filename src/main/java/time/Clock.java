package time;

/**
 * A source of time for the transport backends: wall time or monotonic time.
 */
public interface Clock {
}
