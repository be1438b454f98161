/*
 * Runnable that, when run, calls showEmptyState on the activity held by the GifListTask passed to
 * its constructor.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public class GifBackgroundsUpdater implements Runnable {
    public final EAppGifBackgroundsActivity.GifListTask owner;

    public GifBackgroundsUpdater(EAppGifBackgroundsActivity.GifListTask task) { owner = task; }

    @Override public void run() { owner.activity.showEmptyState(); }
}
