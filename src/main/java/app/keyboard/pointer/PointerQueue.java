package app.keyboard.pointer;

import java.util.ArrayList;

/**
 * The pointers on a keyboard view; only the first size entries are live. Readers lock on
 * pointers.
 */
public class PointerQueue {
    public final ArrayList<Pointer> pointers = new ArrayList<>();
    public int size;

    public static class Pointer {
        public boolean dragging;
        public float downX;
        public float downY;

        /**
         * True while the finger slides over the keys, as in a swipe.
         */
        public boolean isDragging() {
            return dragging;
        }
    }
}
