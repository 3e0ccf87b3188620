// Stand-in for the photon push SDK's vendor-push logger switch.
package com.galravan.photon.push.thirdparty;

public class PushLogger {
    public static boolean DEBUG;
}
