package app.swipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a button: the view shrinks a little while touched and springs back on
 * release. The touch is not consumed, so clicks still reach the view.
 */
public class TouchFeedbackListener implements View.OnTouchListener {
  public static final float PRESSED_SCALE = 0.95f;
  public static final long DURATION = 100;

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        break;
      default:
        break;
    }
    return false;
  }
}
