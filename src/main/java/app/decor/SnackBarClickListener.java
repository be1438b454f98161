package app.decor;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.c0_2;
import androidx.core.view.j0_2;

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
    // The wrapped listener receives the clicked view, not the snack bar.
    Runnable clickAction = new Runnable() {
      @Override
      public void run() {
        listener.onClick(v);
      }
    };
    Interpolator interpolator = EIPSnackBarView.INTERPOLATOR;
    // slide the snack bar away and run the click once the animation ends
    j0_2 animator = c0_2.b(snackBar);
    animator.g(snackBar.getHeight());
    animator.c(200L);
    animator.a(0.5F);
    View animatedView = animator.a.get();
    // When this is null, no end action is set and the wrapped click never runs.
    if (animatedView != null) {
      j0_2.b_2.a(animatedView.animate(), clickAction);
    }
    // Cleared at once, before the animation finishes.
    snackBar.isShowing = false;
  }
}
