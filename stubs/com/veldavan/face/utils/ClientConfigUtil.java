// Stand-in for the face-verification SDK's client configuration (com.veldavan.face.utils.ClientConfigUtil),
// which the SDK's server fills; with no server every switch stays at its default.
package com.veldavan.face.utils;

public class ClientConfigUtil {
    /** 1 when the SDK's requests run on a thread pool. */
    public static int g = 0;
    /** OCR_SOURCE_ALBUM read once: -1 not yet, 1 on, 0 off (the document screens cache it here). */
    public static int h = -1;

    /** A client switch by name; with no server none is set. */
    public static String c(String key) {
        com.veldavan.face.config.AndroidClientConfig config = app.config4.VerifySession.getInstance().getAndroidClientConfig();
        if (config == null || config.clientExtParams == null) {
            return null;
        }
        return config.clientExtParams.getString(key);
    }

    /** Whether a short video frame must fail the capture instead of being recorded; off by default. */
    public static boolean needVideoExDegrade() {
        return false;
    }
}
