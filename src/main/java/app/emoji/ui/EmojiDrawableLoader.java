/*
 * Loads an emoji's drawable off the UI thread and puts it into an ImageView. The constructor keeps
 * only weak references to the view and its context. doInBackground resolves the first emoji
 * through that context. onPostExecute sets the result only when the task was not cancelled, the
 * drawable is non-null and the view is still reachable.
 */
package app.emoji.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.lang.ref.WeakReference;

public final class EmojiDrawableLoader extends AsyncTask<EAppEEmoji, Void, Drawable> {
    /**
     * Weak references let the view and context be collected while a load is pending, so either may
     * read back as null later.
     */
    public final WeakReference<ImageView> imageViewRef;
    public final WeakReference<Context> contextRef;

    @SuppressWarnings("deprecation")
    public EmojiDrawableLoader(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
        contextRef = new WeakReference<>(imageView.getContext());
    }

    @Override
    public Drawable doInBackground(EAppEEmoji... emoji) {
        Drawable draw = null;
        Context context = contextRef.get();
        if (context != null && !isCancelled()) {
            // Precondition: execute must get at least one emoji, and only the first is used.
            draw = emoji[0].getDrawable(context);
        }
        return draw;
    }

    @Override
    public void onPostExecute(Drawable result) {
        // check first if this task was not cancelled
        if (isCancelled() || result == null) {
            return;
        }

        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(result);
        }
    }
}
