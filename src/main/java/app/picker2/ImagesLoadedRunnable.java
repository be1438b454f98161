/*
 * Main-thread task that hands MediaQueryTask's results to an attached view, then either reports
 * empty or stops the refresh indicator.
 */
package app.picker2;

import java.util.List;

public class ImagesLoadedRunnable implements Runnable {
    public final PresenterLoaderCallback presenter;
    public final List images;
    public final List albums;

    public ImagesLoadedRunnable(PresenterLoaderCallback presenter, List images, List albums) {
        this.presenter = presenter;
        this.images = images;
        this.albums = albums;
    }

    public void run() {

        if (presenter.presenter.isViewAttached()) {
            ((ImagePickerView) presenter.presenter.view).showImagesAndAlbums(this.images, this.albums);

            // Emptiness is judged on albums when grouping produced them and on images when albums
            // is null, e.g. null albums with no images leads to showEmpty.
            if ((this.albums == null ? this.images : this.albums).isEmpty()) {
                ((ImagePickerView) presenter.presenter.view).showEmpty();
            } else {
                ((ImagePickerView) presenter.presenter.view).setRefreshing(false);
            }
        }
    }
}
