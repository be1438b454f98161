/*
 * Plain holder for a version, a flags value and a length, with no behaviour.
 */
package app.protocol;

public class Header2 {
    public int version;
    public int flags;
    public long length;
}
