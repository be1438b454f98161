package app.data;

/**
 * Single-method callback with no arguments, invoked through onCancel.
 */
public interface CancelListener {
    void onCancel();
}
