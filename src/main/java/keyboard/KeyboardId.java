package keyboard;

import android.view.inputmethod.EditorInfo;

/**
 * Names one keyboard of a layout set: which element (letters, shifted letters, symbols, ...) and
 * the editor and size it was built for.
 */
public final class KeyboardId {
    public static final int ELEMENT_ALPHABET = 0;
    public static final int ELEMENT_ALPHABET_MANUAL_SHIFTED = 1;
    public static final int ELEMENT_ALPHABET_AUTOMATIC_SHIFTED = 2;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCKED = 3;
    public static final int ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED = 4;
    public static final int ELEMENT_SYMBOLS = 5;
    public static final int ELEMENT_SYMBOLS_SHIFTED = 6;
    public static final int ELEMENT_PHONE = 7;
    public static final int ELEMENT_PHONE_SYMBOLS = 8;
    public static final int ELEMENT_NUMBER = 9;
    /** The single row of digits shown above the letters. */
    public static final int ELEMENT_NUMBER_ROW = 27;

    public final int elementId;
    public final EditorInfo editorInfo;
    public final int width;
    public final int height;

    public KeyboardId(int elementId, EditorInfo editorInfo, int width, int height) {
        this.elementId = elementId;
        this.editorInfo = editorInfo;
        this.width = width;
        this.height = height;
    }

    public boolean isAlphabetKeyboard() {
        return elementId < ELEMENT_SYMBOLS;
    }

    public boolean isAlphabetShifted() {
        return elementId >= ELEMENT_ALPHABET_MANUAL_SHIFTED && elementId <= ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED;
    }

    /**
     * The editor's action (EditorInfo.IME_ACTION_*), IME_ACTION_NONE when the editor asks for a
     * plain enter key.
     */
    public int imeAction() {
        if (editorInfo == null) return EditorInfo.IME_ACTION_UNSPECIFIED;
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) return EditorInfo.IME_ACTION_NONE;
        return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }

    @Override
    public String toString() {
        return "KeyboardId[element=" + elementId + " " + width + "x" + height + "]";
    }
}
