package app.key;

import java.security.MessageDigest;

import l2.f;

public final class EmptySignature implements f {
    public static final EmptySignature INSTANCE;

    static {
        INSTANCE=new EmptySignature();
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        // No-op
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
