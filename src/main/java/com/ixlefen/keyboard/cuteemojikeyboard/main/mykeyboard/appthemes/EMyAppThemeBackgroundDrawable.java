package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Definition of the theme drawable used for main keyboard background. It is different from a plain
 * {@link android.graphics.drawable.BitmapDrawable} in that it has orientation awareness.
 */
public class EMyAppThemeBackgroundDrawable extends Drawable {

    public static enum ScaleMode {
        STRETCH,
        FILL_HEIGHT_STRETCH_WIDTH,
    }

    public final Context context;
    /**
     * Must be non-null: setAlpha, setColorFilter, getOpacity and the intrinsic size getters use it
     * without a check.
     */
    public final Drawable portraitDrawable;
    /**
     * Optional; when null, the portrait texture is used in every orientation.
     */
    public final Drawable landscapeDrawable;
    public final ScaleMode scaleMode;

    /**
     * Creates {@link EMyAppThemeBackgroundDrawable} object with the default scale mode.
     *
     * @param context           Context for accessing resources.
     * @param portraitDrawable  {@link Drawable} definition for the portrait texture.
     * @param landscapeDrawable {@link Drawable} definition for the landscape texture. It can be null.
     */
    public EMyAppThemeBackgroundDrawable(Context context, Drawable portraitDrawable, Drawable landscapeDrawable) {
        this.context = context;
        this.portraitDrawable = portraitDrawable;
        this.landscapeDrawable = landscapeDrawable;
        this.scaleMode = ScaleMode.STRETCH;
    }

    /**
     * Creates {@link EMyAppThemeBackgroundDrawable} object with the specified scale mode.
     *
     * @param context           Context for accessing resources.
     * @param portraitDrawable  {@link Drawable} definition for the portrait texture.
     * @param landscapeDrawable {@link Drawable} definition for the landscape texture. It can be null.
     */
    public EMyAppThemeBackgroundDrawable(Context context, Drawable portraitDrawable,
                                       Drawable landscapeDrawable, ScaleMode scaleMode) {
        this.context = context;
        this.portraitDrawable = portraitDrawable;
        this.landscapeDrawable = landscapeDrawable;
        this.scaleMode = scaleMode;
    }

    /**
     * Counts as portrait whenever there is no landscape drawable, whatever the device orientation.
     */
    public final boolean isPortrait() {
        return landscapeDrawable == null
                || context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Fits d to the given bounds. Nine-patches and drawables without an intrinsic size (-1) are
     * always stretched to the bounds.
     */
    public final void scaleDrawableBounds(Drawable d,
                                     int left, int top, int right, int bottom) {
        if (d == null)
            return;

        final float w = d.getIntrinsicWidth();
        final float h = d.getIntrinsicHeight();
        if (!(d instanceof NinePatchDrawable) && w != -1 && h != -1) {
            switch (scaleMode) {
                case STRETCH:
                    // The texture will be stretched to fill the scaled space.
                    d.setBounds(left, top, right, bottom);
                    break;
                case FILL_HEIGHT_STRETCH_WIDTH: {
                    // The texture will be scaled proportionally to fill the entire space.
                    final float scale = Math.max(right / w, bottom / h);
                    final int scaledWidth = (int) (w * scale);
                    final int scaledHeight = (int) (h * scale);
                    final int scaledLeft = (right - scaledWidth) / 2;
                    final int scaledTop = (bottom - scaledHeight) / 2;
                    d.setBounds(scaledLeft, scaledTop,
                            scaledLeft + scaledWidth, scaledTop + scaledHeight);
                    break;
                }
                default:
                    // Do nothing here.
                    break;
            }
        } else {
            d.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable;
        // With no landscape texture the portrait one is drawn whatever the scale mode; if that is
        // null too, nothing is drawn.
        if (landscapeDrawable != null) {
            if (scaleMode == ScaleMode.FILL_HEIGHT_STRETCH_WIDTH) {
                // The landscape variation should be used, in general.
                // The portrait variation should be used in a very narrow situation.
                drawable = isPortrait() ? portraitDrawable : landscapeDrawable;
            } else if (scaleMode == ScaleMode.STRETCH) {
                // The distance from each texture to this keyboard size should be compared.
                final float portraitTextureWidth =
                        portraitDrawable.getIntrinsicWidth();
                final float portraitTextureHeight =
                        portraitDrawable.getIntrinsicHeight();
                final float landscapeTextureWidth =
                        landscapeDrawable.getIntrinsicWidth();
                final float landscapeTextureHeight =
                        landscapeDrawable.getIntrinsicHeight();
                final float keyboardWidth = getBounds().width();
                final float keyboardHeight = getBounds().height();

                // Canonicalize textures and keyboard so that the shortest axis length is
                // one of the same (in this case, it is 1.0).
                // This enables us to handle these aspects to be the same (just looks the same
                // to humans). Specifically, we can avoid computing wrong distances due to
                // ridiculous scales in either direction; e.g. the long side and the short
                // one differ by few order of magnitude.
                final float keyboardMinSize = Math.min(keyboardWidth, keyboardHeight);
                final float landscapeTextureMinSize = Math.min(landscapeTextureWidth,
                        landscapeTextureHeight);
                final float portraitTextureMinSize = Math.min(portraitTextureWidth,
                        portraitTextureHeight);

                // Example: a 1080x400 keyboard normalizes to 2.7x1, a 1920x600 landscape texture
                // to 3.2x1, a 1080x1200 portrait texture to 1x1.11. If a keyboard side is 0, these
                // divisions give NaN or infinity, the distance comparison is false and portrait is
                // chosen.
                final float normalizedKeyboardWidth = keyboardWidth / keyboardMinSize;
                final float normalizedKeyboardHeight = keyboardHeight / keyboardMinSize;
                final float normalizedLandscapeTextureWidth =
                        landscapeTextureWidth / landscapeTextureMinSize;
                final float normalizedLandscapeTextureHeight =
                        landscapeTextureHeight / landscapeTextureMinSize;
                final float normalizedPortraitTextureWidth =
                        portraitTextureWidth / portraitTextureMinSize;
                final float normalizedPortraitTextureHeight =
                        portraitTextureHeight / portraitTextureMinSize;

                // Compute each distance.
                final float landscapeWDiff =
                        normalizedKeyboardWidth - normalizedLandscapeTextureWidth;
                final float landscapeHDiff =
                        normalizedKeyboardHeight - normalizedLandscapeTextureHeight;
                // Squared distances for the example: landscape (2.7-3.2)² + 0 = 0.25, portrait
                // (2.7-1)² + (1-1.11)² ≈ 2.90, so landscape wins. A tie goes to portrait.
                final float landscapeDistance =
                        landscapeWDiff * landscapeWDiff + landscapeHDiff * landscapeHDiff;
                final float portraitWDiff =
                        normalizedKeyboardWidth - normalizedPortraitTextureWidth;
                final float portraitHDiff =
                        normalizedKeyboardHeight - normalizedPortraitTextureHeight;
                final float portraitDistance =
                        portraitWDiff * portraitWDiff + portraitHDiff * portraitHDiff;

                // Choose the texture which is the nearest to the keyboard metrics.
                drawable = landscapeDistance < portraitDistance
                        ? landscapeDrawable : portraitDrawable;
            } else {
                // Non-reachable
                throw new IllegalStateException();
            }
        } else {
            drawable = portraitDrawable;
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // With no landscape drawable this always reads the portrait one.
        return (isPortrait() ? portraitDrawable : landscapeDrawable).getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return (isPortrait() ? portraitDrawable : landscapeDrawable).getIntrinsicWidth();
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getOpacity() {
        // Both textures are combined into one opacity, so the result holds for whichever one draw
        // picks.
        return landscapeDrawable != null ?
                Drawable.resolveOpacity(portraitDrawable.getOpacity(),
                        landscapeDrawable.getOpacity()) :
                portraitDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        // We must set the alpha value to all {@link Drawable}.
        portraitDrawable.setAlpha(alpha);
        if (landscapeDrawable != null) {
            landscapeDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super runs first so getBounds in draw sees the new size. Both textures get bounds
        // because draw may pick either one later.
        super.setBounds(left, top, right, bottom);
        scaleDrawableBounds(portraitDrawable, left, top, right, bottom);
        scaleDrawableBounds(landscapeDrawable, left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // We must set the color filter to all {@link Drawable}.
        portraitDrawable.setColorFilter(cf);
        if (landscapeDrawable != null) {
            landscapeDrawable.setColorFilter(cf);
        }
    }
}
