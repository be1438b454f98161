/*
 * Tracks one HTTP call's link to a pooled connection: the connection it holds, the exchange in
 * flight, the cancel and done flags, and the call timeout. Most state is read and written under
 * the connectionPool monitor, while I/O such as cancelling a codec or closing a socket runs after
 * the lock is left. acquireConnectionNoEvents registers a weak CallReference on a connection.
 * maybeReleaseConnection gives the connection back through releaseConnectionNoEvents once no
 * exchange remains. exchangeMessageDone and exchangeFailed route the end of an exchange into that
 * release path.
 */
package net.melroro;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Internal;
import okhttp3.internal.Util;

import okio.AsyncTimeout;

public final class Transmitter {
    public final OkHttpClient client;
    public final EventListener eventListener;
    public final ConnectionPool connectionPool;
    public final Call address;
    public Request request;
    public ExchangeFinder exchangeFinder;
    public RealConnection connection;
    public Exchange exchange;
    public boolean exchangeRequestDone;
    public boolean exchangeResponseDone;
    public boolean canceled;
    public boolean timeoutEarlyExit;
    public boolean noMoreExchanges;
    /**
     * Copied into every CallReference made on acquire; nothing here assigns it, so it is null
     * unless set from outside.
     */
    public  Object callStackTrace;

    public final AsyncTimeout timeout = new AsyncTimeout() {
        @Override
        protected void timedOut() {
            Transmitter.this.cancel();
        }
    };

    public Transmitter(final OkHttpClient client, final Call address) {
        this.client = client;
        final Internal instance = Internal.instance;
        final okhttp3.ConnectionPool poolHolder = client.connectionPool();

        Objects.requireNonNull(instance);
        this.connectionPool = ConnectionPool.of(poolHolder);
        this.address = address;
        this.eventListener = client.eventListenerFactory().create(address);
        // In okio, a timeout of 0 means none, so a callTimeoutMillis of 0 never fires cancel.
        this.timeout.timeout(client.callTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Sets canceled and picks its target under the lock, then aborts outside the lock. That target
     * is the active exchange's codec, or else the raw socket of the connection being connected or
     * held. Cancel can run on the timeout's watchdog thread.
     */
    public void cancel() {
        final ConnectionPool connectionPool = this.connectionPool;
        Exchange exchange;
        RealConnection connectionToCancel;

        synchronized (connectionPool) {
            this.canceled = true;
            exchange = this.exchange;
            final ExchangeFinder exchangeFinder = this.exchangeFinder;
            // Prefer the connection still being set up by the finder.
            if (exchangeFinder != null) {
                connectionToCancel = exchangeFinder.connectingConnection;
                if (connectionToCancel == null) {
                    connectionToCancel = this.connection;
                }
            } else {
                connectionToCancel = this.connection;
            }
        }

        if (exchange != null) {
            exchange.codec.cancel();
        }
        else if (connectionToCancel != null) {
            Util.closeQuietly(connectionToCancel.rawSocket);
        }
    }

    public boolean isCanceled() {
        synchronized (this.connectionPool) {
            return this.canceled;
        }
    }

    public final IOException maybeReleaseConnection(IOException ex, final boolean force) {
        RealConnection releasedConnection;
        Socket socket;
        boolean callEnd;
        synchronized (this.connectionPool) {
            // A forced release is only allowed while no exchange uses the connection.
            if (force && this.exchange != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }
            releasedConnection = this.connection;
            // A socket comes back only when a connection is held, no exchange is active, and
            // either force is set or no more exchanges will come.
            socket = releasedConnection != null && this.exchange == null && (force || this.noMoreExchanges)
                    ? this.releaseConnectionNoEvents() : null;
            // A connection still held means nothing was released.
            if (this.connection != null) {
                releasedConnection = null;
            }
            // The call has ended once no more exchanges are expected and none is active.
            callEnd = this.noMoreExchanges && this.exchange == null;
        }
        Util.closeQuietly(socket);
        if (releasedConnection != null) {
            Objects.requireNonNull(this.eventListener);
        }
        if (callEnd) {
            // exit() returns true when the timeout already fired. The result then becomes an
            // InterruptedIOException with the original exception, if any, as its cause;
            // timeoutEarlyExit skips this check.
            if (!this.timeoutEarlyExit && this.timeout.exit()) {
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
     * Requires a held connection and the pool monitor held by the caller. It removes this
     * transmitter's reference by identity, throwing IllegalStateException if none matches, and
     * clears connection. When the last call leaves, idleAtNanos is stamped, and the socket is
     * returned for the caller to close only if the connection was taken out of the pool; otherwise
     * null.
     */
    public Socket releaseConnectionNoEvents() {
        boolean b = false;
        int index = -1;
        final int size = this.connection.transmitters.size();
        for (int i = 0; i < size; i++) {
            if (this.connection.transmitters.get(i).get() == this) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            throw new IllegalStateException();
        }
        final RealConnection connection = this.connection;
        connection.transmitters.remove(index);
        this.connection = null;
        if (connection.transmitters.isEmpty()) {
            connection.idleAtNanos = System.nanoTime();
            final ConnectionPool connectionPool = this.connectionPool;
            Objects.requireNonNull(connectionPool);
            // After the last call leaves, the connection is dropped from the pool if noNewStreams is set or
            // the pool keeps no idle connections.
            if (connection.noNewStreams || connectionPool.maxIdleConnections == 0) {
                connectionPool.connections.remove(connection);
                b = true;
            }
            else {
                // Wakes threads waiting on the pool monitor now that the connection is idle;
                // notifyAll throws IllegalMonitorStateException unless that monitor is held.
                connectionPool.notifyAll();
            }
            if (b) {
                return connection.socket;
            }
        }
        return null;
    }

    /**
     * Throws if a connection is already held, so a transmitter holds at most one. The weak
     * reference lets the connection list its calls without keeping them reachable.
     */
    public void acquireConnectionNoEvents(final RealConnection connection) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.transmitters.add(new CallReference(this, this.callStackTrace));
    }

    public static final class CallReference extends WeakReference<Transmitter> {
        public final Object callStackTrace;

        public CallReference(final Transmitter transmitter, final Object callStackTrace) {
            super(transmitter);
            this.callStackTrace = callStackTrace;
        }
    }

    /**
     * Detaches the current exchange; throws IllegalStateException once noMoreExchanges is set.
     */
    public void clearExchange() {
        synchronized (this.connectionPool) {
            if (!this.noMoreExchanges) {
                this.exchange = null;
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Reports for an exchange that is no longer current are ignored. changed is true only when
     * this call sets a done flag for the first time, so repeated reports never count twice.
     * Example: request done earlier, now response done gives both flags true and changed true, so
     * successCount rises by 1 and release is attempted.
     */
    public IOException exchangeMessageDone(final Exchange finishedExchange, final boolean exchangeRequestDone, final boolean exchangeResponseDone, final IOException ex) {
        boolean b = true;
        final ConnectionPool connectionPool = this.connectionPool;
        synchronized (connectionPool) {
            final Exchange current = this.exchange;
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
            if (this.exchangeRequestDone && this.exchangeResponseDone && changed) {
                // Increments the connection's successCount once per finished exchange, then detaches the
                // exchange.
                current.connection().successCount++;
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

    /**
     * Blocks further exchanges, then attempts release; with no active exchange this also ends the
     * call.
     */
    public IOException exchangeFailed(final IOException ex) {
        synchronized (this.connectionPool) {
            this.noMoreExchanges = true;
        }
        return this.maybeReleaseConnection(ex, false);
    }
}
