package sysinfo;

import com.mm.rifle.RomUtil;

/** The ROM name the APM records carry (as the crash SDK's BasicInfo "rom"), looked up once. */
public final class SystemInfo {
    public static String cachedValue;

    public static void load() {
        cachedValue = RomUtil.getName();
    }
}
