/*
 * Exposes one shared MediaUtils subclass instance built with the value 2.
 */
package app.common;

import device.identity.MediaUtils;

public final class ModeTwo extends MediaUtils {
    public ModeTwo(int i) {
        super(i);
    }

    public static final ModeTwo INSTANCE = new ModeTwo(2);
}
