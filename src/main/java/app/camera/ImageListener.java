package app.camera;

import java.util.List;

import app.adapter.ImageListenerBase;
import app.model.media.ImageItem;

/**
 * ImageResultHandler forwards each converted image list to this method.
 */
public interface ImageListener extends ImageListenerBase {
    void onImagesReceived(List<ImageItem> images);
}
