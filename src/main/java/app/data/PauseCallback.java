/*
 * Single-method callback invoked with no arguments through onPause.
 */
package app.data;

public interface PauseCallback {
    void onPause();
}
