package com.ixlefen.keyboard.cuteemojikeyboard.main.wheelapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.model.FontMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The pie of the lucky wheel: one slice per item, coloured with the item's length field, labelled
 * with its fileName in its checksum colour, with the offset drawable as the slice icon.
 */
public class EAppPielView extends View {

    public final RectF range = new RectF();
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int radius;
    public int center;
    public int padding;
    public int borderColor;
    public int roundOfNumber = 4;
    public int targetIndex;
    public boolean isRunning;
    public List<FontMetadata> items;
    public final List<Drawable> icons = new ArrayList<>();
    public PieRotateListener rotateListener;

    public interface PieRotateListener {
        void rotateDone(int index);
    }

    public EAppPielView(Context context) {
        this(context, null);
    }

    public EAppPielView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(5));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setPieRotateListener(PieRotateListener listener) {
        this.rotateListener = listener;
    }

    public void setData(List<FontMetadata> items) {
        this.items = items;
        icons.clear();
        for (FontMetadata item : items) {
            icons.add(item.offset != 0 ? getContext().getDrawable(item.offset) : null);
        }
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setRound(int round) {
        roundOfNumber = round;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        padding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        radius = width - padding * 2;
        center = width / 2;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            return;
        }
        range.set(padding, padding, padding + radius, padding + radius);
        float sweepAngle = 360f / items.size();
        float angle = 0f;
        for (int i = 0; i < items.size(); i++) {
            FontMetadata item = items.get(i);
            arcPaint.setColor(item.length);
            canvas.drawArc(range, angle, sweepAngle, true, arcPaint);
            drawText(canvas, angle, sweepAngle, item.fileName, item.checksum);
            drawIcon(canvas, angle, icons.get(i));
            angle += sweepAngle;
        }
        borderPaint.setColor(borderColor);
        canvas.drawCircle(center, center, radius / 2f, borderPaint);
    }

    public void drawText(Canvas canvas, float startAngle, float sweepAngle, String text, int color) {
        if (text == null) {
            return;
        }
        textPaint.setColor(color);
        Path path = new Path();
        path.addArc(range, startAngle, sweepAngle);
        float textWidth = textPaint.measureText(text);
        float hOffset = (float) (radius * Math.PI / items.size() / 2 - textWidth / 2);
        float vOffset = radius / 2f / 4f;
        canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint);
    }

    public void drawIcon(Canvas canvas, float startAngle, Drawable icon) {
        if (icon == null) {
            return;
        }
        int size = radius / items.size();
        double angle = (startAngle + 360f / items.size() / 2) * Math.PI / 180;
        int x = (int) (center + radius / 2f / 2f * Math.cos(angle));
        int y = (int) (center + radius / 2f / 2f * Math.sin(angle));
        icon.setBounds(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
        icon.draw(canvas);
    }

    /**
     * Spins roundOfNumber full turns and stops with slice index under the pointer at the top.
     * A rotation of 0 or less turns clockwise, above 0 counter-clockwise.
     */
    public void rotateTo(int index, int rotation, boolean startSlow) {
        if (isRunning || items == null || items.isEmpty()) {
            return;
        }
        int direction = rotation <= 0 ? 1 : -1;
        targetIndex = index;
        setRotation(0f);
        float sliceAngle = 360f / items.size();
        float targetAngle = 360f * roundOfNumber * direction + 270f - sliceAngle * index - sliceAngle / 2;
        animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(roundOfNumber * 1000L + 900L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isRunning = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isRunning = false;
                        setRotation(getRotation() % 360f);
                        if (rotateListener != null) {
                            rotateListener.rotateDone(targetIndex);
                        }
                    }
                })
                .rotation(targetAngle)
                .start();
    }
}
