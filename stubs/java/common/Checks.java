// Stand-in for ExoPlayer (not served): its Assertions, under the name the bundled extractor code imports.
package common;

/**
 * Argument and state checks that throw when they fail.
 */
public final class Checks {

    /** Returns the reference, or throws IllegalStateException when it is null. */
    public static <T> T notNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
