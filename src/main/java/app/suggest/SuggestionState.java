package app.suggest;

import input.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Typing state shared with the suggestions: the keys held down, each under the index of its
 * press, and the index the next press gets.
 */
public class SuggestionState {
    public final KeyTracker keyTracker = new KeyTracker();
    public int keyIndex;

    public static class KeyTracker {
        public final Map<Integer, KeyEvent> pressedKeys = new HashMap<>();

        public void onPress(KeyEvent event, int index) {
            pressedKeys.put(index, event);
        }

        public void onRelease(KeyEvent event, int index) {
            pressedKeys.remove(index);
        }
    }
}
