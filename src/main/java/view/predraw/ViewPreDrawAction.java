package view.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tenor.android.core.weakref.WeakRefObject;

/**
 * <p>Title: ViewPreDrawAction</p>
 * <p>Description: An action to take when the view is about to be drawn; the listener removes itself, so it'll
 * only be called once</p>
 *
 */
public abstract class ViewPreDrawAction<T extends View> extends WeakRefObject<T> implements ViewTreeObserver.OnPreDrawListener {

  /**
   * @param subject {@link View} to take action upon
   */
  public ViewPreDrawAction(T subject) {
    super(subject);
  }

  /**
   * @param view the related view
   * @return the result to give back from {@link #onPreDraw()}
   */
  public abstract boolean onViewReady(T view);

  @Override
  public boolean onPreDraw() {
    // The view may already be gone; returning false cancels this draw pass.
    if (!hasRef()) {
      return false;
    }
    ViewTreeObserver observer = getWeakRef().get().getViewTreeObserver();
    // Removing a listener from a dead observer throws, so that case cancels the pass instead.
    if (observer != null && observer.isAlive()) {
      // Removed before the callback so onViewReady runs at most once per registration.
      observer.removeOnPreDrawListener(this);
      return onViewReady(getWeakRef().get());
    } else {
      return false;
    }
  }

}
