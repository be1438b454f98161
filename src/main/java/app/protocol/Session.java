/*
 * Plain mutable session record with no behaviour. index defaults to -1, and the other fields
 * default to zero, null or false.
 */
package app.protocol;

import java.util.ArrayList;

public class Session {
    public int id;
    public char[] buffer;
    public String token;
    public boolean active;
    public int state;
    public long startTime;
    public long expiry;
    /**
     * A raw list, so element types are unchecked.
     */
    public ArrayList items;
    public int index = -1;
    public long first = 0;
    public long last = 0;
    public boolean flushed;
    public Range range;
}
