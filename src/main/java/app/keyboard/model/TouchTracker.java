package app.keyboard.model;

import app.keyboard.pointer.PointerQueue;

/**
 * Touch state of a keyboard view: the pointers currently down.
 */
public class TouchTracker {
    public final PointerQueue pointerQueue = new PointerQueue();
}
