/*
 * Plain mutable record with no behaviour. Its fields default to zero, null or false, except count,
 * which starts at -1.
 */
package app.protocol;

import java.util.ArrayList;

public class Message2 {
    public String label;
    public int type;
    public boolean compressed;
    public byte[] body;
    public byte[] checksum;
    public int priority;
    public boolean reliable;
    public long sequence;
    /**
     * A raw ArrayList, so element types are not checked at compile time.
     */
    public ArrayList entries;
    public Range range;
    public int status;
    public char[] chars;
    public boolean closed;
    public long createdAt = 0;
    public long updatedAt = 0;
    public int retries;
    public long deadline;
    public Timing handler;
    public int count = -1;
}
