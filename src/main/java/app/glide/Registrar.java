/*
 * Callback contract for adding components to a Glide instance and its Registry.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface Registrar {
  void registerComponents(Context context, Glide glide, Registry registry);
}
