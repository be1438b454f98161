package keyboard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.inputmethod.keyboard.MoreKeysPanel;

/**
 * Follows one finger on the keyboard and turns it into key actions: the key under the finger is
 * pressed on down, moves with the finger, and types on up. Delete repeats while held, and a long
 * press opens the key's popup of more keys, which then takes the finger's moves and release.
 */
public class PointerTracker {
    public static final int NOT_A_CODE = -1;
    public static final long LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static final long KEY_REPEAT_START_TIMEOUT = 400;
    public static final long KEY_REPEAT_INTERVAL = 50;

    public final int pointerId;
    public int lastX;
    public int lastY;

    private final PointerTrackerManager manager;
    private KeyDetector keyDetector;
    private Key currentKey;
    private int currentRepeatingKeyCode = NOT_A_CODE;
    private MoreKeysPanel moreKeysPanel;

    PointerTracker(int pointerId, PointerTrackerManager manager) {
        this.pointerId = pointerId;
        this.manager = manager;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
    }

    public Key getKey() {
        return currentKey;
    }

    public boolean isShowingMoreKeysPanel() {
        return moreKeysPanel != null;
    }

    boolean isActive() {
        return currentKey != null || moreKeysPanel != null;
    }

    /**
     * Moves are handed to the tracker of every pointer in the event; down, up and cancel go to the
     * tracker of the pointer that changed.
     */
    public void processMotionEvent(MotionEvent me, KeyDetector keyDetector) {
        final int action = me.getActionMasked();
        final long eventTime = me.getEventTime();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int index = 0; index < me.getPointerCount(); index++) {
                PointerTracker tracker = manager.getPointerTracker(me.getPointerId(index));
                tracker.onMoveEvent((int) me.getX(index), (int) me.getY(index), eventTime);
            }
            return;
        }
        final int index = me.getActionIndex();
        final int x = (int) me.getX(index);
        final int y = (int) me.getY(index);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDownEvent(x, y, eventTime, keyDetector);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUpEvent(x, y, eventTime);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancelEvent();
                break;
        }
    }

    void onDownEvent(int x, int y, long eventTime, KeyDetector keyDetector) {
        setKeyDetector(keyDetector);
        // A new finger types the keys other fingers are still holding, as when typing with two
        // thumbs.
        manager.releaseAllPointersExcept(this, eventTime);
        lastX = x;
        lastY = y;
        currentRepeatingKeyCode = NOT_A_CODE;
        currentKey = keyDetector.detectHitKey(x, y);
        if (currentKey == null) return;
        pressKey(currentKey);
        if (currentKey.isRepeatable()) {
            manager.timerHandler.startKeyRepeatTimer(this, 1, KEY_REPEAT_START_TIMEOUT);
        }
        if (currentKey.moreKeys != null) {
            manager.timerHandler.startLongPressTimer(this, LONG_PRESS_TIMEOUT);
        }
    }

    void onMoveEvent(int x, int y, long eventTime) {
        lastX = x;
        lastY = y;
        if (moreKeysPanel != null) {
            moreKeysPanel.onMoveEvent(moreKeysPanel.translateX(x), moreKeysPanel.translateY(y), pointerId, eventTime);
            return;
        }
        if (keyDetector == null) return;
        final Key oldKey = currentKey;
        final Key newKey = detectKeyWithHysteresis(x, y, oldKey);
        if (newKey == oldKey) return;
        // Sliding onto another key moves the press there; the old key types nothing.
        manager.timerHandler.cancelKeyTimersOf(this);
        if (oldKey != null) {
            manager.drawingProxy.onKeyReleased(oldKey, true);
            manager.listener.onReleaseKey(oldKey.code, true);
        }
        currentRepeatingKeyCode = NOT_A_CODE;
        currentKey = newKey;
        if (newKey != null) {
            pressKey(newKey);
            if (newKey.moreKeys != null) {
                manager.timerHandler.startLongPressTimer(this, LONG_PRESS_TIMEOUT);
            }
        }
    }

    void onUpEvent(int x, int y, long eventTime) {
        manager.timerHandler.cancelKeyTimersOf(this);
        if (moreKeysPanel != null) {
            // The popup types the key under the finger and closes itself.
            final MoreKeysPanel panel = moreKeysPanel;
            moreKeysPanel = null;
            currentKey = null;
            panel.onUpEvent(panel.translateX(x), panel.translateY(y), pointerId, eventTime);
            return;
        }
        final Key key = currentKey;
        currentKey = null;
        if (key == null) return;
        manager.drawingProxy.onKeyReleased(key, true);
        // A held delete that already repeated has typed; releasing it adds nothing.
        if (!(key.isRepeatable() && key.code == currentRepeatingKeyCode)) {
            if (key.outputText != null) {
                manager.listener.onTextInput(key.outputText);
            } else {
                manager.listener.onCodeInput(key.code, keyDetector.getTouchX(x), keyDetector.getTouchY(y), false);
            }
        }
        manager.listener.onReleaseKey(key.code, false);
        currentRepeatingKeyCode = NOT_A_CODE;
    }

    void onCancelEvent() {
        manager.timerHandler.cancelKeyTimersOf(this);
        if (moreKeysPanel != null) {
            moreKeysPanel.dismissMoreKeysPanel();
            moreKeysPanel = null;
        }
        if (currentKey != null) {
            manager.drawingProxy.onKeyReleased(currentKey, false);
            currentKey = null;
        }
        currentRepeatingKeyCode = NOT_A_CODE;
    }

    /**
     * Long press timer: opens the popup of the held key, which then picks the key under the
     * finger.
     */
    public void onLongPressed() {
        final Key key = currentKey;
        if (key == null || moreKeysPanel != null) return;
        final MoreKeysPanel panel = manager.drawingProxy.showMoreKeysKeyboard(key, this);
        if (panel == null) return;
        manager.timerHandler.cancelKeyTimersOf(this);
        manager.drawingProxy.onKeyReleased(key, false);
        moreKeysPanel = panel;
        panel.onMoveEvent(panel.translateX(lastX), panel.translateY(lastY), pointerId, SystemClock.uptimeMillis());
    }

    /**
     * Repeat timer: types the held key again and schedules the next repeat.
     */
    public void onKeyRepeat(int repeatCount) {
        final Key key = currentKey;
        if (key == null || !key.isRepeatable()) {
            currentRepeatingKeyCode = NOT_A_CODE;
            return;
        }
        currentRepeatingKeyCode = key.code;
        manager.timerHandler.startKeyRepeatTimer(this, repeatCount + 1, KEY_REPEAT_INTERVAL);
        manager.listener.onPressKey(key.code, repeatCount, true);
        manager.listener.onCodeInput(key.code, keyDetector.getTouchX(lastX), keyDetector.getTouchY(lastY), true);
    }

    private void pressKey(Key key) {
        manager.timerHandler.cancelDismissKeyPreview(key);
        manager.listener.onPressKey(key.code, 0, manager.getActivePointerTrackerCount() == 1);
        manager.drawingProxy.onKeyPressed(key, true);
    }

    /**
     * The finger keeps its key until it is farther from it than the hysteresis distance.
     */
    private Key detectKeyWithHysteresis(int x, int y, Key oldKey) {
        final Key hitKey = keyDetector.detectHitKey(x, y);
        if (oldKey != null && hitKey != oldKey) {
            int distance = oldKey.squaredDistanceToEdge(keyDetector.getTouchX(x), keyDetector.getTouchY(y));
            if (distance < keyDetector.getKeyHysteresisDistanceSquared(oldKey.isModifier())) {
                return oldKey;
            }
        }
        return hitKey;
    }
}
