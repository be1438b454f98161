/*
 * A Key that adds nothing to the disk cache digest. equals is not overridden, so only the same
 * instance matches, and shared use should go through INSTANCE.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
   public static final EmptySignature INSTANCE = new EmptySignature();

   public EmptySignature() {
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
   }

   @Override
   public String toString() {
      return "EmptySignature";
   }
}
