/*
 * Forwards camera images to the controller's view, which must implement ImageListener, otherwise
 * the cast in onImages throws ClassCastException.
 */
package app.camera;

import java.util.List;

import app.model.media.ImageItem;

public class ImageResultHandler implements ImagesCallback {
    public final CameraController controller;

    public ImageResultHandler(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onImages(List<ImageItem> images) {
        ((ImageListener) controller.view).onImagesReceived(images);
    }
}
