package app.key;

import h3.m_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import l2.f;

public final class IdSignature implements f {
    public final int keyId;
    public final f wrapped;

    public IdSignature(int keyId, f wrapped) {
        this.keyId = keyId;
        this.wrapped = wrapped;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        wrapped.a(messageDigest);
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
        return m_2.h(keyId, wrapped);
    }
}
