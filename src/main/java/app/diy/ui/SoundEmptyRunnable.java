/*
 * Runs showEmptyState on the SoundFragment behind a SoundLoadTask, so background parsing can post
 * the empty view to the UI thread.
 */
package app.diy.ui;

public class SoundEmptyRunnable implements Runnable {
    public final SoundFragment.SoundLoadTask parser;

    public SoundEmptyRunnable(SoundFragment.SoundLoadTask parser) {
        this.parser = parser;
    }

    @Override
    public void run() {

        parser.fragment.showEmptyState();
    }

}
