package app.progress;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a NinePatchDrawable from a plain bitmap: the part inside the stretch insets stretches and
 * the border around it keeps its size.
 */
public class NinePatchBuilder {
    /** Marks a patch that is not a single flat colour. */
    private static final int NO_COLOR = 0x00000001;

    public final Resources resources;
    public final Bitmap bitmap;
    public int stretchX;
    public int stretchY;

    public NinePatchBuilder(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    /** Width in pixels of the fixed left and right borders. */
    public void setStretchX(int stretchX) {
        this.stretchX = stretchX;
    }

    /** Height in pixels of the fixed top and bottom borders. */
    public void setStretchY(int stretchY) {
        this.stretchY = stretchY;
    }

    public NinePatchDrawable build() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = Math.min(stretchX, width / 2);
        int top = Math.min(stretchY, height / 2);
        int[] xDivs = {left, Math.max(left + 1, width - left)};
        int[] yDivs = {top, Math.max(top + 1, height - top)};
        // Chunk layout: flag, div counts and colour count, two unused offsets, padding, one unused
        // offset, then the divs and one colour per patch.
        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors))
                .order(ByteOrder.nativeOrder());
        chunk.put((byte) 1);
        chunk.put((byte) xDivs.length);
        chunk.put((byte) yDivs.length);
        chunk.put((byte) colors);
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(0);
        chunk.putInt(0);
        for (int x : xDivs) {
            chunk.putInt(x);
        }
        for (int y : yDivs) {
            chunk.putInt(y);
        }
        for (int i = 0; i < colors; i++) {
            chunk.putInt(NO_COLOR);
        }
        return new NinePatchDrawable(resources, bitmap, chunk.array(), new Rect(), null);
    }
}
