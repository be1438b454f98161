/*
 * Callback through which a CameraLauncher hands over the images taken from a result intent.
 */
package app.camera;

import java.util.List;

import app.model.media.ImageItem;

public interface ImagesCallback {
    void onImages(List<ImageItem> images);
}
