package app.encoder;

/**
 * Fixes the second type argument of Encoder to ObjectEncoderContext; adds no members.
 */
public interface ObjectEncoder < T >
        extends
        com.google.firebase.encoders.Encoder < T , com.google.firebase.encoders.ObjectEncoderContext >
{
}
