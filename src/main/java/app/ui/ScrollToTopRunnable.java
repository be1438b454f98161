/*
 * Wraps, as a Runnable, a jump of the activity's recycler view to its first item, so the scroll
 * happens whenever the Runnable is run.
 */
package app.ui;

import com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp.EAppAnimationListActivity;

public class ScrollToTopRunnable implements Runnable {

    public final EAppAnimationListActivity activity;

    public ScrollToTopRunnable(EAppAnimationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
