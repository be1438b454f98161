// Stand-in for the Tenor Android SDK: what to load (a URL or path) into which ImageView, with a placeholder and a listener.
package com.tenor.android.core.loader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideTaskParams<T extends ImageView> {

    private final T target;
    private final String path;
    private Drawable placeholder;
    private IDrawableLoaderTaskListener<T, Drawable> listener;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    /**
     * Uses a colour given as "#RRGGBB" or "#AARRGGBB" as the placeholder; an empty or malformed
     * value leaves no placeholder.
     */
    public GlideTaskParams<T> setPlaceholder(String colorHex) {
        try {
            placeholder = new ColorDrawable(Color.parseColor(colorHex));
        } catch (RuntimeException e) {
            placeholder = null;
        }
        return this;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public GlideTaskParams<T> setListener(IDrawableLoaderTaskListener<T, Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public IDrawableLoaderTaskListener<T, Drawable> getListener() {
        return listener;
    }
}
