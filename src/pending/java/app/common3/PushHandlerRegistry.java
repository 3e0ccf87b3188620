/*
 * Static map from four PushChannel values to a separate SessionStore each, filled once when the
 * class initializes.
 */
package app.common3;

import java.util.HashMap;

import session.SessionStore;

public abstract class PushHandlerRegistry {
    public static final HashMap handlers = new HashMap<>();

    static {
        handlers.put(PushChannel.ASSEMBLE_PUSH_HUAWEI, new SessionStore());
        handlers.put(PushChannel.ASSEMBLE_PUSH_FCM, new SessionStore());
        handlers.put(PushChannel.ASSEMBLE_PUSH_COS, new SessionStore());
        handlers.put(PushChannel.ASSEMBLE_PUSH_FTOS, new SessionStore());
    }
}
