package net.jalvovia.interceptor;

import java.io.IOException;

import net.melroro.RealConnection;

import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpCodec {
  /**
   * Returns a sink where the request body can be streamed.
   */
  Sink createRequestBody(Request request, long contentLength) throws IOException;

  /** Writes the request headers. */
  void writeRequestHeaders(Request request) throws IOException;

  /** Flush the request to the underlying socket. */
  void flushRequest() throws IOException;

  /** Flush the request to the underlying socket and signal no more bytes will be transmitted. */
  void finishRequest() throws IOException;

  /**
   * Parses bytes of a response header from an HTTP transport.
   *
   * @param expectContinue true to return null if this is an intermediate response with a "100"
   * response code. Otherwise this method never returns null.
   */
  Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  /**
   * Body length reported for the response; CallServerInterceptor passes it, together with the
   * source from openResponseBody, into the response body it builds.
   */
  long reportedContentLength(Response response) throws IOException;

  /**
   * Returns a source that reads the response body.
   */
  Source openResponseBody(Response response) throws IOException;

  /**
   * Returns the connection that carries this stream.
   */
  RealConnection getConnection();

  /**
   * Cancel this stream.
   */
  void cancel();
}
