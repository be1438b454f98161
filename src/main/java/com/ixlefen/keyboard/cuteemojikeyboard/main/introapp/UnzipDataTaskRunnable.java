/*
 * When run, calls onCopyError on the activity held by the wrapped UnzipDataTask; the constructor
 * only stores that task.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

public class UnzipDataTaskRunnable implements Runnable
{

    public UnzipDataTaskRunnable(EAppCopyDataActivity.UnzipDataTask unzipDataTask) {
        target = unzipDataTask;
    }
    @Override
    public void run()
    {
        target.activity.onCopyError();
    }

    public final EAppCopyDataActivity.UnzipDataTask target;
}
