package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import app.collection.ArrayMap;
import app.key.CacheKey;
import app.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  /**
   * One shared placeholder typed to Object throughout, holding a single decode path with no
   * decoders and a unit transcoder.
   */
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
   * Cached paths are looked up by CacheKey.
   */
  public final ArrayMap<CacheKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
  public final AtomicReference<CacheKey> key = new AtomicReference<>();

}
