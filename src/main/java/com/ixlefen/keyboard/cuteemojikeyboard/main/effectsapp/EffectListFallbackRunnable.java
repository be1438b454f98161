/*
 * Posted by EffectListLoadTask to the UI thread when the response is null and the list is empty,
 * to show the activity's error view.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp;

public class EffectListFallbackRunnable implements Runnable {
    public final EAppEffectListActivity.EffectListLoadTask task;

    public EffectListFallbackRunnable(EAppEffectListActivity.EffectListLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.host.showErrorView();
    }
}
