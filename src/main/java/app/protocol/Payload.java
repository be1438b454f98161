/*
 * Plain holder for a kind code, a byte array and a timestamp.
 */
package app.protocol;

public class Payload {
    public int kind;
    public byte[] data;
    public long timestamp;
}
