// Stand-in for the Tenor Android SDK: an image load listener that reports to its owner only while the owner is alive.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class WeakRefContentLoaderTaskListener<CTX, T extends ImageView>
        implements IDrawableLoaderTaskListener<T, Drawable> {

    private final WeakReference<CTX> weakRef;

    public WeakRefContentLoaderTaskListener(CTX ref) {
        weakRef = new WeakReference<>(ref);
    }

    public abstract void success(CTX ref, T target, Drawable drawable);

    public abstract void failure(CTX ref, T target, Drawable errorDrawable);

    @Override
    public void success(T target, Drawable drawable) {
        CTX ref = weakRef.get();
        if (ref != null) {
            success(ref, target, drawable);
        }
    }

    @Override
    public void failure(T target, Drawable errorDrawable) {
        CTX ref = weakRef.get();
        if (ref != null) {
            failure(ref, target, errorDrawable);
        }
    }
}
