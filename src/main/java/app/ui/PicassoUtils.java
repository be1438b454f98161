/*
 * Starts a Picasso request for a drawable resource; the third argument, named error, is set as the
 * placeholder, not as an error image.
 */
package app.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoUtils {

  public static RequestCreator loadResource(int holderBg, Picasso with, int error) {
    RequestCreator requestCreator = with.load(holderBg);
    requestCreator.placeholder(error);
    return requestCreator;
  }
}
