package ms.bz.bd.c.Pgl;

import android.content.Context;

/** Stands in for the security SDK's context holder; the SDK is never initialised here, so it holds no context. */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }
}
