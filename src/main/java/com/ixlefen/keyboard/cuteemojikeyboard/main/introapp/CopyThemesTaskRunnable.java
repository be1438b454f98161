/*
 * When run, calls onCopyError on the activity held by the wrapped CopyThemesTask; the constructor
 * only stores that task.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

public class CopyThemesTaskRunnable implements Runnable
{

    public CopyThemesTaskRunnable(EAppCopyDataActivity.CopyThemesTask copyThemesTask) {
        target = copyThemesTask;
    }
    @Override
    public void run()
    {
        target.activity.onCopyError();
    }

    public final EAppCopyDataActivity.CopyThemesTask target;
}
