// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the SDK's process-wide state that Rifle.init fills.
package com.mm.rifle;

import android.content.Context;
import android.util.Log;

public final class Global {
    public static volatile boolean isInitialized;
    public static Context context;
    public static UserStrategy strategy;
    public static final CommonInfo commonInfo = new CommonInfo();
    public static boolean debuggable;
    public static String appId;
    public static String curProcessName;
    public static String crashHomeDir;
    public static ok.VersionType versionType;
    public static LogPrinter logPrinter = (level, msg) -> Log.println(Log.INFO, "Rifle-" + level, msg);
}
