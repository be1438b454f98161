// Stand-in for AOSP LatinIME: the keyboards (letters, shifted, symbols, phone, number) for one editor and size.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.keyboard.internal.MoreKeySpec;
import com.android.inputmethod.latin.RichInputMethodSubtype;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.keyboard.utils.KeyIdLookup;
import keyboard.Key;
import keyboard.Keyboard;
import keyboard.KeyboardId;

/**
 * Keyboards are built from the layouts below on first request and kept. Letters follow the
 * subtype's layout name (qwerty, qwertz or azerty); phone and number editors get a number pad
 * in place of the letters and symbols.
 */
public final class KeyboardLayoutSet {
    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    private final Params params;
    /**
     * Keyboards are kept per instance and keyed by element id alone, whereas the LatinIME class
     * keeps one static cache keyed by the whole keyboard id and shared by all layout sets.
     */
    private final SparseArray<Keyboard> keyboards = new SparseArray<>();

    private KeyboardLayoutSet(Params params) {
        this.params = params;
    }

    /**
     * Never thrown by this stub; the LatinIME class wraps a failure to build a keyboard in it,
     * along with the id it was building.
     */
    public static final class KeyboardLayoutSetException extends RuntimeException {
        public final KeyboardId mKeyboardId;

        public KeyboardLayoutSetException(Throwable cause, KeyboardId keyboardId) {
            super(cause);
            mKeyboardId = keyboardId;
        }
    }

    public static final class Params {
        EditorInfo editorInfo;
        RichInputMethodSubtype subtype = RichInputMethodSubtype.DUMMY_NO_LANGUAGE_SUBTYPE;
        int keyboardWidth;
        int keyboardHeight;
        /** The toolbar has the microphone, so the layouts add no voice key. */
        boolean voiceInputKeyEnabled;
        boolean languageSwitchKeyEnabled;
        /** Split layouts are not offered; the keyboard is always whole. */
        boolean splitLayoutEnabledByUser;
    }

    public static final class Builder {
        private final Params params = new Params();

        /**
         * The context is ignored here; the LatinIME builder uses it to reach the resources the
         * layouts are loaded from.
         */
        public Builder(Context context, EditorInfo editorInfo) {
            params.editorInfo = editorInfo;
        }

        public Builder setKeyboardGeometry(int keyboardWidth, int keyboardHeight) {
            params.keyboardWidth = keyboardWidth;
            params.keyboardHeight = keyboardHeight;
            return this;
        }

        public Builder setSubtype(RichInputMethodSubtype subtype) {
            if (subtype != null) params.subtype = subtype;
            return this;
        }

        public Builder setVoiceInputKeyEnabled(boolean enabled) {
            params.voiceInputKeyEnabled = enabled;
            return this;
        }

        public Builder setLanguageSwitchKeyEnabled(boolean enabled) {
            params.languageSwitchKeyEnabled = enabled;
            return this;
        }

        public Builder setSplitLayoutEnabledByUser(boolean enabled) {
            params.splitLayoutEnabledByUser = enabled;
            return this;
        }

        public KeyboardLayoutSet build() {
            return new KeyboardLayoutSet(params);
        }
    }

    /**
     * Phone editors get the phone pad and number, date and time editors the number pad, whatever
     * letters or symbols element is asked for; the number row stays as it is.
     */
    public Keyboard getKeyboard(int baseElementId) {
        int elementId = baseElementId;
        if (elementId != KeyboardId.ELEMENT_NUMBER_ROW && params.editorInfo != null) {
            switch (params.editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_PHONE:
                    // A phone editor gets the phone pad even when symbols are asked for; the
                    // LatinIME class gives the phone symbols pad in that case, which this mapping
                    // never picks.
                    elementId = KeyboardId.ELEMENT_PHONE;
                    break;
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_DATETIME:
                    elementId = KeyboardId.ELEMENT_NUMBER;
                    break;
            }
        }
        Keyboard keyboard = keyboards.get(elementId);
        if (keyboard == null) {
            KeyboardId id = new KeyboardId(elementId, params.editorInfo, params.keyboardWidth, params.keyboardHeight);
            // The keyboard is built in code from the rows below, whereas the LatinIME class parses
            // the layout's XML resources.
            keyboard = new Keyboard(id, rows(id));
            keyboards.put(elementId, keyboard);
        }
        return keyboard;
    }

    private List<List<Key>> rows(KeyboardId id) {
        List<List<Key>> rows = new ArrayList<>();
        switch (id.elementId) {
            case KeyboardId.ELEMENT_NUMBER_ROW:
                rows.add(letters(DIGITS, null, false));
                break;
            case KeyboardId.ELEMENT_SYMBOLS:
                rows.add(letters(DIGITS, null, false));
                rows.add(letters(new String[]{"@", "#", "$", "%", "&", "-", "+", "(", ")"}, null, false));
                rows.add(withShiftAndDelete(letters(new String[]{"*", "\"", "'", ":", ";", "!", "?"}, null, false),
                        Key.function(Key.CODE_SHIFT, "=\\<", 0, 1.5f)));
                rows.add(bottomRow(id, "ABC"));
                break;
            case KeyboardId.ELEMENT_SYMBOLS_SHIFTED:
                rows.add(letters(new String[]{"~", "`", "|", "\u2022", "\u221a", "\u03c0", "\u00f7", "\u00d7", "\u00b6", "\u2206"}, null, false));
                rows.add(letters(new String[]{"\u00a3", "\u00a2", "\u20ac", "\u00a5", "^", "\u00b0", "=", "{", "}"}, null, false));
                rows.add(withShiftAndDelete(letters(new String[]{"\\", "\u00a9", "\u00ae", "\u2122", "\u2105", "[", "]"}, null, false),
                        Key.function(Key.CODE_SHIFT, "?123", 0, 1.5f)));
                rows.add(bottomRow(id, "ABC"));
                break;
            case KeyboardId.ELEMENT_PHONE:
            case KeyboardId.ELEMENT_PHONE_SYMBOLS:
            case KeyboardId.ELEMENT_NUMBER:
                boolean phone = id.elementId != KeyboardId.ELEMENT_NUMBER;
                rows.add(pad("1", "2", "3", "-"));
                rows.add(pad("4", "5", "6", null));
                rows.get(1).add(new Key(Key.CODE_SPACE, null, null, null,
                        KeyIdLookup.getId("space_key_for_number_layout"), null, Key.BACKGROUND_TYPE_FUNCTIONAL, 2.5f));
                rows.add(pad("7", "8", "9", null));
                rows.get(2).add(Key.function(Key.CODE_DELETE, null, KeyIdLookup.getId("delete_key"), 2.5f));
                rows.add(phone ? pad("*", null, "#", null) : pad(",", "0", ".", null));
                if (phone) {
                    rows.get(3).add(1, new Key('0', "0", "+", null, 0, MoreKeySpec.fromChars("+"),
                            Key.BACKGROUND_TYPE_NORMAL, 2.5f));
                }
                rows.get(3).add(enterKey(id, 2.5f));
                break;
            default:
                boolean shifted = id.isAlphabetShifted();
                // Only qwertz and azerty are known by name, and any other layout name gets qwerty;
                // the LatinIME class loads the layout set that the name points to.
                String[] letterRows = letterRows(params.subtype.getKeyboardLayoutSetName());
                rows.add(letters(split(letterRows[0]), DIGITS, shifted));
                rows.add(letters(split(letterRows[1]), null, shifted));
                rows.add(withShiftAndDelete(letters(split(letterRows[2]), null, shifted),
                        Key.function(Key.CODE_SHIFT, null,
                                KeyIdLookup.getId(shifted ? "shift_key_shifted" : "shift_key"), 1.5f)));
                rows.add(bottomRow(id, "?123"));
                break;
        }
        return rows;
    }

    private static String[] letterRows(String layoutName) {
        switch (layoutName.toLowerCase(Locale.ROOT)) {
            case "qwertz":
                return new String[]{"qwertzuiop", "asdfghjkl", "yxcvbnm"};
            case "azerty":
                return new String[]{"azertyuiop", "qsdfghjklm", "wxcvbn"};
            default:
                return new String[]{"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        }
    }

    private static String[] split(String row) {
        String[] labels = new String[row.length()];
        for (int i = 0; i < labels.length; i++) labels[i] = row.substring(i, i + 1);
        return labels;
    }

    /**
     * Letter keys; hints, when given, are typed by a long press (the digits on the top row).
     */
    private static List<Key> letters(String[] labels, String[] hints, boolean upperCase) {
        List<Key> row = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            String label = upperCase ? labels[i].toUpperCase(Locale.ROOT) : labels[i];
            String hint = hints != null && i < hints.length ? hints[i] : null;
            row.add(Key.letter(label, hint, hint != null ? MoreKeySpec.fromChars(hint) : null));
        }
        return row;
    }

    private static List<Key> withShiftAndDelete(List<Key> row, Key shift) {
        row.add(0, shift);
        row.add(Key.function(Key.CODE_DELETE, null, KeyIdLookup.getId("delete_key"), 1.5f));
        return row;
    }

    private static List<Key> pad(String a, String b, String c, String d) {
        List<Key> row = new ArrayList<>();
        for (String label : new String[]{a, b, c, d}) {
            if (label == null) continue;
            row.add(new Key(label.codePointAt(0), label, null, null, 0, null, Key.BACKGROUND_TYPE_NORMAL, 2.5f));
        }
        return row;
    }

    /**
     * Mode switch, a comma ("@" in email fields, "/" in web addresses), the language key when
     * enabled, space, a period with punctuation on long press, and the action key.
     */
    private List<Key> bottomRow(KeyboardId id, String modeLabel) {
        List<Key> row = new ArrayList<>();
        row.add(Key.function(Key.CODE_SWITCH_ALPHA_SYMBOL, modeLabel, 0, 1.5f));
        String comma = ",";
        if (id.editorInfo != null && (id.editorInfo.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            int variation = id.editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
            if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                comma = "@";
            } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                comma = "/";
            }
        }
        row.add(Key.letter(comma, null, null));
        float spaceWeight = 5f;
        if (params.languageSwitchKeyEnabled) {
            row.add(Key.function(Key.CODE_LANGUAGE_SWITCH, "\uD83C\uDF10", 0, 1f));
            spaceWeight = 4f;
        }
        row.add(new Key(Key.CODE_SPACE, null, null, null, KeyIdLookup.getId("space_key"), null,
                Key.BACKGROUND_TYPE_NORMAL, spaceWeight));
        row.add(Key.letter(".", null, MoreKeySpec.fromChars("!?,;:'\"-")));
        row.add(enterKey(id, 1.5f));
        return row;
    }

    /**
     * The enter key shows the editor's action: go, search, send, next or done.
     */
    private static Key enterKey(KeyboardId id, float widthWeight) {
        final String icon;
        switch (id.imeAction()) {
            case EditorInfo.IME_ACTION_GO:
                icon = "go_key";
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                icon = "search_key";
                break;
            case EditorInfo.IME_ACTION_SEND:
                icon = "send_key";
                break;
            case EditorInfo.IME_ACTION_NEXT:
                icon = "next_key";
                break;
            case EditorInfo.IME_ACTION_DONE:
                icon = "done_key";
                break;
            default:
                icon = "enter_key";
                break;
        }
        return Key.function(Key.CODE_ENTER, null, KeyIdLookup.getId(icon), widthWeight);
    }
}
