/*
 * Renders a keyboard picked from a KeyboardLayoutSet and draws each key's background, icon, label
 * and hint itself. Touches become key events through per-pointer trackers. Layout params and the
 * view size together drive rebuildKeyboard, which hands a keyboard to setKeyboard; setKeyboard
 * resets the timer handler, the key detector and the trackers. Presses and releases show and
 * dismiss popups through KeyPreviewManager, whose PreviewPlacerView is moved into the window's
 * content view on attach. onDraw reads theme and textSizes, so both must be set before labelled
 * keys are drawn.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.keyboard.panel.Bounds;
import app.keyboard.views.EditorConfig;
import app.keyboard.views.KeyDrawables;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.ixlefen.keyboard.cuteemojikeyboard.R;

import keyboard.Key;
import keyboard.KeyDetector;
import keyboard.Keyboard;
import keyboard.KeyboardActionListener;
import keyboard.KeyboardView;
import keyboard.NonDistinctMultitouchHelper;
import keyboard.PointerTracker;
import keyboard.PointerTrackerManager;

import theme.KeyboardTheme;

import internal.DrawingProxy;
import internal.KeyDrawParams;
import internal.PreviewPlacerView;
import internal.TimerHandler;

import textutil.StringUtils;

public class EMyNumbersView extends KeyboardView implements DrawingProxy {

    // view attributes
    public final NonDistinctMultitouchHelper gestureHandler;
    /**
     * Holds four text sizes: left for single-code-point labels, top for longer labels, right for
     * hint labels, and bottom for the preview popup label.
     */
    public Bounds textSizes;
    public final TimerHandler handler;
    public PointerTrackerManager pointerTrackers;
    /**
     * Maps touch coordinates to keys. It is built from two styled dimensions and receives the
     * keyboard and the padding offsets in setKeyboard.
     */
    public final KeyDetector touchTolerance;
    public KeyboardTheme theme;
    public final PreviewPlacerView previewContainer;
    public final KeyPreviewManager keyPreviewController;
    public final Paint paint = new Paint();
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * A reused buffer for getLocationInWindow, so showing a preview does not allocate.
     */
    public final int[] location = new int[2];
    public KeyboardLayoutSet layoutSet;

    // keyboard states
    public int elementId = 27;
    public boolean previewEnabled = true;
    /**
     * The number of milliseconds to wait before dismissing a preview after a key release when
     * drawing is not hardware accelerated.
     */
    public long delay = 70;
    public EditorConfig layoutParams;

    // external components
    public KeyboardActionListener keyboardActionListener;

    public EMyNumbersView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributes, R.StyleableAttrs.PreferenceAttrs,
                0, 2132083072);
        // The handler is created before the trackers because PointerTrackerManager receives it.
        handler = new TimerHandler(this, 0, 0);
        touchTolerance = new KeyDetector(
                styledAttributes.getDimension(35, 0f),
                styledAttributes.getDimension(36, 0f));
        pointerTrackers = new PointerTrackerManager(styledAttributes, handler, this);
        // On devices without distinct multitouch, every event goes through
        // NonDistinctMultitouchHelper. Otherwise gestureHandler stays null and onTouchEvent
        // dispatches each pointer itself.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT))
            gestureHandler = new NonDistinctMultitouchHelper(pointerTrackers);
        else
            gestureHandler = null;
        previewContainer = new PreviewPlacerView(context, attributes);
        keyPreviewController = new KeyPreviewManager(previewContainer);
        paint.setAntiAlias(true);
        new KeyDrawParams(styledAttributes);

        LayoutInflater.from(getContext());

        // The TypedArray is recycled only after every value needed from it has been read.
        styledAttributes.recycle();

        keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;

        // This runs last because it uses paint and keyPreviewController, and both must already
        // exist.
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void dismissSlidingKeyInputPreview() {
    }

    @Override
    public void onKeyReleased(Key key, boolean isKeyRelease) {
        key.pressed = false;
        invalidate();

        // Keys that opt out of previews need only the redraw above.
        if (key.noKeyPreview()) return;

        // On a real release with hardware acceleration, the preview is dismissed at once. Without
        // acceleration, message 6 carrying the key is posted delay milliseconds later (70 by
        // default). A call that is not a release dismisses with the flag false.
        if (isKeyRelease) {
            if (isHardwareAccelerated())
                keyPreviewController.dismissKeyPreview(key, true);
            else {
                TimerHandler handler = this.handler;
                long keyReleasePreviewDismissDelay = delay;
                handler.sendMessageDelayed(handler.obtainMessage(6, key), keyReleasePreviewDismissDelay);
            }
        } else
            keyPreviewController.dismissKeyPreview(key, false);
    }

    @Override
    public void showSlidingKeyInputPreview(PointerTracker tracker) {
    }

    @Override
    public com.android.inputmethod.keyboard.MoreKeysPanel showMoreKeysKeyboard(Key key, PointerTracker tracker) {
        return null;
    }

    @Override
    public void showGestureTrail(PointerTracker tracker, boolean b) {
    }

    @Override
    public void onKeyPressed(Key key, boolean isKeyDown) {
        key.pressed = true;
        invalidate();

        // A preview appears only on key down, only for keys that allow one, and only while
        // previewEnabled is true.
        if (isKeyDown && !key.noKeyPreview() && previewEnabled) {
            getLocationInWindow(location);
            // The container is told where this view sits in the window, so the preview can be
            // placed over the key.
            previewContainer.setKeyboardViewGeometry(location, getWidth(), getHeight());
            keyPreviewController.showKeyPreview(key, location, getWidth(), true);
        }
    }

    @Override
    public void startWhileTypingAnimation(int code) {
    }

    /**
     * Centres a drawable in the key; the canvas must already be translated to the key's top-left
     * corner. Nine-patches and drawables without an intrinsic size (-1) fill the key, and others
     * keep their own size. Example: a 100x80 key with a 48x48 icon gives bounds (26,16)-(74,64).
     */
    public final void drawKeyDrawable(Canvas canvas, Key key, Drawable drawable) {
        final int keyDrawX, keyDrawY, keyDrawWidth, keyDrawHeight;
        final boolean isNinePatch = drawable.getCurrent() instanceof NinePatchDrawable;
        if (isNinePatch || drawable.getIntrinsicWidth() == -1)
            keyDrawWidth = key.width;
        else
            keyDrawWidth = drawable.getIntrinsicWidth();
        if (isNinePatch || drawable.getIntrinsicHeight() == -1)
            keyDrawHeight = key.height;
        else
            keyDrawHeight = drawable.getIntrinsicHeight();
        keyDrawX = (key.width - keyDrawWidth) / 2;
        keyDrawY = (key.height - keyDrawHeight) / 2;
        drawable.setBounds(keyDrawX, keyDrawY, keyDrawX + keyDrawWidth, keyDrawY + keyDrawHeight);
        drawable.draw(canvas);
    }

    public KeyboardActionListener getKeyboardActionListener() {
        return keyboardActionListener;
    }

    @Override
    public void invalidateKey(Key key) {
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        View rootView = getRootView();
        if (rootView == null) {
            return;
        }

        // Move the preview container into the window's content view.
        ViewGroup windowView = (ViewGroup) rootView.findViewById(android.R.id.content);
        // The index check keeps the container from being added twice. It is detached from any
        // other parent first, because a view can have only one parent.
        if (windowView != null && windowView.indexOfChild(previewContainer) == -1) {
            ViewParent container = previewContainer.getParent();
            if (container != windowView) {
                if (container instanceof ViewGroup)
                    ((ViewGroup) container).removeView(previewContainer);
                windowView.addView(previewContainer);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Previews that are still showing are removed, so nothing lingers in the content view once
        // the keyboard is gone.
        previewContainer.removeAllViews();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawColor(0xFFE55525);
            return;
        }

        Drawable drawable;

        Keyboard keyboard = getKeyboard();
        if (keyboard == null) return;

        for (Key key : keyboard.keys) {
            // Spacer keys are not drawn
            if (!(key instanceof Key.Spacer)) {
                // The canvas moves to the key's padded origin here and moves back at the end of
                // the loop body. Without the move back, offsets would add up across keys.
                int keyX = key.x + getPaddingLeft();
                int keyY = key.y + getPaddingTop();
                canvas.translate(keyX, keyY);

                // isNumericInput lets KeyDrawables choose different backgrounds and text colours
                // for editors that are not text editors.
                drawable = KeyDrawables.getKeyBackground(key, theme, isNumericInput());
                drawKeyDrawable(canvas, key, drawable);

                drawable = KeyDrawables.getKeyDrawable(getKeyboard(), key, theme);
                if (drawable != null) {
                    int[] pressedState = KeyDrawables.getPressedState(key);
                    drawable.setState(pressedState);
                    drawKeyDrawable(canvas, key, drawable);
                }

                if (!TextUtils.isEmpty(key.label)) {
                    final String keyLabel = key.label;
                    // Single-character labels and longer labels use different text sizes.
                    Bounds smallerTextSizes = EMyNumbersView.this.textSizes;
                    // Code points are counted rather than chars, so a label made of one surrogate
                    // pair still gets the single-character size.
                    float labelSize = StringUtils.codePointCount(keyLabel) == 1 ? smallerTextSizes.left : smallerTextSizes.top;
                    paint.setTextSize(labelSize);

                    paint.getFontMetrics(fontMetrics);
                    // The baseline for a vertically-centered text.
                    final float centerY = (key.width * 0.5f);
                    // fontMetrics.top is negative, which puts this below the middle. For example,
                    // height 80, top -30 and descent 8 give (80+30)*0.5-8 = 47.
                    final float positionY = (key.height - fontMetrics.top) * 0.5f;
                    final float baseline = positionY - paint.descent();
                    key.labelState = 1;

                    paint.setColor(KeyDrawables.getKeyTextColor(key, theme, isNumericInput()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(keyLabel, 0, keyLabel.length(), centerY, baseline, paint);
                }

                if (!TextUtils.isEmpty(key.hintLabel)) {
                    // The hint sits at the top right, right-aligned 15% in from the right edge.
                    // Subtracting the negative ascent moves the baseline down, so the glyph tops
                    // sit about 8% below the key top. For a 100x80 key, x = 85 and y = 6.4 plus
                    // the size of the ascent.
                    final float xPosition = key.width * 0.15f;
                    final float yPosition = key.height * 0.08f;
                    paint.setTextSize(textSizes.right);
                    paint.getFontMetrics(fontMetrics);

                    final float x = key.width - xPosition;

                    final float ascent = fontMetrics.ascent;
                    final float y = yPosition - ascent;

                    paint.setColor(KeyDrawables.getKeyTextColor(key, theme, isNumericInput()));
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(key.hintLabel, 0, key.hintLabel.length(), x, y, paint);
                }
                canvas.translate(-keyX, -keyY);
            }
        }
    }

    /**
     * True when the editor's input class is known and is neither text nor null, as for number or
     * phone fields. False when there are no layout params or no EditorInfo.
     */
    public final boolean isNumericInput() {
        int inputClass;
        return layoutParams != null && layoutParams.editorInfo != null
                && (inputClass = layoutParams.editorInfo.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT
                && inputClass != InputType.TYPE_NULL;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The keyboard's geometry depends on the view size, so every resize rebuilds it. The
        // layout editor preview skips this.
        if (!isInEditMode())
            rebuildKeyboard();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (getKeyboard() == null) return false;

        if (gestureHandler == null) {
            final int index = event.getActionIndex();
            int id = event.getPointerId(index);

            PointerTrackerManager trackers = pointerTrackers;
            if (trackers == null) return false;
            // Each pointer id has its own tracker, which receives the whole event together with
            // the key detector.
            trackers.getPointerTracker(id).processMotionEvent(event, touchTolerance);
        } else {
            if (event.getPointerCount() > 1 && handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            gestureHandler.processMotionEvent(event, touchTolerance);
        }

        // Consuming the event keeps the rest of the gesture's moves and ups coming to this view.
        return true;
    }

    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        keyboardActionListener = listener;
        PointerTrackerManager trackers = pointerTrackers;
        if (trackers != null) {
            // The trackers keep their own listener reference, so it must be replaced here for key
            // events to reach the new listener.
            trackers.listener = keyboardActionListener;
        }
    }

    public void setKeyboardElementId(int elementId) {
        // Reloads the keyboard from the existing layout set using the elementId field. Before the
        // first rebuild there is no layout set, so nothing happens.
        if (layoutSet != null) {
            setKeyboard(layoutSet.getKeyboard(this.elementId));
        }
    }

    public void setKeyboardLayoutParams(final EditorConfig params) {
        layoutParams = params;
        layoutSet = null;
        // The old layout set is dropped and the element id reset, because both belong to the
        // previous editor.
        elementId = 27;

        // Before the first measure there is no size to build for. onSizeChanged rebuilds once the
        // view is laid out.
        if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0)
            rebuildKeyboard();
    }

    public void setKeyboardTextSizes(Bounds sizes) {
        textSizes = sizes;
        keyPreviewController.setLabelTextSize2(sizes.bottom);
        invalidate();
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        this.theme = theme;
        keyPreviewController.setKeyboardTheme2(theme);
        invalidate();
    }

    public final void rebuildKeyboard() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (layoutParams != null) {
            // Without layout params nothing is built, and the current keyboard stays.
            KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(getContext(), layoutParams.editorInfo);
            builder.setKeyboardGeometry(width, height);
            builder.setSubtype(layoutParams.settings);
            builder.setLanguageSwitchKeyEnabled(layoutParams.autoCapitalize);
            builder.setSplitLayoutEnabledByUser(layoutParams.singleLine);
            builder.setVoiceInputKeyEnabled(layoutParams.multiLine);
            layoutSet = builder.build();
            setKeyboard(layoutSet.getKeyboard(elementId));
        }
    }

    @Override
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        super.setHardwareAcceleratedDrawingEnabled(enabled);
        previewContainer.setHardwareAcceleratedDrawingEnabled(enabled);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        // Pending messages are cleared first so that delayed work queued for the previous
        // keyboard, such as preview dismissals, does not run against its keys.
        handler.cancelAllMessages();
        super.setKeyboard(keyboard);
        // The negative padding offsets, with the vertical correction added, turn view touch
        // coordinates into keyboard coordinates.
        touchTolerance.setKeyboard(keyboard,
                -getPaddingLeft(), -getPaddingTop() + getVerticalCorrection());
        PointerTrackerManager trackers = pointerTrackers;
        if (trackers != null) {
            trackers.setKeyDetector(touchTolerance);
        }
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        keyPreviewController.setTypeface2(typeface);
        invalidate();
    }
}
