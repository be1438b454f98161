/*
 * Abstract Registrar whose registerComponents does nothing, so subclasses override it only when
 * they have components to add.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class RegistrarBase implements Registrar {
  @Override
  public void registerComponents(Context context, Glide glide,
      Registry registry) {
    // default impl does nothing
  }
}
