// Stand-in for the face-verification SDK's protocol checks (com.veldavan.face.config.ToygerExtConfig): without
// the SDK there is no wish flow, so a wish protocol is never asked for and nothing is refused.
package com.veldavan.face.config;

public class ToygerExtConfig {
    /** An error code when the wish config does not fit the protocol, else "". */
    public static String checkWishProtocol(WishConfig wishConfig, Protocol protocol, String protocolJson) {
        return "";
    }

    public static void checkProtocol() {
    }
}
