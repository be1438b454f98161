package app.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoUtils {

  /**
   * Builds a request for the drawable resource holderBg and passes error to the creator. The
   * request is returned unstarted, so the caller picks the target.
   */
  public static RequestCreator loadResource(int holderBg, Picasso with, int error) {
    RequestCreator requestCreator = with.d(Integer.valueOf(holderBg));
    requestCreator.d(error);
    return requestCreator;
  }
}
