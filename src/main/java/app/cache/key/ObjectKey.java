/*
 * Wraps any non-null object as a Glide Key: equality and hash come from the object, and the disk
 * cache digest is its toString() bytes.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
   public final Object object;

   public ObjectKey(Object object) {
      // A null argument fails here at construction, with this message.
      this.object = Objects.requireNonNull(object, "Argument must not be null");
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
      // CHARSET is the encoding constant inherited from Key. Two objects with the same toString
      // text give the same digest even when equals tells them apart.
      digest.update(this.object.toString().getBytes(CHARSET));
   }

   @Override
   public boolean equals(Object other) {
      if(other instanceof ObjectKey) {
         ObjectKey otherKey = (ObjectKey)other;
         return this.object.equals(otherKey.object);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.object.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ObjectKey{object=");
      builder.append(this.object);
      builder.append('}');
      return builder.toString();
   }
}
