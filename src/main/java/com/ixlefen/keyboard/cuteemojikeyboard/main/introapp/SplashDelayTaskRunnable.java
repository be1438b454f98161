/*
 * When run, calls onCopyError on the activity held by the wrapped SplashDelayTask; the constructor
 * only stores that task.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

public class SplashDelayTaskRunnable implements Runnable
{

    public SplashDelayTaskRunnable(EAppCopyDataActivity.SplashDelayTask splashDelayTask) {
        target = splashDelayTask;
    }
    @Override
    public void run()
    {
        target.activity.onCopyError();
    }

    public final EAppCopyDataActivity.SplashDelayTask target;
}
