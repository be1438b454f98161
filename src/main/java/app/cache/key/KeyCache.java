/*
 * Holds one process-wide concurrent map from strings to Keys and has no methods; ConcurrentHashMap
 * rejects null keys and values.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyCache {
    public static final ConcurrentMap<String, Key> keys = new ConcurrentHashMap<>();

    public KeyCache() {
    }
}
