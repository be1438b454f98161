package input;

/**
 * A key press or release from the keyboard, with the key's code.
 */
public class KeyEvent {
    public final int code;

    public KeyEvent(int code) {
        this.code = code;
    }
}
