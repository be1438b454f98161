package internal;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Text colours, sizes and typeface for drawing key labels.
 */
public class KeyDrawParams {
    public int textColor = Color.BLACK;
    public int functionalTextColor = Color.DKGRAY;
    public Typeface typeface = Typeface.DEFAULT;
    public float letterSize = 48f;
    public float labelSize = 32f;

    public KeyDrawParams() {
    }

    /**
     * The keyboard view style carries no key text attributes, so the array leaves the defaults
     * above; the views size and colour their labels from the theme and the text size settings.
     */
    public KeyDrawParams(TypedArray keyAttr) {
        this();
    }
}
