/*
 * Loader callback that only carries the presenter, whose mainHandler MediaQueryTask uses for
 * delivery.
 */
package app.picker2;

import app.callback2.LoaderCallback;

public class PresenterLoaderCallback implements LoaderCallback {
    public final ImagePickerPresenter presenter;

    public PresenterLoaderCallback(ImagePickerPresenter presenter) {
        this.presenter = presenter;
    }
}
