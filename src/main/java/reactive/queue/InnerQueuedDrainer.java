package reactive.queue;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

/**
 * <p>Title: InnerQueuedDrainer</p>
 * <p>Description: Parent of {@link InnerQueuedSubscriber}s; receives their signals and drains the
 * queued values.</p>
 */
public interface InnerQueuedDrainer<T> {
  /**
   * Each callback names the inner subscriber that raised it, so the parent can tell its sources
   * apart.
   */
  void innerNext(InnerQueuedSubscriber<T> inner, T value);

  void innerComplete(InnerQueuedSubscriber<T> inner);

  void innerError(InnerQueuedSubscriber<T> inner, Throwable error);

  void drain();

}
