/*
 * Combines a wrapped Glide Key with an int id: the digest gets the wrapped key's bytes, then the
 * id as four big-endian bytes. Equality and hashing use both parts.
 */
package app.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IdSignature implements Key {
    public final int keyId;
    public final Key wrapped;

    public IdSignature(int keyId, Key wrapped) {
        this.keyId = keyId;
        this.wrapped = wrapped;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
        // Appending after the wrapped key means equal wrapped keys with ids 1 and 2 still produce
        // different digests.
        messageDigest.update(ByteBuffer.allocate(4).putInt(keyId).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdSignature)) {
            return false;
        }
        IdSignature other = (IdSignature) obj;
        return keyId == other.keyId && wrapped.equals(other.wrapped);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(wrapped, keyId);
    }
}
