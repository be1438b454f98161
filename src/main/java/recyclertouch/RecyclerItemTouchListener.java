/*
 * Watches the list's touch events without consuming them. When the gesture detector recognises a
 * single tap over an item, the listener gets that item's view and adapter position.
 */
package recyclertouch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaAdapter;

/**
 * Reports single taps on a list's items, with the tapped view and its adapter position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final MediaAdapter.OnItemClickListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, MediaAdapter.OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes the detector's onTouchEvent return true for the
        // up event that ends a tap. That return value is what fires the click.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, the detector only sees events that land on a child
        // while a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves scrolling and the items' own touch handling alone, so
        // onTouchEvent here is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
