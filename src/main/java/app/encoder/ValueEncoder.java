package app.encoder;

/**
 * Fixes the second type argument of a_2 to c_2; adds no members.
 */
public interface ValueEncoder < T >
        extends
        com.google.firebase.encoders.a_2 < T , com.google.firebase.encoders.c_2 >
{
}
