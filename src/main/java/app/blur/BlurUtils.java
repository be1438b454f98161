/*
 * Blurs bitmaps for display. blurWithScale shrinks and tints the source into a new ARGB_8888
 * bitmap, blurs that small copy in place, and scales it back to the requested size. The blur first
 * uses the RenderScript intrinsic in blurRenderScript. If that throws an RSRuntimeException, the
 * pure-Java stackBlur blurs the same bitmap instead. Both blur paths write into the bitmap they
 * are given, so blurWithScale owns the intermediate bitmap and recycles it when it rescales.
 */
package app.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.blurconfig.BlurOptions;

public class BlurUtils {
    /**
     * Returns a new bitmap of blurOptions.width by blurOptions.height, or null. The input bitmap
     * is only read, through drawBitmap.
     */
    public static Bitmap blurWithScale(Context context, Bitmap bitmap, BlurOptions blurOptions) {
        boolean hasZeroSide = false;
        int scale = blurOptions.scale;
        // Integer division sets the working size: width 1080 and height 1920 with scale 4 give 270
        // by 480. A side that rounds down to 0, such as height 3 with scale 4, makes the loop
        // below flag it, and the method returns null before creating a bitmap.
        int scaledWidth = blurOptions.width / scale;
        int scaledHeight = blurOptions.height / scale;
        int[] sizes = {scaledWidth, scaledHeight};
        int k = 0;
        while (true) {
            if (k < 2) {
                if (sizes[k] == 0) {
                    hasZeroSide = true;
                    break;
                }
                k++;
            } else {
                break;
            }
        }
        if (hasZeroSide) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Scaling the canvas by 1/scale makes the full-size source draw into the smaller bitmap,
        // so the source is shrunk rather than cropped. FILTER_BITMAP_FLAG smooths that
        // downsampling.
        canvas.scale(1.0f / blurOptions.scale, 1.0f / blurOptions.scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP paints blurOptions.color only where the source has coverage and keeps the
        // source alpha. A fully transparent color leaves the pixels unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(blurOptions.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // blurRenderScript writes into createBitmap itself, so its return value is not kept.
        // setRadius rejects radii above 25 with an RSIllegalArgumentException, which is a subclass
        // of RSRuntimeException, so such radii fall through to stackBlur.
        try {
            blurRenderScript(context, createBitmap, blurOptions.radius);
        } catch (RSRuntimeException e) {
            // Passing true makes stackBlur blur createBitmap in place instead of copying it.
            createBitmap = stackBlur(createBitmap, blurOptions.radius, true);
        }
        // With scale 1 the working bitmap already has the requested size, so it is returned
        // without rescaling or recycling.
        if (blurOptions.scale == 1) {
            return createBitmap;
        }
        // Scales back up with filtering. The small intermediate is recycled at once because only
        // the enlarged copy leaves this method.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, blurOptions.width, blurOptions.height, true);
        createBitmap.recycle();
        return createScaledBitmap;
    }

    /**
     * Copies the blurred result back into bitmap and returns that same object. The output
     * allocation reuses the input's type, so both match in size and element. The intrinsic is
     * created for U8_4, the four-byte layout of the ARGB_8888 bitmaps that blurWithScale passes
     * in.
     */
    @TargetApi(18)
    public static Bitmap blurRenderScript(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            // Release whatever was created, also when a step failed.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }

    /**
     * Applies a triangular kernel 2*radius+1 wide, first across rows and then down columns.
     * Running sums keep the cost per pixel constant whatever the radius. With canReuseInBitmap
     * false it works on a mutable copy and leaves the input untouched. A radius below 1 returns
     * null.
     */
    public static Bitmap stackBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap copy = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int div = (radius * 2) + 1;
        // Per-channel results of the horizontal pass, one entry per pixel, which the vertical pass
        // reads. Alpha is not carried here.
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Caches the clamped look-ahead positions. They are filled only for the first row (y == 0)
        // or the first column (x == 0) and then reused for every later row or column, which is why
        // the array is sized to the longer side.
        int[] edges = new int[Math.max(width, height)];
        int halfDiv = (div + 1) >> 1;
        // divSum is the total kernel weight, (radius+1) squared: for radius 2 the weights
        // 1,2,3,2,1 add up to 9. divTable maps any weighted sum, which is at most 255*divSum, to
        // its average, so divTable[9*200] is 200.
        int divSum = halfDiv * halfDiv;
        int[] divTable = new int[256 * divSum];
        for (int k = 0; k < divTable.length; k++) {
            divTable[k] = k / divSum;
        }
        // Ring of div RGB entries for the pixels currently in the window. stackPointer marks the
        // centre entry.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int rowIndex = 0;
        int rowOffset = 0;
        // Horizontal pass: fills the per-channel arrays.
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window for x = 0. Positions left of the row repeat pixel 0, and positions
            // past the end repeat the last pixel. The centre and the left half go into the
            // out-sums, the right half into the in-sums.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[rowIndex + Math.min(maxX, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                int weight = radiusPlusOne - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the average for x, then slides one pixel right. Subtracting outSum
            // lowers every left weight by one, and the oldest entry leaves the out-sum. The new
            // right-edge pixel takes that slot and joins the in-sum. Adding inSum raises the right
            // weights, and the new centre moves from the in-sums to the out-sums.
            for (int x = 0; x < width; x++) {
                reds[rowIndex] = divTable[redSum];
                greens[rowIndex] = divTable[greenSum];
                blues[rowIndex] = divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                // The slot radius places behind the centre is the oldest entry and is reused for
                // the incoming pixel. Adding div keeps the modulo operand non-negative.
                int[] entry = stack[((stackPointer - radius) + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    // Look-ahead clamps to maxX. In a 10-pixel row with radius 3, x+4 is read up
                    // to x = 5, and column 9 is read from then on.
                    edges[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + edges[x]];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer % div];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                rowIndex++;
            }
            rowOffset += width;
        }
        // Vertical pass: writes the blurred colours back, keeping alpha.
        for (int x = 0; x < width; x++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // offset starts radius rows above the image. Math.max(0, offset) clamps those rows to
            // row 0.
            int offset = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(k);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // offset stops advancing once k reaches maxY, so window positions below a short
                // image reread the last row.
                if (k < maxY) {
                    offset += width;
                }
            }
            int stackPointer = radius;
            int pixelIndex = x;
            for (int y = 0; y < height; y++) {
                // Each divTable value is at most 255, so every shifted channel stays inside its
                // own byte.
                pixels[pixelIndex] = (pixels[pixelIndex] & 0xff000000) | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - radius) + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // Stores row times width for the clamped look-ahead row, so reading it only
                    // needs x added.
                    edges[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int source = x + edges[y];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];
                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];
                pixelIndex += width;
            }
        }
        // When canReuseInBitmap is true, copy is the caller's bitmap itself.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
