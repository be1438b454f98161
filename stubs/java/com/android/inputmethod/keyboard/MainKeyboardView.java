// Stand-in for AOSP LatinIME: the main keyboard view, turning touches into key actions through pointer trackers.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import internal.DrawingProxy;
import internal.TimerHandler;
import keyboard.Key;
import keyboard.KeyDetector;
import keyboard.Keyboard;
import keyboard.KeyboardActionListener;
import keyboard.KeyboardView;
import keyboard.NonDistinctMultitouchHelper;
import keyboard.PointerTracker;
import keyboard.PointerTrackerManager;

/**
 * Subclasses show the key previews and the long-press popups; this class tracks the fingers,
 * presses and releases keys and sends their codes to the keyboard action listener.
 */
public abstract class MainKeyboardView extends KeyboardView implements DrawingProxy, MoreKeysPanel.Controller {
    /** Fingers sliding off a key keep it for this many dp past its edge. */
    private static final float KEY_HYSTERESIS_DISTANCE_DP = 8f;

    public final TimerHandler timerHandler;
    public final KeyDetector keyDetector;
    public final PointerTrackerManager pointerTrackers;
    public final NonDistinctMultitouchHelper nonDistinctMultitouchHelper;
    private final GestureTrailsDrawingPreview gestureTrailsDrawingPreview = new GestureTrailsDrawingPreview();
    private KeyboardActionListener keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;

    public MainKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        timerHandler = new TimerHandler(this, 0, 0);
        float hysteresis = KEY_HYSTERESIS_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        keyDetector = new KeyDetector(hysteresis, 0f);
        pointerTrackers = new PointerTrackerManager(null, timerHandler, this);
        nonDistinctMultitouchHelper = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)
                ? null : new NonDistinctMultitouchHelper(pointerTrackers);
    }

    public abstract void showKeyPreview(Key key);

    /** Dismisses the key's preview after a short delay, or with an animation. */
    public abstract void dismissKeyPreview(Key key);

    public abstract void dismissKeyPreviewWithoutDelay(Key key);

    public abstract void dismissMoreKeysPanel();

    public abstract boolean isShowingMoreKeysPanel();

    @Override
    public void setKeyboard(Keyboard keyboard) {
        // Fingers keep the keys they hold, so a keyboard switched by a press (shift) still gets
        // that key's release.
        timerHandler.cancelLongPressTimers();
        super.setKeyboard(keyboard);
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop() + getVerticalCorrection());
        pointerTrackers.setKeyDetector(keyDetector);
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        keyboardActionListener = listener;
        pointerTrackers.listener = listener;
    }

    public KeyboardActionListener getKeyboardActionListener() {
        return keyboardActionListener;
    }

    public GestureTrailsDrawingPreview getGestureTrailsDrawingPreview() {
        return gestureTrailsDrawingPreview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (getKeyboard() == null) return false;
        if (nonDistinctMultitouchHelper != null) {
            if (me.getPointerCount() > 1 && timerHandler.hasMessages(TimerHandler.MSG_REPEAT_KEY)) {
                timerHandler.removeMessages(TimerHandler.MSG_REPEAT_KEY);
            }
            nonDistinctMultitouchHelper.processMotionEvent(me, keyDetector);
            return true;
        }
        PointerTracker tracker = pointerTrackers.getPointerTracker(me.getPointerId(me.getActionIndex()));
        tracker.processMotionEvent(me, keyDetector);
        return true;
    }

    @Override
    public void onKeyPressed(Key key, boolean withPreview) {
        key.pressed = true;
        invalidateKey(key);
        if (withPreview && !key.noKeyPreview()) {
            showKeyPreview(key);
        }
    }

    @Override
    public void onKeyReleased(Key key, boolean withAnimation) {
        key.pressed = false;
        invalidateKey(key);
        if (key.noKeyPreview()) return;
        if (withAnimation) {
            dismissKeyPreview(key);
        } else {
            dismissKeyPreviewWithoutDelay(key);
        }
    }

    @Override
    public void invalidateKey(Key key) {
        invalidate();
    }

    @Override
    public void onDismissMoreKeysPanel() {
        invalidate();
    }

    @Override
    public void startWhileTypingAnimation(int fadeInOrOut) {
    }

    @Override
    public void showSlidingKeyInputPreview(PointerTracker tracker) {
    }

    @Override
    public void dismissSlidingKeyInputPreview() {
    }

    @Override
    public void showGestureTrail(PointerTracker tracker, boolean showsFloatingPreviewText) {
    }

    @Override
    public void onDetachedFromWindow() {
        timerHandler.cancelAllMessages();
        pointerTrackers.cancelAllPointerTrackers();
        super.onDetachedFromWindow();
    }

    /**
     * Holds the colour of gesture-typing trails. Gesture typing is not part of this keyboard, so
     * no trail is drawn with it.
     */
    public static class GestureTrailsDrawingPreview {
        public final GestureTrailDrawingParams trailParams = new GestureTrailDrawingParams();
    }

    public static class GestureTrailDrawingParams {
        public int trailColor;
    }
}
