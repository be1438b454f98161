package app.keyboard.main;

import com.android.inputmethod.latin.utils.n_2;

/**
 * Holds a strong reference to the keyboard service for as long as the holder lives.
 */
public class SwitcherHolder extends n_2 {

    public KeyboardService callback;

    public SwitcherHolder(KeyboardService service) {
        this.callback = service;
    }
}
