/*
 * Repeats a callback on the Twinkle's handler every delayMillis while twinkle.active stays true;
 * once it is false, the next run clears the handler and stops rescheduling.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.allview;

import android.os.Handler;
import android.util.Log;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class TwinkleRunnable implements Runnable {
    public final Twinkle twinkle;
    public final Function0<Unit> callback;
    public final long delayMillis;

    @Override
    public void run() {
        if (!this.twinkle.active) {
            this.twinkle.handler = null;
            return;
        }
        // A failing callback is only logged, so the loop keeps running.
        try {
            this.callback.invoke();
        } catch (Exception exception) {
            Log.d("Twinkle error", String.valueOf(exception.getLocalizedMessage()));
        }
        // Rescheduling goes through the current handler, so a null handler also ends the loop.
        Handler handler = this.twinkle.handler;
        if (handler != null) {
            handler.postDelayed(this, this.delayMillis);
        }
    }

    public TwinkleRunnable(Twinkle twinkle, Function0<Unit> callback, long delayMillis) {
        this.twinkle = twinkle;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }
}
