package keyboard;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.keyboard.internal.MoreKeySpec;

import internal.KeyDrawParams;

/**
 * One key of a Keyboard. The layout fixes what the key types; x, y, width and height are set when
 * the keyboard lays out its rows, and pressed follows the finger.
 */
public class Key {
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -3;
    public static final int CODE_OUTPUT_TEXT = -4;
    public static final int CODE_DELETE = -5;
    public static final int CODE_LANGUAGE_SWITCH = -10;
    public static final int CODE_ENTER = '\n';
    public static final int CODE_SPACE = ' ';

    public static final int BACKGROUND_TYPE_NORMAL = 0;
    public static final int BACKGROUND_TYPE_FUNCTIONAL = 1;

    public static final int[] STATE_NORMAL = {};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};

    public final int code;
    public final String label;
    public final String hintLabel;
    /** Text typed instead of the code, for keys such as ".com"; null for single characters. */
    public final String outputText;
    /** Index of the key's icon in KeyIdLookup, or 0 for a key drawn with its label only. */
    public final int iconId;
    public final MoreKeySpec[] moreKeys;
    public final int backgroundType;
    /** Share of the row's width, in units of a standard letter key. */
    public final float widthWeight;

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean pressed;
    public int labelState;

    public Key(int code, String label, String hintLabel, String outputText, int iconId,
            MoreKeySpec[] moreKeys, int backgroundType, float widthWeight) {
        this.code = code;
        this.label = label;
        this.hintLabel = hintLabel;
        this.outputText = outputText;
        this.iconId = iconId;
        this.moreKeys = moreKeys;
        this.backgroundType = backgroundType;
        this.widthWeight = widthWeight;
    }

    /**
     * A letter or symbol key typing its label; moreKeys may be null.
     */
    public static Key letter(String label, String hintLabel, MoreKeySpec[] moreKeys) {
        return new Key(label.codePointAt(0), label, hintLabel, null, 0, moreKeys,
                BACKGROUND_TYPE_NORMAL, 1f);
    }

    /**
     * A function key (shift, delete, enter, mode switch) with a label or an icon.
     */
    public static Key function(int code, String label, int iconId, float widthWeight) {
        return new Key(code, label, null, null, iconId, null, BACKGROUND_TYPE_FUNCTIONAL, widthWeight);
    }

    /** Delete repeats while held. */
    public boolean isRepeatable() {
        return code == CODE_DELETE;
    }

    /** Shift and the symbol switch change the keyboard rather than typing. */
    public boolean isModifier() {
        return code == CODE_SHIFT || code == CODE_SWITCH_ALPHA_SYMBOL;
    }

    /** Function keys and space show no preview popup. */
    public boolean noKeyPreview() {
        return backgroundType != BACKGROUND_TYPE_NORMAL || code == CODE_SPACE;
    }

    /** A popup of several keys opens where the finger is; a single more key opens over the key. */
    public boolean hasAnchoredMoreKeys() {
        return moreKeys != null && moreKeys.length > 1;
    }

    public boolean isOnKey(int touchX, int touchY) {
        return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
    }

    /**
     * Squared distance from the point to the nearest edge of the key, 0 when the point is on it.
     */
    public int squaredDistanceToEdge(int touchX, int touchY) {
        int edgeX = touchX < x ? x : Math.min(touchX, x + width - 1);
        int edgeY = touchY < y ? y : Math.min(touchY, y + height - 1);
        int dx = touchX - edgeX;
        int dy = touchY - edgeY;
        return dx * dx + dy * dy;
    }

    public int selectTextColor(KeyDrawParams params) {
        return backgroundType == BACKGROUND_TYPE_FUNCTIONAL ? params.functionalTextColor : params.textColor;
    }

    public Typeface selectTypeface(KeyDrawParams params) {
        return params.typeface;
    }

    /** One code point uses the letter size, longer labels the smaller label size. */
    public float selectTextSize(KeyDrawParams params) {
        return label != null && label.codePointCount(0, label.length()) == 1
                ? params.letterSize : params.labelSize;
    }

    /**
     * Picks the background for the key's type (function keys the second, space the third) and
     * sets its state to pressed or normal from the key.
     */
    public Drawable selectBackgroundDrawable(Drawable keyBackground, Drawable functionalKeyBackground,
            Drawable spacebarBackground) {
        final Drawable background;
        if (backgroundType == BACKGROUND_TYPE_FUNCTIONAL) {
            background = functionalKeyBackground;
        } else if (code == CODE_SPACE) {
            background = spacebarBackground;
        } else {
            background = keyBackground;
        }
        background.setState(pressed ? STATE_PRESSED : STATE_NORMAL);
        return background;
    }

    @Override
    public String toString() {
        return "Key[" + (label != null ? label : code) + " " + x + "," + y + " " + width + "x" + height + "]";
    }

    /**
     * An empty gap in a row; it takes room but is neither drawn nor touched.
     */
    public static class Spacer extends Key {
        public Spacer(float widthWeight) {
            super(0, null, null, null, 0, null, BACKGROUND_TYPE_NORMAL, widthWeight);
        }
    }
}
