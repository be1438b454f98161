/*
 * Plain mutable holder for a total, an error count, and start and finish values.
 */
package app.protocol;

public class Counter {
    public long total;
    public int errors;
    public long started;
    public long finished;
}
