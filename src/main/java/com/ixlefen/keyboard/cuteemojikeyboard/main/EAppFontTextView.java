/*
 * A TextView that, when inflated from XML, sets its typeface to the comic.ttf asset font; onDraw
 * only defers to the superclass. Each instance loads that asset through Typeface.createFromAsset.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EAppFontTextView extends AppCompatTextView {
    public EAppFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setType(context);
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "comic.ttf"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
