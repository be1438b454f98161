package app.encoder;

/**
 * Fixes the second type argument of Encoder to ValueEncoderContext; adds no members.
 */
public interface ValueEncoder < T >
        extends
        com.google.firebase.encoders.Encoder < T , com.google.firebase.encoders.ValueEncoderContext >
{
}
