/*
 * A platform TextView inflated from XML whose constructor calls setType, which leaves the typeface
 * unchanged, so its text keeps the font given by attributes or theme.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class EAppTextViewSubTitle extends TextView {
    public EAppTextViewSubTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    private void setType(Context context) {
    }
}
