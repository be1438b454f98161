package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Allows modification of arbitrary {@link Resource} objects.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceTransformation<T> extends Key {
  /**
   * Returns the transformed Resource.
   *
   * @param context       The context to use.
   * @param resource      The Resource to transform.
   * @param outWidth      The target width.
   * @param outHeight     The target height.
   */
  Resource<T> transform(
      @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
