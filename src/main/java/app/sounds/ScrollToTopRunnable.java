/*
 * Scrolls the activity's sound list back to its first row when run, by calling scrollToPosition(0)
 * on its recycler view.
 */
package app.sounds;

import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;

public class ScrollToTopRunnable implements Runnable {
    public final EAppSoundListActivity activity;

    public ScrollToTopRunnable(EAppSoundListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
