package app.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * A specialized {@link ResourceEncoder} that can be instructed to write a resource using
 * a particular encoding approach via {@link #getEncodeStrategy(Options)}.
 *
 * @param <T> The type of data contained by the resource.
 */
public interface EncodeStrategyEncoder<T> extends ResourceEncoder<Resource<T>> {
  /**
   * Returns an encoding approach to use for the given set of options.
   *
   * @param options         A set of options.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
