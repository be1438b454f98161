package keyboard;

import android.view.MotionEvent;

/**
 * For touch screens that cannot tell fingers apart: all touches go to the tracker of pointer 0,
 * events while two fingers are down are ignored, a second finger coming down releases the first
 * where it last was, and lifting one of two fingers presses at the remaining one.
 */
public class NonDistinctMultitouchHelper {
    private static final int MAIN_POINTER_TRACKER_ID = 0;

    private final PointerTrackerManager trackers;
    private int oldPointerCount = 1;

    public NonDistinctMultitouchHelper(PointerTrackerManager trackers) {
        this.trackers = trackers;
    }

    public void processMotionEvent(MotionEvent me, KeyDetector keyDetector) {
        final int pointerCount = me.getPointerCount();
        final int oldCount = oldPointerCount;
        oldPointerCount = pointerCount;
        final int action = me.getActionMasked();
        if (pointerCount > 1 && oldCount > 1 && action != MotionEvent.ACTION_POINTER_UP) return;

        final PointerTracker mainTracker = trackers.getPointerTracker(MAIN_POINTER_TRACKER_ID);
        final int index = me.getActionIndex();
        if (oldCount == 1 && pointerCount == 1) {
            if (me.getPointerId(index) == MAIN_POINTER_TRACKER_ID) {
                mainTracker.processMotionEvent(me, keyDetector);
            } else {
                inject(action, me.getX(index), me.getY(index), me, mainTracker, keyDetector);
            }
            return;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN && oldCount == 1) {
            inject(MotionEvent.ACTION_UP, mainTracker.lastX, mainTracker.lastY, me, mainTracker, keyDetector);
        } else if (action == MotionEvent.ACTION_POINTER_UP && pointerCount == 2) {
            oldPointerCount = 1;
            final int remaining = index == 0 ? 1 : 0;
            inject(MotionEvent.ACTION_DOWN, me.getX(remaining), me.getY(remaining), me, mainTracker, keyDetector);
        }
    }

    private static void inject(int action, float x, float y, MotionEvent original, PointerTracker tracker,
            KeyDetector keyDetector) {
        final MotionEvent me = MotionEvent.obtain(original.getDownTime(), original.getEventTime(), action, x, y,
                original.getMetaState());
        try {
            tracker.processMotionEvent(me, keyDetector);
        } finally {
            me.recycle();
        }
    }
}
