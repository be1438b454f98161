/*
 * Paints the keyboard theme's background behind the child views and keeps redrawing while that
 * background is a GIF, so its frames advance. In the layout editor it fills a fixed colour
 * instead.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppThemeBackgroundDrawable;

import pl.droidsonroids.gif.GifDrawable;

import theme.KeyboardTheme;

public class EMyKeyboardContainer extends RelativeLayout {
    public KeyboardTheme keyboardTheme;

    public EMyKeyboardContainer(Context context, AttributeSet attributes) {
        super(context, attributes, 2132083049);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawColor(0xFFE55525);
            return;
        }

        // Any exception while drawing the theme background falls back to a solid colour from
        // resources.
        try {
            keyboardTheme.keyboardBackground.setBounds(0, 0, getWidth(), getHeight());
            keyboardTheme.keyboardBackground.draw(canvas);
        } catch (Exception e) {
            canvas.drawColor(getResources().getColor(2131099811));
        }

        Drawable backgroundDrawable = keyboardTheme.keyboardBackground;

        // && binds tighter than ||, so two cases count as a GIF: a theme wrapper whose portrait
        // drawable is a GIF, or a GIF used directly.
        boolean isGifBackground = backgroundDrawable instanceof EMyAppThemeBackgroundDrawable &&
                ((EMyAppThemeBackgroundDrawable) backgroundDrawable).portraitDrawable instanceof GifDrawable ||
                backgroundDrawable instanceof GifDrawable;
        if (isGifBackground)
            invalidate(); // Redraw the view to display the next GIF frame

        // Children are drawn after the background, so the keys appear on top of it.
        super.dispatchDraw(canvas);
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        keyboardTheme = theme;
        invalidate();
    }
}
