package imageload.request;

import android.graphics.drawable.Drawable;

public interface DrawableRequester<I extends DrawableRequester<?>> {

  /**
   * Returns I, the implementing type, so load calls chain fluently.
   */
  I load(Drawable drawable);

}
