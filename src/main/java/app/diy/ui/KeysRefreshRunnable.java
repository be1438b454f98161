/*
 * Refreshes a KeysFragment's ThemeAdapter once a KeysLoadTask ends, but only when at least one
 * category group and name were filled. Any exception is ignored.
 */
package app.diy.ui;

public class KeysRefreshRunnable implements Runnable {
    public final KeysFragment.KeysLoadTask task;

    public KeysRefreshRunnable(KeysFragment.KeysLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.owner.categoryKeys.size() >= 1 && task.owner.categoryNames.size() >= 1) {
                task.owner.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
