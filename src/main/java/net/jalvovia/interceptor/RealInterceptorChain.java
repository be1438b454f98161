package net.jalvovia.interceptor;

import net.melroro.Exchange;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The chain the last interceptor gets: the request, and the exchange that carries it.
 */
public abstract class RealInterceptorChain implements Interceptor.Chain {
    public final Request request;
    public final Exchange exchange;

    public RealInterceptorChain(Request request, Exchange exchange) {
        this.request = request;
        this.exchange = exchange;
    }

    @Override
    public Request request() {
        return request;
    }
}
