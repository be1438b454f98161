package host;

import android.view.inputmethod.EditorInfo;

import session.SessionSettings;

/**
 * What the input method service drives on its keyboard: loading the keyboard for an editor and
 * keeping its state across a reload.
 */
public interface KeyboardHost {

    /**
     * Loads the keyboard for the editor; autoCapsFlags and recapitalizeMode give the starting
     * shift state.
     */
    void loadKeyboardLayout(EditorInfo editorInfo, SessionSettings settings, int autoCapsFlags, int recapitalizeMode);

    /**
     * Records the keyboard state for the next load.
     */
    void saveState();
}
