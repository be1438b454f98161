/*
 * Callback contract for a parent that receives next, error and complete signals from its
 * InnerQueuedObserver children and drains their queued values.
 */
package rx.observers;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerQueuedDrainer<T> {
    void drain();

    void innerError(InnerQueuedObserver<T> innerQueuedObserver, Throwable th);

    void innerNext(InnerQueuedObserver<T> innerQueuedObserver, T obj);

    void innerComplete(InnerQueuedObserver<T> innerQueuedObserver);
}
