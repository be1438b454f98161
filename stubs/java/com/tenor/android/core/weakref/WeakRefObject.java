// Stand-in for the Tenor Android SDK: an object that holds its subject through a weak reference.
package com.tenor.android.core.weakref;

import java.lang.ref.WeakReference;

public class WeakRefObject<T> {

    private final WeakReference<T> weakRef;

    public WeakRefObject(T subject) {
        weakRef = new WeakReference<>(subject);
    }

    public WeakReference<T> getWeakRef() {
        return weakRef;
    }

    public boolean hasRef() {
        return weakRef.get() != null;
    }
}
