/*
 * Concrete listener bound to a given SwipeDismissTouchListener through touchListener.super(). It
 * inherits that listener's dialog-dismissing end-of-animation behaviour.
 */
package app.swipe;

  public class DismissListener extends SwipeDismissTouchListener.BaseDismissListener {
    public final SwipeDismissTouchListener touchListener;

    public DismissListener(SwipeDismissTouchListener touchListener) {
      touchListener.super();
      this.touchListener = touchListener;
    }
  }
