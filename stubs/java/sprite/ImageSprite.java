// Stand-in for AndEngine's Sprite (not on Maven Central): draws its region's bitmap at its size.
package sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.ui.shape.Box;

import region.ImageRegion;
import render.BufferManager;
import render.RenderState;

public class ImageSprite extends Sprite {
    public final ImageRegion region;
    public final RectF bounds = new RectF();

    /**
     * The buffer manager is ignored in this stub. AndEngine's Sprite builds its vertex buffer
     * object from it.
     */
    public ImageSprite(float x, float y, ImageRegion region, BufferManager bufferManager) {
        super(x, y, region.getWidth(), region.getHeight());
        this.region = region;
    }

    @Override
    public void onDraw(RenderState renderState, Box camera) {
        Bitmap bitmap = region.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bounds.set(0f, 0f, width * scaleX, height * scaleY);
            renderState.canvas.drawBitmap(bitmap, null, bounds, renderState.paint);
        }
    }
}
