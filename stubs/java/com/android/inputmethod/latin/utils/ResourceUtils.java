// Stand-in for AOSP LatinIME: keyboard sizes derived from the device's resources.
package com.android.inputmethod.latin.utils;

import android.content.res.Resources;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The keyboard spans the screen's width. */
    public static int getDefaultKeyboardWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }
}
