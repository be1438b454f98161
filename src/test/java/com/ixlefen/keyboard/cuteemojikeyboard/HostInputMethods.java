package com.ixlefen.keyboard.cuteemojikeyboard;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The host device's input-method picker: it shows, and the user at the start picks from it (robolectric.properties names this shadow). */
@Implements(InputMethodManager.class)
public class HostInputMethods extends ShadowInputMethodManager {
    static boolean pickerShown;

    @Implementation
    protected void showInputMethodPicker() {
        pickerShown = true;
    }
}
