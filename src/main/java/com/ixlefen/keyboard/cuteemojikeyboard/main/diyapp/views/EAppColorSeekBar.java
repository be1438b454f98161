/*
 * Draws a gradient bar with a round thumb and turns a touch or a call from code into a position
 * from 0 to maxPosition, then reports the interpolated color to one listener. A touch,
 * setColorBarPosition and setColor all set colorBarPosition and then call notifyListener, which
 * sends the position together with the color from getColorAt. The size setters convert dp to
 * pixels and request layout, because the measured height depends on those sizes.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar painted with a gradient over the seed colors. The thumb position runs from 0 to
 * maxPosition, and each position maps to one color of the gradient.
 */
public class EAppColorSeekBar extends View {

    /**
     * The first and last seeds are the same value, so both ends of the bar show the same color.
     */
    public static final int[] DEFAULT_SEEDS = {
            0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000
    };

    /**
     * Points at the shared DEFAULT_SEEDS array until setColorSeeds replaces it with a non-empty
     * array.
     */
    public int[] colorSeeds = DEFAULT_SEEDS;
    /**
     * Number of steps along the bar; with 100, position 50 is the middle of the gradient.
     */
    public int maxPosition = 100;
    public int colorBarPosition;
    public float barHeight;
    public float thumbHeight;
    public float barMargin;
    /** Set while the position is changed from code, so listeners can tell it from a drag. */
    public boolean suppressed;
    public OnColorChangeListener listener;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();

    public EAppColorSeekBar(Context context) {
        this(context, null);
    }

    public EAppColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EAppColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dpToPx(2f);
        thumbHeight = dpToPx(30f);
        barMargin = dpToPx(5f);
    }

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    /** Takes an array resource of colors (integer or color references). */
    public void setColorSeeds(int resId) {
        TypedArray typedArray = getContext().getResources().obtainTypedArray(resId);
        int[] seeds = new int[typedArray.length()];
        for (int i = 0; i < seeds.length; i++) {
            // Entries that are not defined take black.
            seeds[i] = typedArray.getColor(i, Color.BLACK);
        }
        typedArray.recycle();
        // An empty array is ignored and the old seeds are kept, because getColorAt always reads
        // colorSeeds[0].
        if (seeds.length > 0) {
            colorSeeds = seeds;
        }
        invalidate();
    }

    public void setColorBarPosition(int position) {
        // Out-of-range positions are clamped to 0..maxPosition before the listener sees them.
        colorBarPosition = Math.max(0, Math.min(position, maxPosition));
        // The flag is true only during the synchronous listener call, so the listener can tell
        // this change from a drag.
        suppressed = true;
        notifyListener();
        suppressed = false;
        invalidate();
    }

    /** Moves the thumb to the position whose color is nearest the given one. */
    public void setColor(int color) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Tries every position from 0 to maxPosition inclusive, comparing squared RGB distance and
        // ignoring alpha. The strict less-than keeps the lowest position on a tie.
        for (int i = 0; i <= maxPosition; i++) {
            int c = getColorAt(i);
            int dr = Color.red(c) - Color.red(color);
            int dg = Color.green(c) - Color.green(color);
            int db = Color.blue(c) - Color.blue(color);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        setColorBarPosition(best);
    }

    public void setBarHeight(float dp) {
        barHeight = dpToPx(dp);
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dpToPx(dp);
        requestLayout();
        invalidate();
    }

    public void setBarMargin(float dp) {
        barMargin = dpToPx(dp);
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return getColorAt(colorBarPosition);
    }

    public int getColorAt(int position) {
        // A single seed, or a maxPosition of 0 or less, gives the first seed and avoids dividing
        // by zero below.
        if (colorSeeds.length == 1 || maxPosition <= 0) {
            return colorSeeds[0];
        }
        // With 11 seeds and max 100, position 25 gives unit 0.25 and scaled 2.5, so index 2 and
        // fraction 0.5: halfway between seeds 2 and 3, channel by channel.
        float unit = Math.max(0, Math.min(position, maxPosition)) / (float) maxPosition;
        float scaled = unit * (colorSeeds.length - 1);
        int index = (int) scaled;
        // Only the last position reaches this case: position 100 gives scaled 10, so it returns
        // the last seed and no index + 1 read goes past the end.
        if (index >= colorSeeds.length - 1) {
            return colorSeeds[colorSeeds.length - 1];
        }
        float fraction = scaled - index;
        int c0 = colorSeeds[index];
        int c1 = colorSeeds[index + 1];
        return Color.argb(
                Math.round(Color.alpha(c0) + (Color.alpha(c1) - Color.alpha(c0)) * fraction),
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * fraction),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * fraction),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * fraction));
    }

    public void notifyListener() {
        if (listener != null) {
            // The alpha position is always reported as 0.
            listener.onColorChanged(colorBarPosition, 0, getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the taller of the bar and the thumb, plus the margin above and below and the
        // vertical padding; resolveSize then applies the parent's limits.
        int height = (int) (Math.max(barHeight, thumbHeight) + barMargin * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public float barLeft() {
        // The bar is inset by half a thumb on each side, so the thumb circle stays inside the view
        // at both ends.
        return getPaddingLeft() + thumbHeight / 2f;
    }

    public float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float right = barRight();
        // The view is too narrow to hold a bar, so nothing is drawn.
        if (right <= left) {
            return;
        }
        float centerY = getHeight() / 2f;
        barRect.set(left, centerY - barHeight / 2f, right, centerY + barHeight / 2f);
        // The gradient is rebuilt on every draw from the current bounds. With null positions the
        // seeds are spaced evenly, which matches the even spacing in getColorAt.
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, barPaint);

        // Math.max guards against dividing by zero when maxPosition is 0.
        float thumbX = left + (right - left) * colorBarPosition / (float) Math.max(1, maxPosition);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2f, thumbPaint);
        thumbPaint.setColor(getColor());
        // A white disc with the current color drawn 2 dp smaller on top gives a white ring around
        // the thumb.
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2f - dpToPx(2f), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN stops the parent from taking over the gesture, then falls through, so a
                // plain tap also moves the thumb.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = barLeft();
                float right = barRight();
                float unit = right > left ? (event.getX() - left) / (right - left) : 0f;
                // With left 15 and right 315, a touch at x 165 gives unit 0.5 and position 50 of
                // 100. Positions set here leave suppressed false.
                colorBarPosition = Math.round(Math.max(0f, Math.min(1f, unit)) * maxPosition);
                notifyListener();
                invalidate();
                return true;
            default:
                // Other actions, such as cancel, are left to the default handling.
                return super.onTouchEvent(event);
        }
    }

    public interface OnColorChangeListener {
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
    }
}
