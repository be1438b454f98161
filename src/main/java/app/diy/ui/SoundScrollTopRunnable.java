/*
 * Scrolls the sound grid back to its first item; SoundFragment posts it after attaching the
 * adapter.
 */
package app.diy.ui;

public class SoundScrollTopRunnable implements Runnable {
    public final SoundFragment fragment;

    public SoundScrollTopRunnable(SoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(0);
    }
}
