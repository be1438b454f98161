/*
 * View contract for the picker; ImagesLoadedRunnable calls showImagesAndAlbums and then showEmpty
 * or setRefreshing(false), and ErrorRunnable calls showError.
 */
package app.picker2;

import app.adapter.BaseView;
import app.model.media.ImageItem;
import app.model.media.StickerCategory;

import java.util.List;

public interface ImagePickerView extends BaseView {
    void showImagesAndAlbums(List<ImageItem> images, List<StickerCategory> albums);

    void showImages(List<ImageItem> images);

    void showFilteredImages(List<ImageItem> images);

    void showError(Throwable e);

    void showEmpty();

    void setRefreshing(boolean refreshing);

}
