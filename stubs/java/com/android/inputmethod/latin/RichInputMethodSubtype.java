// Stand-in for AOSP LatinIME: an input method subtype with the keyboard layout name read from it.
package com.android.inputmethod.latin;

import android.view.inputmethod.InputMethodSubtype;

public class RichInputMethodSubtype {
    public static final String KEYBOARD_LAYOUT_SET = "KeyboardLayoutSet";
    public static final RichInputMethodSubtype DUMMY_NO_LANGUAGE_SUBTYPE = new RichInputMethodSubtype(null);

    private final InputMethodSubtype mSubtype;

    public RichInputMethodSubtype(InputMethodSubtype subtype) {
        mSubtype = subtype;
    }

    public InputMethodSubtype getRawSubtype() {
        return mSubtype;
    }

    /**
     * The layout comes from the subtype's "KeyboardLayoutSet=name" extra value, "qwerty" without one.
     */
    public String getKeyboardLayoutSetName() {
        if (mSubtype != null && mSubtype.containsExtraValueKey(KEYBOARD_LAYOUT_SET)) {
            return mSubtype.getExtraValueOf(KEYBOARD_LAYOUT_SET);
        }
        return "qwerty";
    }
}
