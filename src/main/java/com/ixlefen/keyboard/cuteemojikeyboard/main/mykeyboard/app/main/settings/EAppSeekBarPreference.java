/*
 * Preference whose value is a float from 0 to 1, with 0.5 used when nothing is given. The
 * framework reads the XML default through onGetDefaultValue and passes the result to
 * onSetInitialValue, which either reads the stored float or clamps the default and persists it.
 * Each constructor reads styled attributes through initAttributes after calling super.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import util.DefaultColors;

public class EAppSeekBarPreference extends Preference {
    /**
     * Reads the default value from the {@link TypedArray}, falling back to 0.5 and clamping it to [0, 1].
     */
    @Override
    public Object onGetDefaultValue(TypedArray values, int index) {
        // Example: an XML default of 1.5 comes out as 1, and -0.2 as 0.
        float result = values.getFloat(index, 0.5f);
        result = DefaultColors.clamp(result, 0, 1);
        return result;
    }

    /**
     * There is no Context-only constructor, so the preference can't be created from a Context
     * alone.
     */
    public EAppSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs);
    }

    public EAppSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    public EAppSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Runs after super in each constructor, so context and attrs are ready to use.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a =
                context.obtainStyledAttributes(attrs, R.StyleableAttrs.View);
        // Index 7 defaults to true when it is absent; indices 3 and 4 are read only when it is
        // true.
        if (a.getBoolean(7, true)) {
            a.getBoolean(3, true);
            a.getString(4);
        }
        // The TypedArray goes back to the shared pool here and must not be used after this call.
        a.recycle();
    }

    // Clamps the initial value to [0, 1] and persists it unless it is unchanged.
    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            float default_i = getPersistedFloat(0.5f);
            DefaultColors.clamp(default_i, 0, 1);
        } else {
            // The cast expects the Float built by onGetDefaultValue: a null throws
            // NullPointerException on unboxing, and any other type throws ClassCastException.
            float default_i = (float) defaultValue;
            default_i = DefaultColors.clamp(default_i, 0, 1);
            // Written only when persistence is on and the stored value differs.
            persistFloat(default_i);
        }
    }

}
