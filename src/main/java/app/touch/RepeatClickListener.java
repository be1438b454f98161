/*
 * Touch listener that fires a click as soon as a view is pressed and keeps firing it while the
 * press lasts. ACTION_DOWN clicks at once and schedules repeatRunnable on the handler; each run
 * clicks again and reschedules itself. Up, cancel or outside clears pressedView. With
 * intervalMillis 400 and initialDelayMillis 100, clicks come at 0, 400, 500 and 600 ms and so on.
 */
package app.touch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatClickListener implements View.OnTouchListener {
    public final Handler handler = new Handler();

    public final long initialDelayMillis;
    public final long intervalMillis;
    public final View.OnClickListener clickListener;
    public View pressedView;

    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // pressedView is null once the press has ended, so a run that still fires then stops
            // the chain without clicking.
            if (pressedView != null) {
                handler.removeCallbacksAndMessages(pressedView);
                handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + initialDelayMillis);
                clickListener.onClick(pressedView);
            }
        }
    };

    public RepeatClickListener(long intervalMillis, long initialDelayMillis, View.OnClickListener clickListener) {
        // Negative delays are rejected before any field is set.
        if (intervalMillis < 0 || initialDelayMillis < 0) throw new IllegalArgumentException("negative interval");

        this.intervalMillis = intervalMillis;
        this.initialDelayMillis = initialDelayMillis;
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(repeatRunnable);
                handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + intervalMillis);
                pressedView = view;
                pressedView.setPressed(true);
                clickListener.onClick(view);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                handler.removeCallbacksAndMessages(pressedView);
                pressedView.setPressed(false);
                pressedView = null;
                return true;

            default:
                return false;
        }
    }
}
