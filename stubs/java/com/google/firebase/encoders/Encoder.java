// Stand-in for firebase-encoders: the encoder type (package-private in the library) that the app's encoder interfaces extend.
package com.google.firebase.encoders;

public interface Encoder<TValue, TContext> {
}
