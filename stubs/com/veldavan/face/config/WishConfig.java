// Stand-in for the face-verification SDK's read-aloud ("wish") config (com.veldavan.face.config.WishConfig):
// without the SDK there is no wish flow, so nothing is parsed.
package com.veldavan.face.config;

public class WishConfig {
    public static WishConfig parse(String wishContent, String controlConfig) {
        return null;
    }
}
