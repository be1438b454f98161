/*
 * When run, jumps the activity's recyclerView straight to the first item without animation, so
 * recyclerView must already be set on the activity.
 */
package app.background;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppGifBackgroundsActivity;

public class ScrollToTopRunnable implements Runnable {

    public final EAppGifBackgroundsActivity activity;

    public ScrollToTopRunnable(EAppGifBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
