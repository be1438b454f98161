package app.gif.callback;

import app.encoder.c_2;

/**
 * Self-typed so that chained attach calls keep returning the concrete type.
 */
public interface ListenerChain<T extends ListenerChain<T>> {

    <U> T attach(Class<U> type, c_2<? super U> encoder);

}
