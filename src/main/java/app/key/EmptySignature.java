/*
 * Provides one shared Glide Key that adds no bytes to the disk-cache digest, so every use of it
 * hashes identically.
 */
package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE;

    static {
        INSTANCE=new EmptySignature();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // No-op
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
