package keyboard;

import android.content.res.TypedArray;
import android.util.SparseArray;

import internal.DrawingProxy;
import internal.TimerHandler;

/**
 * The pointer trackers of one keyboard view, one per pointer id, with what they share: the
 * listener that gets the key actions, the view that draws them and the timers.
 */
public class PointerTrackerManager {
    public KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    public final TimerHandler timerHandler;
    public final DrawingProxy drawingProxy;
    private final SparseArray<PointerTracker> trackers = new SparseArray<>();
    private KeyDetector keyDetector;

    /**
     * Timeouts are the platform's long press timeout and fixed key repeat delays, so the view's
     * attributes are not read.
     */
    public PointerTrackerManager(TypedArray mainKeyboardViewAttr, TimerHandler timerHandler, DrawingProxy drawingProxy) {
        this.timerHandler = timerHandler;
        this.drawingProxy = drawingProxy;
    }

    public PointerTracker getPointerTracker(int id) {
        PointerTracker tracker = trackers.get(id);
        if (tracker == null) {
            tracker = new PointerTracker(id, this);
            tracker.setKeyDetector(keyDetector);
            trackers.put(id, tracker);
        }
        return tracker;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).setKeyDetector(keyDetector);
        }
    }

    public int getActivePointerTrackerCount() {
        int count = 0;
        for (int i = 0; i < trackers.size(); i++) {
            if (trackers.valueAt(i).isActive()) count++;
        }
        return count;
    }

    /**
     * Other fingers holding a key type it now, except on shift or the symbol key, which stay held
     * so they apply to the new key, and fingers in a popup.
     */
    void releaseAllPointersExcept(PointerTracker tracker, long eventTime) {
        for (int i = 0; i < trackers.size(); i++) {
            PointerTracker other = trackers.valueAt(i);
            Key key = other.getKey();
            if (other == tracker || key == null || key.isModifier() || other.isShowingMoreKeysPanel()) continue;
            other.onUpEvent(other.lastX, other.lastY, eventTime);
        }
    }

    /**
     * Drops every press without typing, as when the keyboard changes under the fingers.
     */
    public void cancelAllPointerTrackers() {
        for (int i = 0; i < trackers.size(); i++) {
            trackers.valueAt(i).onCancelEvent();
        }
    }
}
