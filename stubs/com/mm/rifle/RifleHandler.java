// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the crash persister: writes each crash's basic info, stack and logcat under the crash dir.
package com.mm.rifle;

import java.io.File;

public final class RifleHandler {
    private static final RifleHandler INSTANCE = new RifleHandler();

    public static RifleHandler get() { return INSTANCE; }

    public void handle(IRifleHandler crash) {
        try {
            long name = System.currentTimeMillis();
            File dir = new File(Global.crashHomeDir, String.valueOf(name));
            // a folder another record holds (same millisecond) is passed: the name steps until this one makes its own
            while (!dir.mkdirs() && dir.exists()) dir = new File(Global.crashHomeDir, String.valueOf(++name));
            BasicInfo info = Global.commonInfo.getBasicInfo();
            crash.onBasicInfoCollect(info);
            crash.dumpStack(dir);
            crash.dumpLogcat(new File(dir, "logcat"));
        } catch (Throwable e) {
            crash.handleError(String.valueOf(e));
        }
    }
}
