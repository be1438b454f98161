package com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One emoji: its text, an optional drawable resource and its skin-tone variants. Variants point
 * back to the emoji they belong to, so every variant shares one base.
 */
public class EAppEEmoji implements Serializable {
    public final String unicode;
    /**
     * 0 when there is no image; the emoji is then drawn from its text.
     */
    public final int resource;
    public final List<EAppEEmoji> variants;
    public EAppEEmoji base;

    public EAppEEmoji(int[] codePoints, int resource, EAppEEmoji... variants) {
        this.unicode = new String(codePoints, 0, codePoints.length);
        this.resource = resource;
        this.variants = variants.length == 0 ? Collections.<EAppEEmoji>emptyList() : Arrays.asList(variants);
        for (EAppEEmoji variant : variants) {
            variant.base = this;
        }
    }

    public EAppEEmoji(int codePoint, int resource, EAppEEmoji... variants) {
        this(new int[]{codePoint}, resource, variants);
    }

    public int getLength() {
        return unicode.length();
    }

    public Drawable getDrawable(Context context) {
        if (resource != 0) {
            return AppCompatResources.getDrawable(context, resource);
        }
        return new TextDrawable(unicode);
    }

    public EAppEEmoji getBase() {
        EAppEEmoji result = this;
        while (result.base != null) {
            result = result.base;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EAppEEmoji)) return false;
        EAppEEmoji emoji = (EAppEEmoji) o;
        return resource == emoji.resource && unicode.equals(emoji.unicode) && variants.equals(emoji.variants);
    }

    @Override
    public int hashCode() {
        int result = unicode.hashCode();
        result = 31 * result + resource;
        result = 31 * result + variants.hashCode();
        return result;
    }

    /**
     * Draws the emoji's text centred in its bounds, scaled to the bounds' height.
     */
    public static class TextDrawable extends Drawable {
        public final String text;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TextDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.8f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
