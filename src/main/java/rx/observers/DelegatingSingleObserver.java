/*
 * Single observer that keeps its upstream disposable in a shared AtomicReference and forwards
 * success and error to a downstream that is either a SingleObserver or a MaybeObserver. The
 * two-argument constructor fixes mode 2 for a maybe downstream. The three-argument one takes the
 * mode with a single downstream.
 */
package rx.observers;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingSingleObserver<T> implements SingleObserver<T> {
    // Modes 0 and 1 forward to a single observer, any other mode to a maybe observer.
    public final int mode;
    public final AtomicReference<Disposable> disposable;
    public final Object downstream;

    public DelegatingSingleObserver(AtomicReference atomicReference, MaybeObserver maybeObserver) {
        this.mode = 2;
        this.disposable = atomicReference;
        this.downstream = maybeObserver;
    }

    public DelegatingSingleObserver(AtomicReference atomicReference, SingleObserver singleObserver, int mode) {
        this.mode = mode;
        this.disposable = atomicReference;
        this.downstream = singleObserver;
    }

    @Override
    public void onSubscribe(Disposable disposableValue) {
        // replace sets the new disposable without disposing the old one; if the reference is
        // already disposed, the new one is disposed at once.
        DisposableHelper.replace(this.disposable, disposableValue);
    }

    @Override
    public void onSuccess(T t) {
        switch (this.mode) {
            case 0:
            case 1:
                ((SingleObserver) this.downstream).onSuccess(t);
                return;
            // Modes other than 0 and 1 need a MaybeObserver downstream, or the cast throws
            // ClassCastException.
            default:
                ((MaybeObserver) this.downstream).onSuccess(t);
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.mode) {
            case 0:
            case 1:
                ((SingleObserver) this.downstream).onError(th);
                return;
            default:
                ((MaybeObserver) this.downstream).onError(th);
                return;
        }
    }
}
