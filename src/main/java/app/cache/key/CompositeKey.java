/*
 * Combines a Glide Key with an int sequence so that each pair gets its own cache identity.
 * Equality needs both parts to match, and the disk cache digest is fed the wrapped key's bytes
 * followed by the sequence.
 */
package app.cache.key;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeKey implements Key {
   public final Key key;
   public final int sequence;

   public CompositeKey(int sequence, Key key) {
      this.sequence = sequence;
      this.key = key;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest digest) {
      this.key.updateDiskCacheKey(digest);
      // ByteBuffer is big-endian by default, so a sequence of 1 adds the bytes 00 00 00 01.
      ByteBuffer buffer = ByteBuffer.allocate(4).putInt(this.sequence);
      digest.update(buffer.array());
   }

   @Override
   public boolean equals(Object other) {
      boolean isCompositeKey = other instanceof CompositeKey;
      boolean result = false;
      if(isCompositeKey) {
         CompositeKey otherKey = (CompositeKey)other;
         if(this.sequence == otherKey.sequence) {
            if(this.key.equals(otherKey.key)) {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // This hashes the same two fields that equals compares, which keeps the two consistent.
      return Util.hashCode(this.key, this.sequence);
   }
}
