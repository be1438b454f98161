/*
 * View contract that receives the list of images a camera capture produced.
 */
package app.camera;

import java.util.List;

import app.adapter.BaseView;
import app.model.media.ImageItem;

public interface ImageListener extends BaseView {
    void onImagesReceived(List<ImageItem> images);
}
