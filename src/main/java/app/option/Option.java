package app.option;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * An option identified by a string key, with a default value and an updater for cache keys.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {
  /**
   * Shared by every option made with of(). It ignores its arguments, so those options add neither
   * key nor value to a cache key digest.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  public final T value;
  public final CacheKeyUpdater<T> updater;
  public final String key;

  /**
   * Filled lazily in Options.updateDiskCacheKey. It is volatile so other threads see the cached
   * bytes; a race only recomputes the same bytes.
   */
  public volatile byte[] keyBytes;

  /**
   * Returns a new {@link Option} for the given key and default value whose updater does nothing.
   *
   * @param key         An identifier to uniquely represent the given option.
   */
  @NonNull
  public static <T> Option<T> of(
      @NonNull String key,
      @NonNull T value) {
    return new Option<>(key, value, Option.<T>emptyUpdater());
  }

  public Option(
      @NonNull String key,
      @Nullable T value,
      @NonNull CacheKeyUpdater<T> updater) {
    // Rejects null or empty keys, since equals and hashCode use the key alone.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = Objects.requireNonNull(updater, "Argument must not be null");
  }

  @SuppressWarnings({"unchecked", "WeakerAccess"})
  private static <T> CacheKeyUpdater<T> emptyUpdater() {
    // One instance serves every T because the updater never reads its arguments.
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * Updates a message digest with an option's key bytes and value.
   *
   * @param <T> The type of the value.
   */
  public interface CacheKeyUpdater<T> {
    void update(
        @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
