package com.ixlefen.keyboard.cuteemojikeyboard.main.wheelapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.model.FontMetadata;

import java.util.List;

/**
 * Lucky wheel: the spinning EAppPielView with a fixed pointer at the top. When a spin ends the
 * selected slice index goes to the round item listener.
 */
public class EAppLuckyWheelView extends FrameLayout implements EAppPielView.PieRotateListener {

    public EAppPielView pielView;
    public OnRoundItemSelectedListener roundItemSelectedListener;
    public final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRoundItemSelectedListener {
        void onRoundItemSelected(int index);
    }

    public EAppLuckyWheelView(Context context) {
        this(context, null);
    }

    public EAppLuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pielView = new EAppPielView(context);
        pielView.setPieRotateListener(this);
        addView(pielView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointerPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setLuckyRoundItemSelectedListener(OnRoundItemSelectedListener listener) {
        this.roundItemSelectedListener = listener;
    }

    public void setData(List<FontMetadata> items) {
        pielView.setData(items);
    }

    public void setRound(int round) {
        pielView.setRound(round);
    }

    public void setBorderColor(int color) {
        pielView.setBorderColor(color);
    }

    @Override
    public void rotateDone(int index) {
        if (roundItemSelectedListener != null) {
            roundItemSelectedListener.onRoundItemSelected(index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pointer sits above the wheel's top edge, centred over the pie.
        float size = 12 * getResources().getDisplayMetrics().density;
        float centerX = pielView.getLeft() + pielView.getWidth() / 2f;
        float top = pielView.getTop() + pielView.padding;
        Path pointer = new Path();
        pointer.moveTo(centerX - size, top - size / 2);
        pointer.lineTo(centerX + size, top - size / 2);
        pointer.lineTo(centerX, top + size * 1.5f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
