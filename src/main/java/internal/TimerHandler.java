package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import keyboard.Key;
import keyboard.PointerTracker;

/**
 * Timers of the keyboard on the main thread: key repeat (message 1, the tracker as obj and the
 * repeat count as arg1), long press (message 2, the tracker as obj) and delayed dismissal of a
 * key preview (message 6, the key as obj).
 */
public class TimerHandler extends Handler {
    public static final int MSG_REPEAT_KEY = 1;
    public static final int MSG_LONGPRESS_KEY = 2;
    public static final int MSG_DISMISS_KEY_PREVIEW = 6;

    private final DrawingProxy owner;

    /**
     * The two timeouts are for alternate-code keys and gesture typing, which these keyboards do
     * not have.
     */
    public TimerHandler(DrawingProxy owner, int ignoreAltCodeKeyTimeout, int gestureRecognitionUpdateTime) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REPEAT_KEY:
                ((PointerTracker) msg.obj).onKeyRepeat(msg.arg1);
                break;
            case MSG_LONGPRESS_KEY:
                ((PointerTracker) msg.obj).onLongPressed();
                break;
            case MSG_DISMISS_KEY_PREVIEW:
                owner.onKeyReleased((Key) msg.obj, false);
                break;
        }
    }

    public void startKeyRepeatTimer(PointerTracker tracker, int repeatCount, long delay) {
        sendMessageDelayed(obtainMessage(MSG_REPEAT_KEY, repeatCount, 0, tracker), delay);
    }

    public void startLongPressTimer(PointerTracker tracker, long delay) {
        sendMessageDelayed(obtainMessage(MSG_LONGPRESS_KEY, tracker), delay);
    }

    public void cancelKeyTimersOf(PointerTracker tracker) {
        removeMessages(MSG_REPEAT_KEY, tracker);
        removeMessages(MSG_LONGPRESS_KEY, tracker);
    }

    public void cancelLongPressTimers() {
        removeMessages(MSG_LONGPRESS_KEY);
    }

    /**
     * Called when a key is pressed again before its preview's delayed dismissal ran.
     */
    public void cancelDismissKeyPreview(Key key) {
        removeMessages(MSG_DISMISS_KEY_PREVIEW, key);
    }

    public void cancelAllMessages() {
        removeMessages(MSG_REPEAT_KEY);
        removeMessages(MSG_LONGPRESS_KEY);
        removeMessages(MSG_DISMISS_KEY_PREVIEW);
    }
}
