package keyboardcore;

/**
 * Told when a long press opens a popup of more keys.
 */
public interface MoreKeysListener {
    default void onShowMoreKeys() {
    }
}
