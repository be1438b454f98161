// Stand-in for AOSP LatinIME: the view of a long-press popup; the finger that opened it picks a key on release.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.keyboard.panel.Bounds;
import keyboard.Key;
import keyboard.KeyDetector;
import keyboard.Keyboard;
import keyboard.KeyboardActionListener;
import keyboard.KeyboardView;
import theme.KeyboardTheme;

public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    private final KeyDetector keyDetector = new KeyDetector(0f, 0f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final int[] coordinates = new int[2];
    private Controller controller;
    private KeyboardActionListener listener;
    private KeyboardTheme keyboardTheme;
    private Bounds textSizes;
    private Key currentKey;
    private View containerView;
    private int originX;
    private int originY;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        // Events arrive already translated to key coordinates.
        keyDetector.setKeyboard(keyboard, 0, 0);
        requestLayout();
    }

    /**
     * Text sizes as the keyboard uses them: left for one character, top for longer labels.
     */
    public void setKeyboardTextSizes(Bounds textSizes) {
        this.textSizes = textSizes;
        invalidate();
    }

    public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
        this.keyboardTheme = keyboardTheme;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(keyboard.occupiedWidth + getPaddingLeft() + getPaddingRight(),
                keyboard.occupiedHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Keyboard keyboard = getKeyboard();
        if (keyboard == null || keyboardTheme == null || keyboardTheme.popupStyle == null) return;
        final KeyboardTheme.MoreKeysStyle style = keyboardTheme.popupStyle;
        if (style.background != null) {
            style.background.setBounds(0, 0, getWidth(), getHeight());
            style.background.draw(canvas);
        }
        for (Key key : keyboard.keys) {
            final int left = getPaddingLeft() + key.x;
            final int top = getPaddingTop() + key.y;
            final int[] state = key.pressed ? Key.STATE_PRESSED : Key.STATE_NORMAL;
            final Drawable background = style.itemBackground;
            if (background != null) {
                background.setState(state);
                background.setBounds(left, top, left + key.width, top + key.height);
                background.draw(canvas);
            }
            if (key.label == null) continue;
            final ColorStateList colors = style.textColors;
            paint.setColor(colors == null ? 0xff000000 : colors.getColorForState(state, colors.getDefaultColor()));
            if (textSizes != null) {
                paint.setTextSize(key.label.codePointCount(0, key.label.length()) == 1 ? textSizes.left : textSizes.top);
            }
            paint.getFontMetrics(fontMetrics);
            final float baseline = top + (key.height - fontMetrics.top) * 0.5f - paint.descent();
            canvas.drawText(key.label, left + key.width * 0.5f, baseline, paint);
        }
    }

    /**
     * The popup's container (the parent of this view, or this view) is measured and placed so
     * that the popup is centred on pointX, kept inside parentView, with its bottom at pointY.
     */
    @Override
    public void showMoreKeysPanel(View parentView, Controller controller, int pointX, int pointY,
            KeyboardActionListener listener) {
        this.controller = controller;
        this.listener = listener;
        final View container = getContainerView();
        container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int x = pointX - container.getMeasuredWidth() / 2;
        final int y = pointY - container.getMeasuredHeight();
        parentView.getLocationInWindow(coordinates);
        final int maxX = parentView.getMeasuredWidth() - container.getMeasuredWidth();
        final int panelX = Math.max(0, Math.min(maxX, x));
        container.setX(panelX + coordinates[0]);
        container.setY(y + coordinates[1]);
        originX = panelX + container.getPaddingLeft() + getPaddingLeft();
        originY = y + container.getPaddingTop() + getPaddingTop();
        controller.onShowMoreKeysPanel(this);
    }

    @Override
    public void dismissMoreKeysPanel() {
        if (!isShowingInParent()) return;
        final View container = getContainerView();
        ((ViewGroup) container.getParent()).removeView(container);
        if (currentKey != null) {
            currentKey.pressed = false;
            currentKey = null;
        }
        if (controller != null) controller.onDismissMoreKeysPanel();
    }

    /**
     * The pointerId is ignored here, so any finger moves the highlight, while LatinIME's panel
     * follows only the pointer that went down on it.
     */
    @Override
    public void onMoveEvent(int x, int y, int pointerId, long eventTime) {
        final Key key = keyDetector.detectHitKey(x, y);
        if (key == currentKey) return;
        if (currentKey != null) currentKey.pressed = false;
        currentKey = key;
        if (key != null) key.pressed = true;
        invalidate();
    }

    /**
     * Types the key under the finger, then closes the popup.
     */
    @Override
    public void onUpEvent(int x, int y, int pointerId, long eventTime) {
        // The pointerId is ignored here too, while LatinIME drops the release of any other
        // pointer. Closing the popup here also differs from LatinIME, whose pointer tracker
        // dismisses the panel after passing it the up event.
        final Key key = keyDetector.detectHitKey(x, y);
        if (key != null && listener != null) {
            if (key.outputText != null) {
                listener.onTextInput(key.outputText);
            } else {
                listener.onCodeInput(key.code, -1, -1, false);
            }
        }
        dismissMoreKeysPanel();
    }

    @Override
    public int translateX(int x) {
        return x - originX;
    }

    @Override
    public int translateY(int y) {
        return y - originY;
    }

    @Override
    public void showInParent(ViewGroup parentView) {
        final View container = getContainerView();
        final ViewParent oldParent = container.getParent();
        if (oldParent instanceof ViewGroup) ((ViewGroup) oldParent).removeView(container);
        parentView.addView(container);
    }

    @Override
    public boolean isShowingInParent() {
        return getContainerView().getParent() != null;
    }

    /**
     * The layout the view was inflated in, or the view itself; fixed on first use, before the
     * popup is added to the placer.
     */
    private View getContainerView() {
        if (containerView == null) {
            containerView = getParent() instanceof View ? (View) getParent() : this;
        }
        return containerView;
    }
}
