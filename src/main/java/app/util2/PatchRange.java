/*
 * One stretch range from the nine-patch scan: start inclusive, end exclusive.
 */
package app.util2;

public class PatchRange {
    public int end;
    public int start;
}
