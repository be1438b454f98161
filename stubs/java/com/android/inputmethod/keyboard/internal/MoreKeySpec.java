// Stand-in for AOSP LatinIME: one key of a long-press popup, parsed from a spec such as "1" or ".com".
package com.android.inputmethod.keyboard.internal;

import keyboard.Key;

public final class MoreKeySpec {
    public final int code;
    public final String label;
    /** Text typed by the key when it is longer than one code point, otherwise null. */
    public final String outputText;

    public MoreKeySpec(String spec) {
        label = spec;
        if (spec.codePointCount(0, spec.length()) == 1) {
            code = spec.codePointAt(0);
            outputText = null;
        } else {
            code = Key.CODE_OUTPUT_TEXT;
            outputText = spec;
        }
    }

    /**
     * One spec per character of the string, so "123" gives the keys 1, 2 and 3.
     */
    public static MoreKeySpec[] fromChars(String chars) {
        MoreKeySpec[] specs = new MoreKeySpec[chars.codePointCount(0, chars.length())];
        for (int i = 0, offset = 0; offset < chars.length(); i++) {
            int end = chars.offsetByCodePoints(offset, 1);
            specs[i] = new MoreKeySpec(chars.substring(offset, end));
            offset = end;
        }
        return specs;
    }
}
