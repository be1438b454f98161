/*
 * Task that scrolls the category-themes activity's themeRecycler back to position 0. The field is
 * read only when the task runs.
 */
package app.mainscreen.listeners;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeCategoryThemesActivity;

public class ScrollToTopRunnable implements Runnable {
    public final SeeCategoryThemesActivity activity;

    public ScrollToTopRunnable(SeeCategoryThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.themeRecycler.scrollToPosition(0);
    }
}
