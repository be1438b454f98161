package app.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.adapters.ThemeConfig;
import app.picker.ItemState;

/**
 * Draws the custom theme's key backgrounds from themeConfig. level is the key transparency in
 * percent (0 opaque, 100 invisible) used by the next drawing call.
 */
public class ProgressStore {
    public static ThemeConfig themeConfig;
    public static final Paint paint = new Paint();
    public static int level;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    /** Side of the square key bitmaps, 48dp. */
    public static int getKeySize(Context context) {
        return Math.round(48 * context.getResources().getDisplayMetrics().density);
    }

    /** Letter key at rest: the key colour. */
    public static Drawable createTrack(Context context) {
        int size = getKeySize(context);
        return new BitmapDrawable(context.getResources(),
                createKeyShape(context, themeConfig.keyColors.first, themeConfig.keyColors.third, size, size));
    }

    /** Pressed key: the light shade of the key colour. */
    public static Drawable createIndicator(Context context) {
        int size = getKeySize(context);
        return new BitmapDrawable(context.getResources(),
                createKeyShape(context, themeConfig.keyColors.second, themeConfig.keyColors.third, size, size));
    }

    /** Popup panel and key preview: the light shade of the background, always opaque. */
    public static Drawable createRing(Context context) {
        int size = getKeySize(context);
        int saved = level;
        level = 0;
        Bitmap bitmap = createKeyShape(context, themeConfig.background.highlightColor, themeConfig.background.topBarColor, size, size);
        level = saved;
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Functional key: the dark shade of the key colour. */
    public static Bitmap createBitmap(Context context, int width, int height) {
        return createKeyShape(context, themeConfig.keyColors.third, themeConfig.keyColors.first, width, height);
    }

    /**
     * Draws one key of themeConfig.keyShape. The shape's index picks the corners (0 nearly square,
     * 1 rounded, 2 round ends). A selected shape is filled with fillColor, a shape that is not
     * selected is only outlined in it when enabled, and left empty otherwise. A visible, selected
     * shape gets a bottom edge in edgeColor; an enabled one is filled flat, a disabled one fades
     * from fillColor to its lighter half.
     */
    public static Bitmap createKeyShape(Context context, int fillColor, int edgeColor, float width, float height) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float density = context.getResources().getDisplayMetrics().density;
        ItemState shape = themeConfig.keyShape;
        float inset = 2 * density;
        float radius = shape.index == 0 ? 2 * density : shape.index == 1 ? 8 * density : Math.min(w, h) / 2f;
        int alpha = Math.max(0, Math.min(255, (100 - level) * 255 / 100));
        RectF rect = new RectF(inset, inset, w - inset, h - inset);

        paint.setShader(null);
        if (!shape.selected) {
            if (shape.enabled) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setColor(fillColor);
                paint.setAlpha(alpha);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            return bitmap;
        }

        paint.setStyle(Paint.Style.FILL);
        if (shape.visible) {
            paint.setColor(edgeColor);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(new RectF(rect.left, rect.top + density, rect.right, rect.bottom), radius, radius, paint);
            rect.bottom -= 2 * density;
        }
        if (shape.enabled) {
            paint.setColor(fillColor);
        } else {
            paint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom,
                    blend(fillColor, Color.WHITE), fillColor, Shader.TileMode.CLAMP));
        }
        paint.setAlpha(alpha);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setShader(null);
        return bitmap;
    }

    private static int blend(int color, int other) {
        return Color.rgb((Color.red(color) + Color.red(other)) / 2,
                (Color.green(color) + Color.green(other)) / 2,
                (Color.blue(color) + Color.blue(other)) / 2);
    }
}
