package imageload.request;

import android.widget.ImageView;

import target.ImageViewTarget;

public interface ImageViewRequester {

  /**
   * Starts loading into the given view and returns the ImageViewTarget for it.
   */
  ImageViewTarget into(ImageView iv);

}
