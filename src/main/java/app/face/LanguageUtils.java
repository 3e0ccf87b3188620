package app.face;

import java.util.UUID;

public final class LanguageUtils {
    /** A fresh random id for this device's verification session. */
    public static String createDeviceId() {
        return UUID.randomUUID().toString();
    }
}
