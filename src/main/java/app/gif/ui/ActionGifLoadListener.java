/*
 * Image-load callback for action GIF items that hands the host to the weak-reference base listener
 * and reacts to neither a finished nor a failed load.
 */
package app.gif.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import host.GifHost;

public class ActionGifLoadListener extends WeakRefContentLoaderTaskListener {

    public ActionGifLoadListener(ActionGifViewHolder holder, GifHost host) {
        super(host);
    }

    @Override
    public void success(Object ref, ImageView target, Drawable drawable) {
    }

    @Override
    public void failure(Object ref, ImageView target, Drawable drawable) {
    }

}
