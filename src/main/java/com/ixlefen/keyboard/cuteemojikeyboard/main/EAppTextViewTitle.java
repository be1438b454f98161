/*
 * A platform TextView for XML layouts that applies the comic.ttf asset font in its constructor, so
 * each instance shows that typeface unless setTypeface is called later.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class EAppTextViewTitle extends TextView {
    public EAppTextViewTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "comic.ttf"));
    }
}
