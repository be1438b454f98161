/*
 * Scrolls the falling list activity's recycler view back to its first item when run.
 */
package fallinglist;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp.EAppFallingListActivity;

public class FallingListRunnable implements Runnable {
    public final EAppFallingListActivity activity;

    public FallingListRunnable(EAppFallingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
