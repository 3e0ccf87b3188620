/*
 * Identifies a package entry by its key string alone, so hashing matches equality.
 */
package app.common3;

import android.text.TextUtils;

public final class PkgKey {
   public int version = 0;
   public String key = "";

   @Override
   public final boolean equals(Object other) {
      if (other != null && other instanceof PkgKey) {
         PkgKey that = (PkgKey)other;
         // Version is ignored, and an empty key is never equal to anything, even the same object.
         return !TextUtils.isEmpty(that.key) && that.key.equals(this.key);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return key != null ? key.hashCode() : 0;
   }
}
