package net.melroro;

import events.EventListenerFactory;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.g_2;
import okhttp3.internal.connection.d_2;
import okhttp3.internal.connection.e_2;
import okhttp3.m_2;
import okhttp3.o_2;

import okio.c_2;

import pool.ConnectionPoolHolder;

import support.InternalAccess;
import support.IoUtil;

/**
 * Tracks one call's exchange and connection. Its flags and references are read and written under
 * the connection pool's monitor.
 */
public final class Transmitter {
    public final m_2 client;
    public final g_2 eventListener;
    public final ConnectionPool connectionPool;
    public final okhttp3.b_2 address;
    public o_2 request;
    public d_2 exchangeFinder;
    public e_2 connection;
    public okhttp3.internal.connection.c_2 exchange;
    public boolean exchangeRequestDone;
    public boolean exchangeResponseDone;
    public boolean canceled;
    public boolean timeoutEarlyExit;
    public boolean noMoreExchanges;
    public  Object callStackTrace;

    /**
     * When the call timeout fires, the whole call is canceled.
     */
    public final c_2 timeout = new c_2() {
        @Override
        public void m() {
            Transmitter.this.cancel();
        }
    };

    public Transmitter(final m_2 client, final okhttp3.b_2 address) {
        this.client = client;
        final InternalAccess instance = InternalAccess.instance;
        final ConnectionPoolHolder poolHolder = client.s;

        Objects.requireNonNull(instance);
        this.connectionPool = (ConnectionPool)poolHolder.delegate;
        this.address = address;
        this.eventListener = (g_2) ((EventListenerFactory) client.g).listener;
        // The call timeout is read from the client in milliseconds.
        this.timeout.g(client.x, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        final ConnectionPool connectionPool = this.connectionPool;
        okhttp3.internal.connection.c_2 exchange;
        e_2 connectionToCancel;

        // Picks the target under the lock but cancels outside it, so closing a connection never
        // holds the pool.
        synchronized (connectionPool) {
            this.canceled = true;
            exchange = this.exchange;
            final d_2 exchangeFinder = this.exchangeFinder;
            // Prefer the connection still being set up by the finder.
            if (exchangeFinder != null) {
                connectionToCancel = exchangeFinder.h;
                if (connectionToCancel == null) {
                    connectionToCancel = this.connection;
                }
            } else {
                connectionToCancel = this.connection;
            }
        }

        // An active exchange is canceled by itself. Only without one is the chosen connection
        // closed quietly.
        if (exchange != null) {
            exchange.d.cancel();
        }
        else if (connectionToCancel != null) {
            IoUtil.closeQuietly(connectionToCancel.d);
        }
    }

    public boolean isCanceled() {
        synchronized (this.connectionPool) {
            return this.canceled;
        }
    }

    /**
     * Releases the connection only when no exchange is active and either force is set or no more
     * exchanges will follow. Returns ex, or a timeout exception when the call ends after the
     * timeout fired.
     */
    public final IOException maybeReleaseConnection(IOException ex, final boolean force) {
        e_2 releasedConnection;
        Socket socket;
        boolean callEnd;
        synchronized (this.connectionPool) {
            // Forcing a release while an exchange is in flight throws.
            if (force && this.exchange != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }
            releasedConnection = this.connection;
            socket = releasedConnection != null && this.exchange == null && (force || this.noMoreExchanges)
                    ? this.releaseConnectionNoEvents() : null;
            // releasedConnection stays non-null only when this call just let go of its connection.
            if (this.connection != null) {
                releasedConnection = null;
            }
            callEnd = this.noMoreExchanges && this.exchange == null;
        }
        IoUtil.closeQuietly(socket);
        if (releasedConnection != null) {
            Objects.requireNonNull(this.eventListener);
        }
        if (callEnd) {
            // At call end a fired timeout replaces ex with an InterruptedIOException that keeps ex
            // as its cause, unless an early exit was taken.
            if (!this.timeoutEarlyExit && this.timeout.k()) {
                final InterruptedIOException timeoutException = new InterruptedIOException("timeout");
                if (ex != null) {
                    timeoutException.initCause(ex);
                }
                ex = timeoutException;
            }
            Objects.requireNonNull(this.eventListener);
        }
        return ex;
    }

    /**
     * Requires a connection that lists this call, or it throws IllegalStateException. Returns a
     * socket only when the connection leaves the pool, and the caller closes it.
     */
    public Socket releaseConnectionNoEvents() {
        boolean b = false;
        int index = -1;
        final int size = this.connection.p.size();
        for (int i = 0; i < size; i++) {
            if (this.connection.p.get(i).get() == this) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            throw new IllegalStateException();
        }
        final e_2 connection = this.connection;
        connection.p.remove(index);
        this.connection = null;
        if (connection.p.isEmpty()) {
            connection.q = System.nanoTime();
            final ConnectionPool connectionPool = this.connectionPool;
            Objects.requireNonNull(connectionPool);
            // After the last call leaves, the connection is dropped from the pool if k is set or
            // the pool keeps no idle connections.
            if (connection.k || connectionPool.maxIdleConnections == 0) {
                connectionPool.connections.remove(connection);
                b = true;
            }
            else {
                // notifyAll needs the pool monitor, so this method must run while holding it.
                connectionPool.notifyAll();
            }
            if (b) {
                return connection.e;
            }
        }
        return null;
    }

    public void acquireConnectionNoEvents(final e_2 connection) {
        // A call holds at most one connection at a time.
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.p.add(new CallReference(this, this.callStackTrace));
    }

    /**
     * The reference is weak, so a connection's call list does not keep an abandoned call
     * reachable.
     */
    public static final class CallReference extends WeakReference<Transmitter> {
        public final Object callStackTrace;

        public CallReference(final Transmitter transmitter, final Object callStackTrace) {
            super(transmitter);
            this.callStackTrace = callStackTrace;
        }
    }

    public void clearExchange() {
        synchronized (this.connectionPool) {
            // An exchange may be cleared only while more exchanges can follow. After
            // exchangeFailed this throws.
            if (!this.noMoreExchanges) {
                this.exchange = null;
                return;
            }
            throw new IllegalStateException();
        }
    }

    public IOException exchangeMessageDone(final okhttp3.internal.connection.c_2 finishedExchange, final boolean exchangeRequestDone, final boolean exchangeResponseDone, final IOException ex) {
        boolean b = true;
        final ConnectionPool connectionPool = this.connectionPool;
        synchronized (connectionPool) {
            final okhttp3.internal.connection.c_2 current = this.exchange;
            // Events from an exchange other than the current one pass ex through unchanged.
            if (finishedExchange != current) {
                return ex;
            }
            boolean changed;
            if (exchangeRequestDone) {
                changed = !this.exchangeRequestDone;
                this.exchangeRequestDone = true;
            }
            else {
                changed = false;
            }
            if (exchangeResponseDone) {
                if (!this.exchangeResponseDone) {
                    changed = true;
                }
                this.exchangeResponseDone = true;
            }
            // Finishes only when both halves are done and this event changed one of them.
            // Request-done and then response-done finishes on the second call, and a repeated
            // signal never finishes it twice.
            if (this.exchangeRequestDone && this.exchangeResponseDone && changed) {
                // Increments m on current.b() once per finished exchange, then detaches the
                // exchange.
                current.b().m++;
                this.exchange = null;
            }
            else {
                b = false;
            }
        }
        if (b) {
            return this.maybeReleaseConnection(ex, false);
        }
        return ex;
    }

    public IOException exchangeFailed(final IOException ex) {
        synchronized (this.connectionPool) {
            // With no more exchanges, the connection can be released once no exchange is active.
            this.noMoreExchanges = true;
        }
        return this.maybeReleaseConnection(ex, false);
    }
}
