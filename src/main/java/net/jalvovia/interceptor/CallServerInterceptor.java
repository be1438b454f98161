package net.jalvovia.interceptor;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;
import java.util.logging.Logger;

import net.melroro.Exchange;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/** Makes the network call to the server and reads the response. */
public final class CallServerInterceptor implements Interceptor {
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
  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Exchange streamAllocation = realChain.exchange;
    // Requires the chain to carry an exchange; without one there is nothing to write to.
    if (streamAllocation == null) {
      throw new IllegalStateException();
    }
    Request request = realChain.request;

    // Taken before the headers are written, so the recorded send time includes header
    // transmission.
    long sentRequestMillis = System.currentTimeMillis();
    
    try
    {
      Objects.requireNonNull(streamAllocation.eventListener);
      streamAllocation.codec.writeRequestHeaders(request);
      Objects.requireNonNull(streamAllocation.eventListener);
    }
    catch (IOException e)
    {
      Objects.requireNonNull(streamAllocation.eventListener);
      // Every I/O failure is handed to the exchange's e before being rethrown unchanged.
      streamAllocation.trackFailure(e);
      throw e;
    }

    Response.Builder responseBuilder = null;
    // Set once the response headers were requested while waiting for "100-continue".
    boolean headersStartReported = false;

    if (HttpMethod.permitsRequestBody(request.method()) && request.body() != null) {
      // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
      // Continue" response before transmitting the request body. If we don't get that, return
      // what we did get (such as a 4xx response) without ever transmitting the request body.
      if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
        try
        {
          // The headers must reach the server before waiting for its interim reply, or the server
          // has nothing to answer.
          streamAllocation.codec.flushRequest();
        }
        catch (IOException e)
        {
          Objects.requireNonNull(streamAllocation.eventListener);
          streamAllocation.trackFailure(e);
          throw e;
        }
        Objects.requireNonNull(streamAllocation.eventListener);
        // The request body below is written only if this returns null.
        responseBuilder = streamAllocation.readResponseHeaders(true);
        headersStartReported = true;
      }

      if (responseBuilder == null) {
        // Write the request body if the "Expect: 100-continue" expectation was met.
        Objects.requireNonNull(request.body());
        Sink requestBodyOut = streamAllocation.createRequestBody(request, false);
        BufferedSink sSink = Okio.buffer(requestBodyOut);
        request.body().writeTo(sSink);
        sSink.close();
      } else {
        // Check for conditions that can prevent reuse of the streamAllocation's connection.
        streamAllocation.transmitter.exchangeMessageDone(streamAllocation, true, false, null);
        if (!streamAllocation.connection().isMultiplexed()) {
          streamAllocation.codec.getConnection().noNewStreams();
        }
      }
    } else {
      streamAllocation.transmitter.exchangeMessageDone(streamAllocation, true, false, null);
    }

    try
    {
      // Response headers are read only after the request is finished, so the server has the whole
      // request first.
      streamAllocation.codec.finishRequest();
    }
    catch (IOException e)
    {
      Objects.requireNonNull(streamAllocation.eventListener);
      streamAllocation.trackFailure(e);
      throw e;
    }

    if (!headersStartReported) {
      Objects.requireNonNull(streamAllocation.eventListener);
    }

    if (responseBuilder == null) {
      responseBuilder = streamAllocation.readResponseHeaders(false);
    }

    responseBuilder.request(request);
    responseBuilder.handshake(streamAllocation.connection().handshake);
    // The send time is from before the headers were written; the receive time is taken right after
    // the headers were read.
    responseBuilder.sentRequestAtMillis(sentRequestMillis);
    responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
    Response response = responseBuilder.build();
    int code = response.code();
    if (code == 100) {
      // server sent a 100-continue even though we did not request one.
      // try again to read the actual response
      responseBuilder = streamAllocation.readResponseHeaders(false);

      responseBuilder.request(request);
      responseBuilder.handshake(streamAllocation.connection().handshake);
      responseBuilder.sentRequestAtMillis(sentRequestMillis);
      responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
      response = responseBuilder.build();

      code = response.code();
    }

    Objects.requireNonNull(streamAllocation.eventListener);

    if (forWebSocket && code == 101) {
      // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
      responseBuilder = response.newBuilder();
      responseBuilder.body(Util.EMPTY_RESPONSE);
    } else {
      responseBuilder = response.newBuilder();
      RealResponseBody body;
      try
      {
        Objects.requireNonNull(streamAllocation.eventListener);
        String contentType = response.header("Content-Type");
        if (contentType == null) {
          contentType = null;
        }

        long contentLength  = streamAllocation.codec.reportedContentLength(response);
        Source source = streamAllocation.codec.openResponseBody(response);

        Exchange.ResponseBodySource rawSource = streamAllocation.new ResponseBodySource(source, contentLength);
        BufferedSource bufferedSink = Okio.buffer(rawSource);
        body = new RealResponseBody(contentType, contentLength,
            bufferedSink);
      }
      catch (IOException e)
      {
        Objects.requireNonNull(streamAllocation.eventListener);
        streamAllocation.trackFailure(e);
        throw e;
      }

      responseBuilder.body(body);
    }
    // Rebuilt so the response carries the body attached above.
    response = responseBuilder.build();

    // Both the request and the response headers are checked; either one saying close is enough.
    if ("close".equalsIgnoreCase(response.request().header("Connection"))
        || "close".equalsIgnoreCase(response.header("Connection"))) {
      streamAllocation.codec.getConnection().noNewStreams();
    }

    // 204 and 205 must not carry a body. E.g. code 204 with a body contentLength() of 12 throws "HTTP 204
    // had non-zero Content-Length: 12"; 0 or less passes.
    if ((code == 204 || code == 205) && response.body().contentLength() > 0) {
      StringBuilder sb = new StringBuilder();
      sb.append("HTTP ");
      sb.append(code);
      sb.append(" had non-zero Content-Length: ");
      sb.append(response.body().contentLength());
      throw new ProtocolException(sb.toString());
    }
    return response;
  }
}
