/*
 * Runnable that, when run, calls showEmptyState on the activity held by the GifListTask passed to
 * its constructor.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

public class GifBackgroundsReloader implements Runnable {
    public final EAppGifBackgroundsActivity.GifListTask owner;

    public GifBackgroundsReloader(EAppGifBackgroundsActivity.GifListTask task) { owner = task; }

    @Override public void run() { owner.activity.showEmptyState(); }
}
