/*
 * Exposes one shared MediaUtils subclass instance built with the value 1.
 */
package app.common;

import device.identity.MediaUtils;

public final class ModeOne extends MediaUtils {
    public ModeOne(int i) {
        super(i);
    }

    public static final ModeOne INSTANCE = new ModeOne(1);
}
