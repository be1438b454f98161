package app.data;

/**
 * Single-method callback with no arguments, invoked through onStart.
 */
public interface StartListener {
    void onStart();
}
