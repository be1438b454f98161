/*
 * Reposts itself on the given handler every 500 ms. On each pass while KeyboardService.inputActive
 * is false, it calls the main activity's checkKeyboardState().
 */
package app.mainscreen.listeners;

import android.os.Handler;

import app.keyboard.main.KeyboardService;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

/** Polls until the keyboard service reports active input, then stops polling. */
public class RepeatingTaskRunnable implements Runnable {

    public final EAppMainActivity activity;
    public final Handler handler;

    public RepeatingTaskRunnable(EAppMainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A throw from checkKeyboardState skips the repost, so polling also stops in that case.
        try {
            if (!KeyboardService.inputActive) {
                this.activity.checkKeyboardState();
                this.handler.postDelayed(this, 500L);
                return;
            }
            // Reached only once inputActive is true. No new post is made, and removeCallbacks
            // clears any other pending copy of this runnable.
            this.handler.removeCallbacks(this);
        } catch (Throwable e) {
        }
    }

}
