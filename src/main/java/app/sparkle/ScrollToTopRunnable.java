/*
 * Scrolls the given activity's recyclerView straight to its first item each time it runs.
 */
package app.sparkle;

import com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp.EAppSparkleListActivity;

public class ScrollToTopRunnable implements Runnable {
    public final EAppSparkleListActivity activity;

    public ScrollToTopRunnable(EAppSparkleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.recyclerView.scrollToPosition(0);
    }
}
