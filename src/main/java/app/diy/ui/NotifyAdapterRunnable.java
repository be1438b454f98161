/*
 * Tells the static BackgroundFragment.adapter that all its data changed; BackgroundLoadTask runs
 * it after publishing new groups.
 */
package app.diy.ui;

public class NotifyAdapterRunnable implements Runnable {
    public NotifyAdapterRunnable(BackgroundFragment.BackgroundLoadTask backgroundLoadTask) {
    }

    @Override
    public void run() {
        BackgroundFragment.adapter.notifyDataSetChanged();
    }
}
