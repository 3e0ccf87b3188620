// Stand-in for the face-verification SDK's client configuration (com.veldavan.face.utils.ClientConfigUtil),
// which the SDK's server fills; with no server every switch stays at its default.
package com.veldavan.face.utils;

public class ClientConfigUtil {
    /** Whether a short video frame must fail the capture instead of being recorded; off by default. */
    public static boolean needVideoExDegrade() {
        return false;
    }
}
