/*
 * Groups ResourceDecoder entries under string keys and reports which resource classes can be
 * produced for a model class. Key order is kept in a separate list. getResourceClasses therefore
 * walks keys in the order they were first requested, and each key's entries in the order they were
 * added.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Contains an ordered list of decoder entries for each registered key.
 */
public class ModelLoaderRegistry {

  public final List<String> keys = new ArrayList<>();

  public final Map<String, List<Entry<?, ?>>> entriesByKey =
      new HashMap<>();

  /**
   * Returns the key's live list, so entries added to it become visible to later lookups. The lock
   * covers only this method, not later changes to the returned list.
   */
  public final synchronized List<Entry<?, ?>> getOrCreateEntries(String key) {
    // contains scans the list, so each key is recorded once, at its first request.
    if (!keys.contains(key)) {
      keys.add(key);
    }
    List<Entry<?, ?>> entries = entriesByKey.get(key);
    if (entries == null) {
      entries = new ArrayList<>();
      entriesByKey.put(key, entries);
    }

    return entries;
  }

  public synchronized <R, T> List<Class<T>> getResourceClasses(Class<R> modelClass,
                                                               Class<T> resourceClass) {
    List<Class<T>> result = new ArrayList<>();

    for (String key : keys) {
      List<Entry<?, ?>> entries = entriesByKey.get(key);
      // Skips a key that has no entry list in the map.
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        if (entry.handles(modelClass, resourceClass)) {
          // Drops repeats, so each resource class appears once, at its first position in key and
          // entry order.
          if (!result.contains((Class<T>) entry.resourceClass)) {
            result.add((Class<T>) entry.resourceClass);
          }
        }
      }
    }

    return result;
  }

  public static class Entry<Model, Data> {
    public final Class<Model> modelClass;
    public final Class<Data> resourceClass;
    public final ResourceDecoder<Model, Data> loader;

    public Entry(Class<Model> modelClass, Class<Data> resourceClass,
                 ResourceDecoder<Model, Data> loader) {
      this.modelClass = modelClass;
      this.resourceClass = resourceClass;
      this.loader = loader;
    }

    /**
     * Matches when the given model is the entry's model class or a subclass of it, and the entry's
     * resource class is the requested class or a subclass of it. For example, an entry from Object
     * to Integer handles the request (String, Number).
     */
    public boolean handles(Class<?> modelClass, Class<?> resourceClass) {
      return this.modelClass.isAssignableFrom(modelClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
