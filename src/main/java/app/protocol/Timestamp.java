/*
 * Wrapper around a single mutable long value.
 */
package app.protocol;

public class Timestamp {
    public long value;
}
