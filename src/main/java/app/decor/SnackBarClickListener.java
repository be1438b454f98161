/*
 * Wraps a click listener so that a click first slides the snack bar down by its own height over
 * 200 ms while fading it to half opacity. The wrapped listener runs only when that animation ends.
 * The snack bar's isShowing flag is cleared right away, before the slide finishes.
 */
package app.decor;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.widget.EIPSnackBarView;

public class SnackBarClickListener implements View.OnClickListener {
  public final EIPSnackBarView snackBar;
  public final View.OnClickListener listener;

  public SnackBarClickListener(EIPSnackBarView snackBar, View.OnClickListener listener) {
    this.snackBar = snackBar;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // Deferred so the wrapped listener sees the click only after the slide-out.
    Runnable clickAction = new Runnable() {
      @Override
      public void run() {
        listener.onClick(v);
      }
    };
    Interpolator interpolator = EIPSnackBarView.INTERPOLATOR;
    // slide the snack bar away and run the click once the animation ends
    ViewPropertyAnimatorCompat animator = ViewCompat.animate(snackBar);
    animator.translationY(snackBar.getHeight());
    animator.setDuration(200L);
    animator.alpha(0.5F);
    animator.withEndAction(clickAction);
    snackBar.isShowing = false;
  }
}
