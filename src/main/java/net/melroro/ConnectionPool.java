package net.melroro;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;


/**
 * The connections that calls of one client share, kept for each okhttp3.ConnectionPool.
 */
public final class ConnectionPool {
    public static final Map<okhttp3.ConnectionPool, ConnectionPool> pools = new WeakHashMap<>();

    public final int maxIdleConnections;
    public final Deque<RealConnection> connections = new ArrayDeque<>();

    public ConnectionPool(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }

    /**
     * The pool behind the client's connection pool, created on first use with OkHttp's default of
     * five idle connections.
     */
    public static ConnectionPool of(okhttp3.ConnectionPool clientPool) {
        synchronized (pools) {
            ConnectionPool pool = pools.get(clientPool);
            if (pool == null) {
                pool = new ConnectionPool(5);
                pools.put(clientPool, pool);
            }
            return pool;
        }
    }
}
