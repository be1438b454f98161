/*
 * Keeps a source bitmap, blur options and a context, and on applyTo blurs the bitmap at its own
 * size and shows the result in an ImageView.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.blurconfig.BlurOptions;

public class BlurredImageLoader {
    public BlurOptions opt;
    public Bitmap bitmap;
    public Context context;

    public BlurredImageLoader(Context context, Bitmap bitmap, BlurOptions blurOptions, boolean flag, PreferenceHolder preferenceHolder) {
        this.context = context;
        this.bitmap = bitmap;
        this.opt = blurOptions;
    }

    public void applyTo(ImageView imageView) {
        // Overwrites the shared options' size with the source's, so blurWithScale scales its
        // result back to the original dimensions.
        this.opt.width = this.bitmap.getWidth();
        this.opt.height = this.bitmap.getHeight();
        imageView.setImageDrawable(new BitmapDrawable(this.context.getResources(), BlurUtils.blurWithScale(imageView.getContext(), this.bitmap, this.opt)));
    }
}
