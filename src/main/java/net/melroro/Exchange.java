/*
 * Sends one request and reads its response through a single codec. Read failures reach
 * trackFailure, which stops the connection from taking new exchanges. ResponseBodySource counts
 * body bytes against the expected length. It calls complete once, at the end of the stream, at the
 * full length, on close, or on an error. complete then reports the outcome to the transmitter
 * through exchangeMessageDone.
 */
package net.melroro;

import java.io.IOException;

import net.jalvovia.interceptor.HttpCodec;

import okhttp3.EventListener;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Sink;
import okio.Source;

/**
 * One request and response pair of a call, sent through its codec.
 */
public final class Exchange {
    public final Transmitter transmitter;
    public final EventListener eventListener;
    public final HttpCodec codec;

    public Exchange(Transmitter transmitter, EventListener eventListener, HttpCodec codec) {
        this.transmitter = transmitter;
        this.eventListener = eventListener;
        this.codec = codec;
    }

    public RealConnection connection() {
        return codec.getConnection();
    }

    public Sink createRequestBody(Request request, boolean duplex) throws IOException {
        return codec.createRequestBody(request, request.body().contentLength());
    }

    public Response.Builder readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            // On an IOException, the connection is marked before the same exception is rethrown
            // unchanged.
            return codec.readResponseHeaders(expectContinue);
        } catch (IOException e) {
            trackFailure(e);
            throw e;
        }
    }

    /** After a failure the connection takes no new exchanges. */
    public void trackFailure(IOException e) {
        codec.getConnection().noNewStreams();
    }

    /**
     * Reads the response body and tells the transmitter once the body has been read to its end,
     * closed, or failed.
     */
    public final class ResponseBodySource extends ForwardingSource {
        public final long contentLength;
        public long bytesReceived;
        public boolean completed;
        public boolean closed;

        public ResponseBodySource(Source delegate, long contentLength) {
            super(delegate);
            this.contentLength = contentLength;
            // A zero-length body has nothing to read, so it completes here in the constructor.
            if (contentLength == 0L) {
                complete(null);
            }
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (closed) throw new IllegalStateException("closed");
            try {
                long read = delegate().read(sink, byteCount);
                // The delegate returns -1 at the end of the stream, which also finishes a body of
                // unknown length.
                if (read == -1L) {
                    complete(null);
                    return -1L;
                }
                bytesReceived += read;
                // A contentLength of -1 means the length is unknown, so there is no overrun check.
                // For example, if 100 bytes are expected and reads return 60 and then 50,
                // bytesReceived becomes 110. That throws a ProtocolException, which the catch
                // passes through complete.
                if (contentLength != -1L && bytesReceived > contentLength) {
                    throw new java.net.ProtocolException("expected " + contentLength + " bytes but received " + bytesReceived);
                }
                // Reaching the exact length completes the exchange before the caller ever sees -1.
                if (bytesReceived == contentLength) {
                    complete(null);
                }
                return read;
            } catch (IOException e) {
                throw complete(e);
            }
        }

        @Override
        public void close() throws IOException {
            // A second close does nothing, so the transmitter is not told twice.
            if (closed) return;
            closed = true;
            try {
                super.close();
                complete(null);
            } catch (IOException e) {
                throw complete(e);
            }
        }

        public IOException complete(IOException e) {
            // The completed flag makes the transmitter hear about the exchange only once. Later
            // calls just return e, which read and close then throw.
            if (completed) return e;
            completed = true;
            if (e != null) trackFailure(e);
            return transmitter.exchangeMessageDone(Exchange.this, false, true, e);
        }
    }
}
