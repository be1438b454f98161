/*
 * A platform TextView inflated from XML that sets its typeface from the comic.ttf asset when
 * constructed, creating a new Typeface from the asset for every instance.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.allview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class EAppDailogTitleView extends TextView {
    public EAppDailogTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "comic.ttf"));
    }
}
