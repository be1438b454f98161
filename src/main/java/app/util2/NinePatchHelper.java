/*
 * Turns a bitmap into a NinePatchDrawable. A bitmap that already carries a compiled nine-patch
 * chunk keeps it, with padding read from fixed offsets in the chunk and layout bounds fetched by
 * reflection. Otherwise the raw markers are read from the top row and left column, the one-pixel
 * border is cropped off, and a fresh chunk listing the stretch ranges is serialized in native byte
 * order. Ranges found in the scan are held in PatchRange objects and printed to standard output.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class NinePatchHelper {

    /**
     * Returns a drawable from either path; in the scanned path padding and layout bounds stay
     * empty and srcName is not passed on.
     */
    public static NinePatchDrawable createNinePatch(Resources res, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null) {
            Rect padding = new Rect(0, 0, 0, 0);
            // Native byte order matches the in-memory chunk the platform produces.
            ByteBuffer chunkBuf = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
            // Skip the four header bytes and the two div offsets to reach the padding
            chunkBuf.get();
            chunkBuf.get();
            chunkBuf.get();
            chunkBuf.get();
            chunkBuf.getInt();
            chunkBuf.getInt();
            // After the four bytes and two ints skipped above, padding sits at bytes 12 to 27 as
            // four ints in left, right, top, bottom order.
            padding.left = chunkBuf.getInt();
            padding.right = chunkBuf.getInt();
            padding.top = chunkBuf.getInt();
            padding.bottom = chunkBuf.getInt();
            Rect layoutBounds = new Rect(0, 0, 0, 0);
            // Layout bounds and the matching constructor are only reachable through reflection
            try {
                // Called reflectively; when the method is absent the bounds stay empty, and a
                // non-null result is read as left, top, right, bottom.
                int[] bounds = (int[]) bitmap.getClass().getMethod("getLayoutBounds").invoke(bitmap);
                if (bounds != null) {
                    layoutBounds.set(bounds[0], bounds[1], bounds[2], bounds[3]);
                }
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Prefers the six-argument constructor that accepts layout bounds; if it is
                // missing or fails, the five-argument constructor below is used without them.
                return (NinePatchDrawable) NinePatchDrawable.class
                        .getConstructor(Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class,
                        String.class).newInstance(res, bitmap, chunk, padding, layoutBounds, srcName);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new NinePatchDrawable(res, bitmap, chunk, padding, srcName);
        }
        // Without a chunk the bitmap is treated as a raw nine-patch image whose outer one-pixel
        // border holds the markers.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        ArrayList<PatchRange> horzPatches = new ArrayList<>();
        int s = -1;
        // Scans the top row between the corner pixels; each run of marker pixels becomes one range
        // in cropped coordinates with an exclusive end, so markers at x = 3 to 5 give start 2 and
        // end 5, covering cropped columns 2 to 4.
        for (int x = 1; x < width - 1; x++) {

            int pixel = bitmap.getPixel(x, 0);
            int A = Color.alpha(pixel);
            int R = Color.red(pixel);
            int G = Color.green(pixel);
            int B = Color.blue(pixel);
            // Only fully opaque pure black counts as a marker; any other colour, including
            // translucent black, ends a run.
            if (A == 255 && R == 0 && G == 0 && B == 0) {
                if (s == -1) {
                    s = x - 1;
                }
            } else {
                if (s != -1) {
                    PatchRange pr = new PatchRange();
                    pr.start = s;
                    pr.end = x - 1;
                    horzPatches.add(pr);
                    s = -1;
                }
            }
        }
        // Closes a run that reaches the last scanned pixel; width - 2 is the cropped width, the
        // exclusive end of the cropped image.
        if (s != -1) {
            PatchRange pr = new PatchRange();
            pr.start = s;
            pr.end = width - 2;
            horzPatches.add(pr);
            s = -1;
        }
        for (PatchRange p : horzPatches) {
            System.out.println("(" + p.start + "," + p.end + ")");
        }


        ArrayList<PatchRange> vertPatches = new ArrayList<>();
        s = -1;
        // The same scan down the left column yields the vertical ranges in cropped row
        // coordinates.
        for (int y = 1; y < height - 1; y++) {

            int pixel = bitmap.getPixel(0, y);
            int A = Color.alpha(pixel);
            int R = Color.red(pixel);
            int G = Color.green(pixel);
            int B = Color.blue(pixel);
            if (A == 255 && R == 0 && G == 0 && B == 0) {
                if (s == -1) {
                    s = y - 1;
                }
            } else {
                if (s != -1) {
                    PatchRange pr = new PatchRange();
                    pr.start = s;
                    pr.end = y - 1;
                    vertPatches.add(pr);
                    s = -1;
                }
            }
        }
        if (s != -1) {
            PatchRange pr = new PatchRange();
            pr.start = s;
            pr.end = height - 2;
            vertPatches.add(pr);
            s = -1;
        }
        for (PatchRange p : vertPatches) {
            System.out.println("(" + p.start + "," + p.end + ")");
        }
        int bitmap_w = bitmap.getWidth();
        int bitmap_h = bitmap.getHeight();
        // Crops the marker border so the image matches the range coordinates; a bitmap under 3
        // pixels on either side leaves a zero size and makes createBitmap throw.
        Bitmap b2 = Bitmap.createBitmap(bitmap, 1, 1, bitmap_w - 2, bitmap_h - 2);

        // 32 header bytes (4 count bytes plus 7 ints), 8 per range, and 4 per region colour int.
        // One range each way gives 32+8+8+36 = 84.
        int colorCount = (horzPatches.size() * 2 + 1) * (vertPatches.size() * 2 + 1);
        // For example, two horizontal and one vertical range give 5 by 3 = 15 regions and 32 + 16
        // + 8 + 60 = 116 bytes.
        int patch_total_size = 32 + 8 * horzPatches.size() + 8 * vertPatches.size() + 4 * colorCount;

        ByteBuffer buf = ByteBuffer.allocate(patch_total_size).order(ByteOrder.nativeOrder());
        byte was_deserialized = 1;
        // Counts are of range endpoints, two per range, and are stored as single bytes, like
        // num_colors: six horizontal and five vertical ranges give 13 by 11 = 143 regions, which
        // wraps negative as a byte.
        byte horz_patch_count = (byte) (horzPatches.size() * 2);
        byte vert_patch_count = (byte) (vertPatches.size() * 2);
        byte num_colors = (byte) colorCount;
        {
            // The header starts with the flag byte, the two endpoint counts and the region count,
            // followed by the int fields.
            buf.put(was_deserialized);
            buf.put(horz_patch_count);
            buf.put(vert_patch_count);
            buf.put(num_colors);
            {
                int skipped = 0;
                // Matching the read path above, the first two zeros fill the div-offset slots and
                // the next four ints, spread over both groups, fill the padding slots, so the
                // chunk carries zero padding.
                buf.putInt(skipped);
                buf.putInt(skipped);
                buf.putInt(skipped);
                buf.putInt(skipped);
                {
                    {
                        {
                            int noColor = 0x00000000;
                            buf.putInt(noColor);
                            buf.putInt(noColor);
                            buf.putInt(noColor);
                            // Endpoints follow the header as start, end int pairs, all horizontal
                            // ranges first, then all vertical ones.
                            for (PatchRange p : horzPatches) {
                                buf.putInt(p.start);
                                buf.putInt(p.end);
                            }
                            for (PatchRange p : vertPatches) {
                                buf.putInt(p.start);
                                buf.putInt(p.end);
                            }
                            {
                                int anyColor = 0x00000001;
                                // Every region receives the same colour value 1, one int per
                                // region after the ranges.
                                for (int i = 0; i < colorCount; i++) {
                                    buf.putInt(anyColor);
                                }
                            }
                        }
                    }
                }
            }
        }
        // buf.array() is the ninePatchData, i.e. byte[]
        byte[] ninePatchData = buf.array();
        Rect pad = new Rect();
        // The drawable wraps the cropped b2 rather than the source bitmap, with an empty padding
        // rect and no source name.
        return new NinePatchDrawable(res, b2, ninePatchData, pad, null);
    }

}
