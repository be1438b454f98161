/*
 * Extends GestureBase with long-press and left/right flick gestures and a way to replay a saved
 * gesture state. reset normally starts a fresh gesture, but when the static skipNextGesture flag
 * is set it replays gestureState through handleGesture instead. handleGesture picks, in order, a
 * long press, a left flick, a right flick, or else restores the saved shift lock and mode. Each of
 * the three gesture paths clears the flags, drops any pending mode and unlocks the shift state
 * before notifying the listener.
 */
package app.keyboard.main;

import gesture.GestureBase;

public class SwipeGestureHandler extends GestureBase {

    public static boolean skipNextGesture = false;
    public final GestureState gestureState = new GestureState();
    public GestureListener gestureListener;
    public boolean longPressActive;
    public boolean flickLeftActive;
    public boolean flickRightActive;

    public SwipeGestureHandler(GestureListener listener) {
        super(listener);
        this.gestureListener = listener;
    }

    @Override
    public void reset(int x, int y) {
        // skipNextGesture is static, so one instance's replay request affects every instance; it
        // is cleared after the replay whatever handleGesture set.
        if (skipNextGesture) {
            handleGesture(x, y);
            skipNextGesture = false;
        } else {
            resetFlags();
            listener.onReset();
            active = true;
            altActive = false;
            pendingMode = -1;
            stateIndex = 0;
            listener.onUpdate(x, y);
        }
    }

    public void handleGesture(int x, int y) {
        GestureState state = gestureState;
        if (!(state.valid)) {
            skipNextGesture = true;
        } else {
            skipNextGesture = false;
        }

        if (state.longPressed) {
            triggerLongPress();
        } else if (state.flickLeft) {
            resetFlags();
            flickLeftActive = true;
            pendingMode = -1;
            wasLocked = lockState.isLocked();
            lockState.setLocked(false);
            ((GestureListener) listener).onFlickLeft();
        } else if (state.flickRight) {
            resetFlags();
            flickRightActive = true;
            pendingMode = -1;
            wasLocked = lockState.isLocked();
            lockState.setLocked(false);
            ((GestureListener) listener).onFlickRight();
        } else {
            wasLocked = state.shiftLocked;
            if (state.valid) {
                // skipNextGesture was just set false, so this reset takes the normal branch rather
                // than calling handleGesture again.
                reset(x, y);
                applyLocked(state.shiftLocked);
                if (!(state.shiftLocked))
                    applyMode(state.shiftMode);
            } else if (state.shiftMode == 1) {
                showSecondary();
            } else {
                showPrimary();
            }
        }
    }

    public void triggerLongPress() {
        resetFlags();
        longPressActive = true;
        pendingMode = -1;
        wasLocked = lockState.isLocked();
        lockState.setLocked(false);
        ((GestureListener) listener).onLongPress();
    }

    public void resetFlags() {
        active = false;
        longPressActive = false;
        flickLeftActive = false;
        flickRightActive = false;
    }

    public interface GestureListener extends GestureBase.Listener {
        public void onLongPress();

        public void onFlickLeft();

        public void onFlickRight();
    }

    public static class GestureState extends State {
        public boolean longPressed;
        public boolean flickLeft;
        public boolean flickRight;
    }
}
