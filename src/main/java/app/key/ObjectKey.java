/*
 * Wraps any non-null object as a Glide Key. The digest is the UTF-8 bytes of the object's
 * toString, while equality and hashing defer to the object itself.
 */
package app.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Null is refused here, so the later toString, equals and hashCode calls always have an
        // object.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects unequal by equals but with the same toString text still feed identical bytes
        // into the digest.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ObjectKey{object=");
        sb.append(object);
        sb.append('}');
        return sb.toString();
    }
}
