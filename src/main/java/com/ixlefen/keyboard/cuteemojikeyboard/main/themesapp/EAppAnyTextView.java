/*
 * Applies a custom typeface, named by the fontName XML attribute, to each inflated view, and skips
 * this inside the layout editor. The font is loaded from assets under the path prefix held in the
 * assets string resource. It is kept in a static map keyed by that name, so a font that loads once
 * is read from assets only once per process.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("AppCompatCustomView")
public class EAppAnyTextView extends TextView {
    /**
     * Keyed by the raw attribute value and shared by every instance of this view.
     */
    public static Map<String, Typeface> fontCache;

    static {
        fontCache = new HashMap();
    }

    public EAppAnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            context = this.getContext();
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.fontName});
            String fontName = array.getString(0);

            if (fontCache.containsKey(fontName)) {
                setTypeface(fontCache.get(fontName));
            } else {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), context.getString(R.string.assets) + fontName);
                    fontCache.put(fontName, tf);
                    setTypeface(tf);
                } catch (Exception exe) {
                    array.recycle();
                    return;
                }
            }
            array.recycle();
        }
    }
}
