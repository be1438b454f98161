/*
 * Resets a RelativeLayout in one call: sets its background colour, removes every child and applies
 * the given visibility.
 */
package app.ui;

import android.widget.RelativeLayout;

public final class LayoutUtils {

  public static void resetLayout(RelativeLayout resultView, int color, int visibility) {
    resultView.setBackgroundColor(color);
    resultView.removeAllViews();
    resultView.setVisibility(visibility);
  }
}
