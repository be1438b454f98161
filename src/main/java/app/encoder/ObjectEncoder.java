package app.encoder;

/**
 * Fixes the second type argument of a_2 to b_2; adds no members.
 */
public interface ObjectEncoder < T >
        extends
        com.google.firebase.encoders.a_2 < T , com.google.firebase.encoders.b_2 >
{
}
