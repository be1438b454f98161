package internal;

import com.android.inputmethod.keyboard.MoreKeysPanel;

import keyboard.Key;
import keyboard.PointerTracker;

/**
 * What a keyboard view draws for the pointer trackers: pressed keys, previews and popups.
 */
public interface DrawingProxy {
    void onKeyPressed(Key key, boolean withPreview);

    void onKeyReleased(Key key, boolean withAnimation);

    /**
     * Opens the long-press popup of the key; null when the key has none.
     */
    MoreKeysPanel showMoreKeysKeyboard(Key key, PointerTracker tracker);

    void invalidateKey(Key key);

    void startWhileTypingAnimation(int fadeInOrOut);

    void showSlidingKeyInputPreview(PointerTracker tracker);

    void dismissSlidingKeyInputPreview();

    void showGestureTrail(PointerTracker tracker, boolean showsFloatingPreviewText);
}
