// Stand-in for the Tenor Android SDK: loads a GIF into an ImageView with Glide and reports the outcome to the params' listener.
package com.tenor.android.core.loader.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;

public class GifLoader {

    public static <T extends ImageView> void loadGif(Context context, final GlideTaskParams<T> params) {
        RequestBuilder<GifDrawable> request = Glide.with(context).asGif().load(params.getPath());
        if (params.getPlaceholder() != null) {
            request = request.placeholder(params.getPlaceholder());
        }
        request.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                IDrawableLoaderTaskListener<T, Drawable> listener = params.getListener();
                if (listener != null) {
                    listener.failure(params.getTarget(), params.getPlaceholder());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                IDrawableLoaderTaskListener<T, Drawable> listener = params.getListener();
                if (listener != null) {
                    listener.success(params.getTarget(), resource);
                }
                return false;
            }
        }).into(params.getTarget());
    }
}
