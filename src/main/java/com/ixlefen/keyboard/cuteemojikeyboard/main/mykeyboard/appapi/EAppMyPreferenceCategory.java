/*
 * PreferenceCategory subclass that adds no behaviour. Each of its three constructors only forwards
 * to the matching superclass constructor, so it can be named in preference XML or built in code
 * like the base class.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

public class EAppMyPreferenceCategory extends PreferenceCategory {
    public EAppMyPreferenceCategory(Context context) {
        super(context);
    }

    public EAppMyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EAppMyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
