// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its ROM name lookup.
package com.mm.rifle;

import android.os.Build;

public final class RomUtil {
    public static String getName() {
        return Build.MANUFACTURER;
    }
}
