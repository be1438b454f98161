/*
 * Holds one cached image result: its cache key, source URL, dimensions, and either a decoded
 * bitmap or a GIF decoder, plus an optional region decoder, error and serving source. byteCount
 * gives the memory size a size-bounded cache charges for the entry.
 */
package graphics.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;

import com.koushikdutta.ion.ResponseServedFrom;

import com.koushikdutta.ion.gif.GifDecoder;

import java.util.Hashtable;

public class BitmapEntry {
    public ResponseServedFrom servedFrom;
    public final String key;
    public final String url;
    public final Bitmap bitmap;
    public final Point dimensions;
    public GifDecoder decoded;
    public BitmapRegionDecoder regionDecoder;
    public Exception error;
    public long createdAt;
    public long lastUsed;

    public BitmapEntry(final String key, final String url, final Bitmap bitmap, Point dimensions) {
        // createdAt is stamped at construction; lastUsed starts at 0.
        this.createdAt = System.currentTimeMillis();
        new Hashtable<>();
        this.dimensions = dimensions;
        this.bitmap = bitmap;
        this.key = key;
        this.url = url;
    }

    /**
     * Prefers the bitmap, as row bytes times height (400 bytes per row × 300 rows = 120000).
     * Otherwise it uses the GIF data length, and 0 when neither is set.
     */
    public int byteCount(){
        if(this.bitmap!=null){
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        else if(this.decoded!=null){
            return decoded.getGifDataLength();
        }
        return 0;
    }
}
