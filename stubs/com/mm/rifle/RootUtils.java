// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its root check.
package com.mm.rifle;

import java.io.File;

public final class RootUtils {
    public static boolean isDeviceRooted() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }
}
