// Stand-in for the Tenor Android SDK: a RecyclerView scroll listener that holds its owner through a weak reference.
package com.tenor.android.core.weakref;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class WeakRefOnScrollListener<CTX> extends RecyclerView.OnScrollListener {

    private final WeakReference<CTX> weakRef;

    public WeakRefOnScrollListener(CTX ref) {
        weakRef = new WeakReference<>(ref);
    }

    public WeakReference<CTX> getWeakRef() {
        return weakRef;
    }
}
