package app.diy.ui;

/**
 * Posted so the scroll to the first item runs after layout setup.
 */
public class ScrollToTopRunnable2 implements Runnable {
    public final SoundFragment fragment;

    public ScrollToTopRunnable2(SoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.scrollToPosition(0);
    }
}
