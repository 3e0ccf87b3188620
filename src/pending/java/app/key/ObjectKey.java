package app.key;

import h3.e;

import java.security.MessageDigest;

import l2.f;

public final class ObjectKey implements f {
    public final Object object;

    public ObjectKey(Object object) {
        e.c(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(f.a));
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
