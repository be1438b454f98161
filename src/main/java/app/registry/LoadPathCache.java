/*
 * Holds a map of Glide load paths keyed by MultiClassKey. It also holds a shared LoadPath typed on
 * Object, whose single DecodePath has no decoders and uses a unit transcoder.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  public static final LoadPath<?, ?, ?> emptyLoadPath =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<Object>(),
                  null)),
          null);

  /**
   * ArrayMap does no locking of its own, so callers that share this map across threads must
   * synchronize around it.
   */
  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
  /**
   * Holds one MultiClassKey that can be read and replaced atomically from any thread.
   */
  public final AtomicReference<MultiClassKey> key = new AtomicReference<>();

}
