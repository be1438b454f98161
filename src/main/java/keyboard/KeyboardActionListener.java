package keyboard;

import keyboardcore.MoreKeysListener;

/**
 * Receives what the keyboard's keys do. A key press gives onPressKey, then on release either
 * onCodeInput (the key's code) or onTextInput (keys typing several characters), then
 * onReleaseKey.
 */
public interface KeyboardActionListener extends MoreKeysListener {
    KeyboardActionListener EMPTY_LISTENER = new Adapter();

    void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer);

    void onReleaseKey(int primaryCode, boolean withSliding);

    /**
     * x and y are the touch position in the keyboard, -1 when the input did not come from a
     * touch.
     */
    void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat);

    void onTextInput(String rawText);

    class Adapter implements KeyboardActionListener {
        @Override
        public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
        }

        @Override
        public void onReleaseKey(int primaryCode, boolean withSliding) {
        }

        @Override
        public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
        }

        @Override
        public void onTextInput(String rawText) {
        }
    }
}
