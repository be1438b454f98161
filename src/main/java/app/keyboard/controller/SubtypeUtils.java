package app.keyboard.controller;

import android.view.inputmethod.InputMethodSubtype;

import app.language.LanguageManager;

public class SubtypeUtils {

    /**
     * A keyboard subtype for the language the keyboard currently types in.
     */
    public static InputMethodSubtype getCurrentSubtype() {
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(LanguageManager.getInstance().getCurrentLanguage().getLocale())
                .setSubtypeMode("keyboard")
                .build();
    }
}
