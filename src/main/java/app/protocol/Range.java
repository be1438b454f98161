/*
 * Pair of start and end indices, both -1 until they are assigned.
 */
package app.protocol;

public class Range {
    public int start = -1;
    public int end = -1;
}
