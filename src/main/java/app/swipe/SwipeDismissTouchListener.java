/*
 * Lets a view be dragged sideways and, when it is released far enough, slid off screen so its
 * dialog is dismissed. onTouch follows one gesture from ACTION_DOWN through MOVE to UP, CANCEL or
 * OUTSIDE. It moves the view with animateTo, relative to the x the view had at the down event. On
 * a dismissable listener, a release past 150 pixels animates the view out by its full width and
 * fades it. BaseDismissListener then dismisses the callback's dialog when that animation ends.
 */
package app.swipe;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.dialog.DialogCallback;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public class SwipeDismissTouchListener implements View.OnTouchListener {
  public float deltaX = 0;
  public float deltaY = 0;
  public float startX;
  public View view;
  public boolean swiping;
  public float downX;
  public float downY;
  public boolean dismissable;
  public boolean handled = false;
  public DismissCallback callback;

  public SwipeDismissTouchListener(View view, boolean dismissable, DismissCallback callback) {
    this.view = view;
    this.dismissable = dismissable;
    this.callback = callback;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A null view falls back to the touched view on the first down event.
        if (view == null) {
          view = v;
        }
        swiping = true;
        downX = event.getRawX();
        downY = event.getRawY();
        startX = this.view.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!swiping) {
          break;
        }
        this.deltaX = event.getRawX() - downX;
        this.deltaY = event.getRawY() - downY;
        // Mostly vertical moves, and moves with no horizontal offset, leave the view where it is
        // and keep handled unchanged.
        if ((Math.abs(deltaY) > 0 && Math.abs(deltaY) > Math.abs(deltaX))
            || Math.abs(deltaX) <= 0) {
          break;
        }
        animateTo(deltaX, 0, false, null);
        handled = true;
        break;
      case MotionEvent.ACTION_CANCEL:
        swiping = false;
        handled = false;
        this.deltaX = 0;
        this.deltaY = 0;
        animateTo(0, 100, false, null);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        swiping = false;
        handled = false;
        // Example: a deltaX of 200 on a 300-wide view animates it to startX + 300 and fades it
        // out. A deltaX of -100 springs it back to startX.
        if (dismissable && Math.abs(deltaX) > 150) {
          animateTo(
              deltaX > 0 ? view.getWidth() : -view.getWidth(), 100, true, new DismissListener(this));
        } else {
          animateTo(0, 100, false, null);
        }
        break;
    }
    // True only after a horizontal drag move has been applied since the last release or cancel, so
    // those moves are consumed.
    return handled;
  }

  public final void animateTo(float x, int duration, boolean opacity, BaseDismissListener listener) {
    float newX = this.startX + x;
    // setListener replaces any earlier listener, so passing null clears a pending dismiss
    // listener.
    ViewPropertyAnimator anim = view.animate().x(newX).setDuration(duration).setListener(listener);
    if (opacity) anim.alpha(0);
    anim.start();
  }

  public abstract class BaseDismissListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (callback != null) {
        // callback must be a DialogCallback, otherwise the cast throws.
        CFAlertDialog.dismissNow(((DialogCallback) callback).dialog);
      }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
  }

  public interface DismissCallback {

  }
}
