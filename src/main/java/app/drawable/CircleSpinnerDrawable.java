/*
 * Draws a 270-degree ring arc whose start angle moves with elapsed uptime while running, one full
 * turn per 1000 ms. The animation is driven by draw calling invalidateSelf while running. start
 * records the start time; stop only clears the flag, so the next draw shows the arc at angle 0 and
 * asks for no further frame.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate spinner: a ring arc in one color that turns once a second while running.
 */
public class CircleSpinnerDrawable extends Drawable implements Animatable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public long startTime;
    public boolean running;

    public CircleSpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF000000);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        // The stroke is a tenth of the smaller side, and the arc is inset by it: in a 100x100 box
        // the stroke is 10 and the arc's box spans 80.
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(getBounds().centerX() - size / 2f + stroke, getBounds().centerY() - size / 2f + stroke,
                getBounds().centerX() + size / 2f - stroke, getBounds().centerY() + size / 2f - stroke);
        // 0.36 degrees per millisecond, so 250 ms after start gives 90 degrees.
        float angle = running ? ((SystemClock.uptimeMillis() - startTime) % 1000L) * 0.36f : 0f;
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        // A second start while running keeps the original start time.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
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
