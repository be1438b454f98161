/*
 * LRU cache of BitmapEntry values, sized in bytes through byteCount, that moves the entries it
 * evicts into a soft-reference map.
 */
package graphics.cache;

import com.koushikdutta.async.util.LruCache;

public class BitmapLruCache extends LruCache {
    public SoftReferenceMap<String, BitmapEntry> cache;

    public BitmapLruCache(int maxCacheSize) {
        super(maxCacheSize);
        this.cache = new SoftReferenceMap<String, BitmapEntry>();
    }

    // Evicted entries stay reachable through soft references.
    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Only capacity evictions are kept; explicit removals and replacements arrive with evicted
        // false and are dropped.
        if (evicted) {
            this.cache.put((String) key, (BitmapEntry) oldValue);
        }
    }

    @Override
    public long sizeOf(Object s, Object bmp) {
        return ((BitmapEntry) bmp).byteCount();
    }
}
