/*
 * Handler wrapper subclass that stores the given keyboard service in its public callback field;
 * the constructor passes nothing to the superclass.
 */
package app.keyboard.main;

import com.android.inputmethod.latin.utils.LeakGuardHandlerWrapper;

public class SwitcherHolder extends LeakGuardHandlerWrapper {

    public KeyboardService callback;

    public SwitcherHolder(KeyboardService service) {
        this.callback = service;
    }
}
