// Stand-in for the Rifle crash SDK core (vendor SDK, not served): one crash to persist and report.
package com.mm.rifle;

import java.io.File;

public interface IRifleHandler {
    int getType();
    String getStack();
    String getThreadName();
    String getThreadId();
    boolean shortUpload();
    void onBasicInfoCollect(BasicInfo info);
    CrashCallback getCrashCallback();
    void handleError(String msg);
    void dumpStack(File crashDir) throws DumpStackException;
    void dumpLogcat(File logcatFile);
}
