// Stand-in for AOSP LatinIME: a main-thread handler of the input method service.
package com.android.inputmethod.latin.utils;

import android.os.Handler;
import android.os.Looper;

public class LeakGuardHandlerWrapper extends Handler {
    public LeakGuardHandlerWrapper() {
        super(Looper.getMainLooper());
    }
}
