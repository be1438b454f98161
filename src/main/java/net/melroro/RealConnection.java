package net.melroro;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Handshake;

/**
 * One connection to a server and the calls that currently use it.
 */
public final class RealConnection {
    /** The low-level TCP socket. */
    public Socket rawSocket;
    /** The socket the codec reads and writes: rawSocket, or a TLS socket on top of it. */
    public Socket socket;
    public Handshake handshake;
    public boolean multiplexed;
    /** When set, no new exchanges may use this connection. */
    public boolean noNewStreams;
    public int successCount;
    public final List<Reference<Transmitter>> transmitters = new ArrayList<>();
    /** Nano time when the last call left this connection. */
    public long idleAtNanos = Long.MAX_VALUE;

    public boolean isMultiplexed() {
        return multiplexed;
    }

    public void noNewStreams() {
        noNewStreams = true;
    }
}
