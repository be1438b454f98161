/*
 * Looks up an encoder for a resource class. It scans the registered entries in insertion order and
 * returns the first whose type is that class or a supertype of it, or null when none match.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import app.option.EncodeStrategyEncoder;

/**
 * Contains a list of {@link EncodeStrategyEncoder} for each type handled.
 */
public class EncoderRegistry {
  public final List<Entry<?>> encoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public synchronized <Z> EncodeStrategyEncoder<Z> getEncoder(Class<Z> resourceClass) {
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      Entry<?> entry = encoders.get(i);
      // The first match wins. For example, an entry for Object added before one for String would
      // also answer a request for String.
      if (entry.type.isAssignableFrom(resourceClass)) {
        // The unchecked cast is backed by the check above: the entry's encoder takes a supertype
        // of the requested class.
        return (EncodeStrategyEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  public static final class Entry<T> {
    public final Class<T> type;

    public final EncodeStrategyEncoder<T> encoder;

    public Entry(Class<T> type, EncodeStrategyEncoder<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }
  }
}
