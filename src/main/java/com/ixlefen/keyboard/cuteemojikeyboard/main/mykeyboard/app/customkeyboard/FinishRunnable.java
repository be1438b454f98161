/*
 * Wraps a call to finish on the given custom theme activity so it can be passed and run as a
 * Runnable.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard;

public class FinishRunnable implements Runnable {

    public final EAppCustomActivity activity;

    public FinishRunnable(EAppCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
