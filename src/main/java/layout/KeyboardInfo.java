package layout;

import keyboard.Keyboard;

/**
 * The keyboard that became current, with the element (letters, symbols, ...) it shows.
 */
public class KeyboardInfo {
    public final Keyboard keyboard;
    public final int elementId;

    public KeyboardInfo(Keyboard keyboard, int elementId) {
        this.keyboard = keyboard;
        this.elementId = elementId;
    }
}
