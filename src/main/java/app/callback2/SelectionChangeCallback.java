package app.callback2;

/**
 * Told when the picker's image selection changes; ImageAdapter.refreshSelection reaches the
 * activity through it.
 */
public interface SelectionChangeCallback {
}
