/*
 * Runnable that scrolls the activity's fonts recycler view back to its first item.
 */
package app.fonts;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;

public class ScrollToTopRunnable implements Runnable
    {

    public final EAppFontsActivity activity;

    public ScrollToTopRunnable(EAppFontsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fontsRecyclerView.scrollToPosition(0);
    }
}
