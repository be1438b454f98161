/*
 * Builds a keyboard-mode input method subtype from the current keyboard language. As a controller
 * it overrides no hooks, so every BaseController event keeps its empty default.
 */
package app.keyboard.controller;

import android.view.inputmethod.InputMethodSubtype;

import app.keyboard.main.KeyboardService;
import app.language.LanguageManager;

public class SubtypeUtils extends BaseController {

    public SubtypeUtils(KeyboardService service) {
        super(service);
    }

    /**
     * A keyboard subtype for the language the keyboard currently types in.
     */
    public static InputMethodSubtype getCurrentSubtype() {
        // A new subtype is built on each call. getCurrentLanguage throws if
        // LanguageManager.instance was never assigned.
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(LanguageManager.getInstance().getCurrentLanguage().getLocale())
                .setSubtypeMode("keyboard")
                .build();
    }
}
