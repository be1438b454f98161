package net.jalvovia.interceptor;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;
import java.util.logging.Logger;

import okhttp3.k_2;
import okhttp3.o_2;
import okhttp3.s_2;
import okhttp3.internal.connection.c_2;

import okio.n_2;
import okio.t_2;
import okio.w_2;
import okio.x_2;

/** Makes the network call to the server and reads the response. */
public final class CallServerInterceptor implements k_2 {
  /**
   * When true, a 101 reply gets an empty body instead of one read from the stream.
   */
  public final boolean forWebSocket;

  public CallServerInterceptor(boolean forWebSocket) {
    this.forWebSocket = forWebSocket;
  }

  /**
   * Order matters: headers are written, the body is sent only when allowed, the request is
   * finished, then response headers and body are read.
   */
  @Override public s_2 a(k_2.a_2 chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    c_2 streamAllocation = realChain.exchange;
    // Requires the chain to carry an exchange; without one there is nothing to write to.
    if (streamAllocation == null) {
      throw new IllegalStateException();
    }
    o_2 request = realChain.request;

    // Taken before the headers are written, so the recorded send time includes header
    // transmission.
    long sentRequestMillis = System.currentTimeMillis();
    
    try
    {
      Objects.requireNonNull(streamAllocation.b);
      streamAllocation.d.writeRequestHeaders(request);
      Objects.requireNonNull(streamAllocation.b);
    }
    catch (IOException e)
    {
      Objects.requireNonNull(streamAllocation.b);
      // Every I/O failure is handed to the exchange's e before being rethrown unchanged.
      streamAllocation.e(e);
      throw e;
    }

    s_2.a_2 responseBuilder = null;
    // Set once the response headers were requested while waiting for "100-continue".
    boolean headersStartReported = false;

    if (kotlin.sequences.k_2.c(request.b) && request.d != null) {
      // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
      // Continue" response before transmitting the request body. If we don't get that, return
      // what we did get (such as a 4xx response) without ever transmitting the request body.
      if ("100-continue".equalsIgnoreCase(request.c.c("Expect"))) {
        try
        {
          // The headers must reach the server before waiting for its interim reply, or the server
          // has nothing to answer.
          streamAllocation.d.flushRequest();
        }
        catch (IOException e)
        {
          Objects.requireNonNull(streamAllocation.b);
          streamAllocation.e(e);
          throw e;
        }
        Objects.requireNonNull(streamAllocation.b);
        // The request body below is written only if this returns null.
        responseBuilder = streamAllocation.d(true);
        headersStartReported = true;
      }

      if (responseBuilder == null) {
        // Write the request body if the "Expect: 100-continue" expectation was met.
        Objects.requireNonNull(request.d);
        w_2 requestBodyOut = streamAllocation.c(request, false);
        Logger logger = n_2.a;
        okio.s_2 sSink = new okio.s_2(requestBodyOut);
        request.d.e(sSink);
        sSink.close();
      } else {
        // Check for conditions that can prevent reuse of the streamAllocation's connection.
        streamAllocation.a.d(streamAllocation, true, false, null);
        if (!streamAllocation.b().g()) {
          streamAllocation.d.getConnection().i();
        }
      }
    } else {
      streamAllocation.a.d(streamAllocation, true, false, null);
    }

    try
    {
      // Response headers are read only after the request is finished, so the server has the whole
      // request first.
      streamAllocation.d.finishRequest();
    }
    catch (IOException e)
    {
      Objects.requireNonNull(streamAllocation.b);
      streamAllocation.e(e);
      throw e;
    }

    if (!headersStartReported) {
      Objects.requireNonNull(streamAllocation.b);
    }

    if (responseBuilder == null) {
      responseBuilder = streamAllocation.d(false);
    }

    responseBuilder.a = request;
    responseBuilder.e = streamAllocation.b().f_4;
    // The send time is from before the headers were written; the receive time is taken right after
    // the headers were read.
    responseBuilder.k = sentRequestMillis;
    responseBuilder.l = System.currentTimeMillis();
    s_2 response = responseBuilder.a();
    int code = response.c;
    if (code == 100) {
      // server sent a 100-continue even though we did not request one.
      // try again to read the actual response
      responseBuilder = streamAllocation.d(false);

      responseBuilder.a = request;
      responseBuilder.e = streamAllocation.b().f_4;
      responseBuilder.k = sentRequestMillis;
      responseBuilder.l = System.currentTimeMillis();
      response = responseBuilder.a();

      code = response.c;
    }

    Objects.requireNonNull(streamAllocation.b);

    if (forWebSocket && code == 101) {
      // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
      responseBuilder = new s_2.a_2(response);
      responseBuilder.g = util.Util.EMPTY_RESPONSE;
    } else {
      responseBuilder = new s_2.a_2(response);
      RealResponseBody body;
      try
      {
        Objects.requireNonNull(streamAllocation.b);
        String contentType = response.f_4.c("Content-Type");
        if (contentType == null) {
          contentType = null;
        }

        long contentLength  = streamAllocation.d.reportedContentLength(response);
        x_2 source = streamAllocation.d.openResponseBody(response);

        c_2.b_2 rawSource = streamAllocation.new b_2(source, contentLength);
        Logger logger = n_2.a;
        t_2 bufferedSink = new t_2(rawSource);
        body = new RealResponseBody(contentType, contentLength,
            bufferedSink);
      }
      catch (IOException e)
      {
        Objects.requireNonNull(streamAllocation.b);
        streamAllocation.e(e);
        throw e;
      }

      responseBuilder.g = body;
    }
    // Rebuilt so the response carries the body attached above.
    response = responseBuilder.a();

    // Both the request and the response headers are checked; either one saying close is enough.
    if ("close".equalsIgnoreCase(response.a.c.c("Connection"))
        || "close".equalsIgnoreCase(response.f_4.c("Connection"))) {
      streamAllocation.d.getConnection().i();
    }

    // 204 and 205 must not carry a body. E.g. code 204 with response.g.d() of 12 throws "HTTP 204
    // had non-zero Content-Length: 12"; 0 or less passes.
    if ((code == 204 || code == 205) && response.g.d() > 0) {
      StringBuilder sb = new StringBuilder();
      sb.append("HTTP ");
      sb.append(code);
      sb.append(" had non-zero Content-Length: ");
      sb.append(response.g.d());
      throw new ProtocolException(sb.toString());
    }
    return response;
  }
}
