/*
 * Main-thread task posted by MediaQueryTask when the media query returns no cursor; it shows the
 * error only while the presenter's view is still attached.
 */
package app.picker2;

public class ErrorRunnable implements Runnable {
    public final PresenterLoaderCallback presenter;
    public final Throwable error;

    public ErrorRunnable(PresenterLoaderCallback presenter, Throwable error) {
        this.presenter = presenter;
        this.error = error;
    }

    @Override
    public void run() {
        if (presenter.presenter.isViewAttached()) {
            ((ImagePickerView) presenter.presenter.view).showError(error);
        }
    }
}
