/*
 * Image-load callback that forwards loaded images to the presenter's view, choosing showImages in
 * single-pick mode and showFilteredImages when config.multipleMode is set.
 */
package app.picker2;

import app.camera.ImagesCallback;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;

import java.util.List;

public class AlbumLoadCallback implements ImagesCallback {
    public final ImagePickerPresenter presenter;
    public final ImagePickerConfig config;

    public AlbumLoadCallback(ImagePickerPresenter presenter, ImagePickerConfig config) {
        this.presenter = presenter;
        this.config = config;
    }


    @Override
    public void onImages(List<ImageItem> images) {
        // There is no isViewAttached check here, so presenter.view must be an ImagePickerView when
        // images arrive.
        if (!config.multipleMode) {
            ((ImagePickerView) presenter.view).showImages(images);
        } else {
            ((ImagePickerView) presenter.view).showFilteredImages(images);
        }
    }
}
