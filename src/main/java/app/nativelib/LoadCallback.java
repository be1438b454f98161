/*
 * Reports how a load ended: success, or the Throwable that caused the failure.
 */
package app.nativelib;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable t);
}
