/*
 * Keeps a list of entries, each pairing a data class with a ResourceEncoder; this class itself
 * offers no lookup or locking.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import app.option.ResourceEncoder;

public class TranscoderRegistry {

  public static final class Entry<T> {
    public final Class<T> dataClass;

    public final ResourceEncoder<T> transcoder;

    public Entry(Class<T> dataClass, ResourceEncoder<T> transcoder) {
      this.dataClass = dataClass;
      this.transcoder = transcoder;
    }
  }

  public final List<Entry<?>> entries = new ArrayList<>();
}
