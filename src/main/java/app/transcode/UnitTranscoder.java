package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

/**
 * An {@link ResourceTranscoder} that simply returns the given resource.
 *
 * @param <Z> Any data class.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One shared instance serves every type, since transcode keeps no state and returns its input
   * unchanged.
   */
  public static final UnitTranscoder<?> IDENTITY = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    return toTranscode;
  }
}
