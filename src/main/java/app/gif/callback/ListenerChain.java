/*
 * Fluent contract: attach binds a type's encoder and returns the chain.
 */
package app.gif.callback;

import com.google.firebase.encoders.ObjectEncoder;

public interface ListenerChain<T extends ListenerChain<T>> {

    <U> T attach(Class<U> type, ObjectEncoder<? super U> encoder);

}
