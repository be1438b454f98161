// Stand-in for the Tenor Android SDK: told when an image load into a view succeeds or fails.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IDrawableLoaderTaskListener<T extends ImageView, D extends Drawable> {

    void success(T target, D drawable);

    void failure(T target, Drawable errorDrawable);
}
