/*
 * Load callback for a keyboard tag tile: whether the thumbnail loads or fails, the tile's loading
 * bar is hidden, so the spinner stops either way.
 */
package app.gif.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import host.GifKeyboardHost;

public class TagLoadListener extends WeakRefContentLoaderTaskListener {

    public final TagViewHolder holder;

    public TagLoadListener(TagViewHolder holder, GifKeyboardHost host) {
        super(host);
        this.holder = holder;
    }

    @Override
    public void success(Object ref, ImageView target, Drawable drawable) {
        // GONE rather than INVISIBLE, so the hidden bar no longer takes layout space.
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void failure(Object ref, ImageView target, Drawable drawable) {
        holder.loadingBar.setVisibility(View.GONE);
    }
}
