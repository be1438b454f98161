/*
 * A Runnable that does nothing when run.
 */
package app.themes;

public class EmptyRunnable implements Runnable {

    public void run() {
    }

    public EmptyRunnable(GifShareTask.ExtractThemeTask extractThemeTask) {
    }
}
