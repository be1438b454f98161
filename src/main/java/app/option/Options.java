package app.option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * <p>A mapping of {@link Option} to value.
 *
 * <p>Two instances of {@link Options} are equal when their mappings are equal.
 */
public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  /**
   * An option whose updater is EMPTY_UPDATER adds no bytes at all, not even its key, so adding one
   * leaves the digest unchanged.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    SimpleArrayMap entries = values;
    for (int i = 0; i < entries.size(); i++) {
      Option<?> key = (Option<?>) entries.keyAt(i);
      Object value = values.valueAt(i);

      Option.CacheKeyUpdater<Object> keyUpdater = ((Option<Object>) key).updater;
      // The key bytes are cached on the option so getBytes runs once per option.
      if (key.keyBytes == null) {
        key.keyBytes = key.key.getBytes(CHARSET);
      }
      // Each option's own updater decides what of key and value enters the digest. Entries are fed
      // in index order, and the digest depends on that order.
      keyUpdater.update(key.keyBytes, value, messageDigest);
    }
  }

  /**
   * Returns the value set for the option, or the option's default value if none is set.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(@NonNull Option<T> option) {
    return values.indexOfKey(option) >= 0
        ? (T) values.getOrDefault(option, null) : option.value;
  }

  /**
   * Set all values in the given options to self, overriding conflicts.
   */
  public void putAll(@NonNull Options other) {
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
