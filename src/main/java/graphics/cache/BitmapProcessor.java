/*
 * Contract for a step that turns a source bitmap into a processed bitmap.
 */
package graphics.cache;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmapSource);
}
