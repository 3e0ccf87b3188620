package ms.bz.bd.c.Pgl;

import android.content.Context;

/** Stands in for the security SDK's status store; without the SDK's native core it holds no value and status 0. */
public final class StatusStore {
    private static final StatusStore INSTANCE = new StatusStore();

    public static StatusStore getInstance(Context context) {
        return INSTANCE;
    }

    public Object getValue() {
        return null;
    }

    public int getStatus() {
        return 0;
    }
}
