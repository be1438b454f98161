// Stand-in for firebase-encoders: the context an object encoder writes its fields to.
package com.google.firebase.encoders;

public interface ObjectEncoderContext {
}
