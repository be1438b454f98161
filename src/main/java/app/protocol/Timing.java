/*
 * Holder for start, end, elapsed and level values, all -1 until they are set.
 */
package app.protocol;

public class Timing {
    public long start = -1;
    public long end = -1;
    public long elapsed = -1;
    public int level = -1;
}
