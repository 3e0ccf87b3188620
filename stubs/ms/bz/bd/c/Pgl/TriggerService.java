package ms.bz.bd.c.Pgl;

import android.content.Context;

/** Stands in for the security SDK's report trigger; without the SDK's native core a trigger does nothing. */
public final class TriggerService {
    private static final TriggerService INSTANCE = new TriggerService();

    public static TriggerService getInstance(Context context) {
        return INSTANCE;
    }

    public void trigger() {}
}
