package net.jalvovia.interceptor;

import java.io.IOException;

import okhttp3.o_2;
import okhttp3.s_2;

import okio.w_2;
import okio.x_2;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpCodec {
  /**
   * Returns a sink where the request body can be streamed.
   */
  w_2 createRequestBody(o_2 request, long contentLength) throws IOException;

  /** Writes the request headers. */
  void writeRequestHeaders(o_2 request) throws IOException;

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
  s_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

  /**
   * Body length reported for the response; CallServerInterceptor passes it, together with the
   * source from openResponseBody, into the response body it builds.
   */
  long reportedContentLength(s_2 response) throws IOException;

  /**
   * Returns a source that reads the response body.
   */
  x_2 openResponseBody(s_2 response) throws IOException;

  /**
   * Returns the connection that carries this stream.
   */
  okhttp3.internal.connection.e_2 getConnection();

  /**
   * Cancel this stream.
   */
  void cancel();
}
