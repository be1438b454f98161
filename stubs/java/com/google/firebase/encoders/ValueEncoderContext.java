// Stand-in for firebase-encoders: the context a value encoder writes its single value to.
package com.google.firebase.encoders;

public interface ValueEncoderContext {
}
