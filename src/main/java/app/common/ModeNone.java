/*
 * Exposes one shared MediaUtils subclass instance built with the value 0.
 */
package app.common;

import device.identity.MediaUtils;

public final class ModeNone extends MediaUtils {
    public ModeNone(int i) {
        super(i);
    }

    public static final ModeNone INSTANCE = new ModeNone(0);
}
