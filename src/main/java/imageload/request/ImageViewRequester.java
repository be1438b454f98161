/*
 * Loads into an ImageView and returns a Glide ImageViewTarget for that view.
 */
package imageload.request;

import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public interface ImageViewRequester {

  ImageViewTarget into(ImageView iv);

}
