// Stand-in for the photon push SDK's log switch.
package com.galravan.photon.push.log;

public class LogUtil {
    public static boolean open;
    public static void setLogOpen(boolean open) { LogUtil.open = open; }
}
