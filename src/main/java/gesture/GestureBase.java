package gesture;

import keyboard.Key;
import keyboard.KeyboardId;

/**
 * Which keyboard is showing (letters, symbols or emoji) and its shift state. Changes are passed
 * to the listener as the keyboard element to show.
 */
public class GestureBase {
    public static final int UNSHIFT = 0;
    public static final int MANUAL_SHIFT = 1;
    public static final int AUTOMATIC_SHIFT = 2;
    public static final int SHIFT_LOCK_SHIFTED = 3;

    public static final int SWITCH_STATE_ALPHA = 0;
    public static final int SWITCH_STATE_SYMBOL = 1;

    public final Listener listener;
    public final ShiftState lockState = new ShiftState();
    public final KeyState shiftKeyState = new KeyState();
    public final KeyState symbolKeyState = new KeyState();
    /**
     * True while the letters are showing.
     */
    public boolean active;
    /**
     * True while the emoji keyboard is showing.
     */
    public boolean altActive;
    public boolean symbolShifted;
    /**
     * Whether the letters were shift locked before leaving them.
     */
    public boolean wasLocked;
    public boolean prevSymbolsShifted;
    /**
     * The recapitalize mode, -1 when none.
     */
    public int pendingMode = -1;
    public int stateIndex;

    public GestureBase(Listener listener) {
        this.listener = listener;
        listener.onAttach(this);
    }

    /**
     * Shows the letters and asks the listener to update the shift state for the editor.
     */
    public void reset(int autoCapsFlags, int recapitalizeMode) {
        listener.onReset();
        active = true;
        altActive = false;
        pendingMode = -1;
        stateIndex = SWITCH_STATE_ALPHA;
        listener.onUpdate(autoCapsFlags, recapitalizeMode);
    }

    /**
     * Returns to the letters when another keyboard is showing.
     */
    public void reset() {
        if (!active) {
            reset(0, -1);
        }
    }

    /**
     * Shifts the letters for the editor's auto-caps state, unless shift is locked or held.
     */
    public void updateShiftState(int autoCapsFlags, int recapitalizeMode) {
        pendingMode = recapitalizeMode;
        if (!active || lockState.isLocked() || shiftKeyState.state != KeyState.RELEASING) {
            return;
        }
        applyMode(autoCapsFlags != 0 ? AUTOMATIC_SHIFT : UNSHIFT);
    }

    public void applyLocked(boolean locked) {
        if (!active) {
            return;
        }
        if (locked && (!lockState.isLocked() || lockState.isShiftLockShifted())) {
            listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET_SHIFT_LOCKED);
        }
        if (!locked && lockState.isLocked()) {
            listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET);
        }
        lockState.setLocked(locked);
    }

    public void applyMode(int shiftMode) {
        if (!active) {
            return;
        }
        int previous = lockState.state;
        switch (shiftMode) {
            case AUTOMATIC_SHIFT:
                lockState.state = ShiftState.AUTOMATIC_SHIFTED;
                if (previous != ShiftState.AUTOMATIC_SHIFTED) {
                    listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED);
                }
                break;
            case MANUAL_SHIFT:
                lockState.state = ShiftState.MANUAL_SHIFTED;
                if (previous != ShiftState.MANUAL_SHIFTED) {
                    listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET_MANUAL_SHIFTED);
                }
                break;
            case SHIFT_LOCK_SHIFTED:
                lockState.state = ShiftState.SHIFT_LOCK_SHIFTED;
                listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET_SHIFT_LOCK_SHIFTED);
                break;
            default:
                if (lockState.isLocked()) {
                    lockState.state = ShiftState.SHIFT_LOCKED;
                } else {
                    lockState.state = ShiftState.UNSHIFTED;
                    if (previous != ShiftState.UNSHIFTED) {
                        listener.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET);
                    }
                }
                break;
        }
    }

    /**
     * A typed key: shift cycles the letters between unshifted, shifted and locked, and switches
     * the symbol pages; the symbols key switches between letters and symbols. After any other key
     * the shift follows the editor's caps mode again, unless it is locked.
     */
    public void onCodeInput(int code, int autoCapsFlags, int recapitalizeMode) {
        if (code == Key.CODE_SHIFT) {
            if (!active) {
                if (symbolShifted) {
                    showPrimary();
                } else {
                    showSecondary();
                }
            } else if (lockState.isLocked()) {
                applyLocked(false);
            } else if (lockState.state == ShiftState.MANUAL_SHIFTED) {
                applyLocked(true);
            } else {
                applyMode(MANUAL_SHIFT);
            }
        } else if (code == Key.CODE_SWITCH_ALPHA_SYMBOL) {
            if (active) {
                wasLocked = lockState.isLocked();
                showPrimary();
            } else {
                lockState.setLocked(false);
                reset(autoCapsFlags, recapitalizeMode);
                if (wasLocked) {
                    applyLocked(true);
                }
            }
        } else {
            updateShiftState(autoCapsFlags, recapitalizeMode);
        }
    }

    /**
     * Shows the symbols.
     */
    public void showPrimary() {
        listener.showKeyboardElement(KeyboardId.ELEMENT_SYMBOLS);
        active = false;
        altActive = false;
        symbolShifted = false;
        pendingMode = -1;
        stateIndex = SWITCH_STATE_SYMBOL;
    }

    /**
     * Shows the shifted symbols.
     */
    public void showSecondary() {
        listener.showKeyboardElement(KeyboardId.ELEMENT_SYMBOLS_SHIFTED);
        active = false;
        altActive = false;
        symbolShifted = true;
        pendingMode = -1;
        stateIndex = SWITCH_STATE_SYMBOL;
    }

    public interface Listener {
        /**
         * Called once, when the state is created for this listener.
         */
        void onAttach(GestureBase state);

        /**
         * Show the letters.
         */
        void onReset();

        /**
         * Update the shift state for the editor's auto-caps flags and recapitalize mode.
         */
        void onUpdate(int autoCapsFlags, int recapitalizeMode);

        void showKeyboardElement(int elementId);
    }

    /**
     * A keyboard state saved across a reload.
     */
    public static class State {
        public boolean valid;
        public boolean alphabetMode;
        public boolean emojiMode;
        public boolean shiftLocked;
        public int shiftMode;
    }

    /**
     * Shift state of the letters.
     */
    public static class ShiftState {
        public static final int UNSHIFTED = 0;
        public static final int MANUAL_SHIFTED = 1;
        public static final int AUTOMATIC_SHIFTED = 2;
        public static final int SHIFT_LOCKED = 3;
        public static final int SHIFT_LOCK_SHIFTED = 4;

        public int state = UNSHIFTED;

        public void setLocked(boolean locked) {
            if (locked) {
                if (state != SHIFT_LOCKED && state != SHIFT_LOCK_SHIFTED) {
                    state = SHIFT_LOCKED;
                }
            } else {
                state = UNSHIFTED;
            }
        }

        public boolean isLocked() {
            return state == SHIFT_LOCKED || state == SHIFT_LOCK_SHIFTED;
        }

        public boolean isShiftLockShifted() {
            return state == SHIFT_LOCK_SHIFTED;
        }

        public boolean isAutomaticShifted() {
            return state == AUTOMATIC_SHIFTED;
        }

        public boolean isShiftedOrShiftLocked() {
            return state != UNSHIFTED;
        }
    }

    /**
     * Press state of a modifier key.
     */
    public static class KeyState {
        public static final int RELEASING = 0;
        public static final int PRESSING = 1;

        public int state = RELEASING;
    }
}
