package app.emoji.ui;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.Px;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public final class ThemeUtils {

    /**
     * Attempt to get the bottom insets of a View.
     */
    public static int getStableBottomInset(View v) {
        // Stays 0 if the reflected fields are missing or inaccessible; that case only logs a
        // warning.
        int bottomInset = 0;
        try {
            Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
            attachInfoField.setAccessible(true);
            Object attachInfo = attachInfoField.get(v);
            if (attachInfo != null) {
                Field stableInsetsField = attachInfo.getClass().getDeclaredField("mStableInsets");
                stableInsetsField.setAccessible(true);
                Rect insets = (Rect) stableInsetsField.get(attachInfo);
                bottomInset = insets.bottom;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w(ThemeUtils.class.getSimpleName(), e.getLocalizedMessage());
        }

        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = v.getHeight() - bottomInset;
        int statusBarHeight = frame.top;
        int stableKeyboardHeight = frame.bottom - statusBarHeight;
        // This simplifies to height - reflected inset - frame.bottom. For example, 2000 - 100 -
        // 1500 = 400.
        bottomInset = visibleHeight - statusBarHeight - stableKeyboardHeight;
        return bottomInset;
    }

    /**
     * Resolves theme color.
     *
     * @param context   Context whose theme is used
     * @param attrId    Attribute ID
     * @param defaultId Default color resource ID(fallback).
     * @return Theme color
     */
    @ColorInt
    public static int resolveThemeColor(Context context, @AttrRes int attrId, @ColorRes int defaultId) {
        Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true. A referenced color resource is looked up through ContextCompat;
        // otherwise the raw data is used. An unset attribute leaves data at 0.
        theme.resolveAttribute(attrId, typedValue, true);
        int color;
        if (typedValue.resourceId != 0) {
            color = ContextCompat.getColor(context, typedValue.resourceId);
        } else {
            color = typedValue.data;
        }
        // A resolved 0, including fully transparent, is treated as missing and replaced by the
        // default.
        if (color == 0) {
            color = ContextCompat.getColor(context, defaultId);
        }
        return color;
    }

    /**
     * Checks if a reference is null to produce an exception with message.
     *
     * @param reference    Any reference
     * @param errorMessage Message of error
     * @param <T>          Reference type
     * @return Reference object
     * @throws IllegalArgumentException When reference is null
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    /**
     * Converts dp to px.
     *
     * @param context Any context
     * @param dpValue dp value to convert
     * @return px value
     */
    @Px
    public static int dpToPx(Context context, @Dimension float dpValue) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        // Math.round rounds to the nearest pixel. For example, 10 dp at
        // density 1.5 gives 15.0 and returns 15.
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics));
    }

}
