package net.melroro;

/**
 * Finds a connection for a call's next exchange.
 */
public final class ExchangeFinder {
    /** The connection being set up right now, if any. */
    public RealConnection connectingConnection;
}
