package app.callback2;

/**
 * Receives the result of a MediaLoader query.
 */
public interface LoaderCallback {
}
