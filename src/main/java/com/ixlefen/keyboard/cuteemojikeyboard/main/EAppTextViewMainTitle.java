/*
 * A platform TextView inflated from XML that sets its typeface to the comic.ttf asset when
 * constructed; the lint suppression allows extending TextView instead of its AppCompat variant.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class EAppTextViewMainTitle extends TextView {
    public EAppTextViewMainTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    public void setType(Context context) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "comic.ttf"));
    }
}
