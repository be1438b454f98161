package com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import app.decor.SnackBarClickListener;

/**
 * Bottom bar with a message and an OK action. It starts hidden below its own height; show slides
 * it in, and the action slides it out before running the given click.
 */
public class EIPSnackBarView extends LinearLayout {
    public static final int ANIM_DURATION = 200;
    public static final Interpolator INTERPOLATOR = new FastOutLinearInInterpolator();

    public TextView messageText;
    public Button actionButton;
    public boolean isShowing;

    public EIPSnackBarView(Context context) {
        this(context, null);
    }

    public EIPSnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#323232"));
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        addView(messageText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionButton = new Button(context);
        actionButton.setText(android.R.string.ok);
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setAlpha(0f);
        isShowing = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isShowing) {
            setTranslationY(h);
        }
    }

    public void show(int textResId, View.OnClickListener onClickListener) {
        messageText.setText(textResId);
        actionButton.setOnClickListener(new SnackBarClickListener(this, onClickListener));
        ViewCompat.animate(this).translationY(0).setDuration(ANIM_DURATION).setInterpolator(INTERPOLATOR).alpha(1f);
        isShowing = true;
    }
}
