// Stand-in for the Rifle crash SDK core (vendor SDK, not served): a reported (caught) exception handed to the crash persister.
package com.mm.rifle.exception;

import android.util.Log;

import com.mm.rifle.BasicInfo;
import com.mm.rifle.CrashCallback;
import com.mm.rifle.CrashUtil;
import com.mm.rifle.IRifleHandler;

import java.io.File;
import java.io.IOException;

public class RifleExceptionHandler implements IRifleHandler {
    private final Thread thread;
    private final RifleException exception;
    private final Throwable throwable;

    public RifleExceptionHandler(Thread thread, Thread dumpThread, RifleException exception, Throwable throwable) {
        this.thread = thread;
        this.exception = exception;
        this.throwable = throwable;
    }

    @Override public int getType() { return 3; }
    @Override public String getStack() { return Log.getStackTraceString(throwable); }
    @Override public String getThreadName() { return thread.getName(); }
    @Override public String getThreadId() { return String.valueOf(thread.getId()); }
    @Override public boolean shortUpload() { return false; }
    @Override public void onBasicInfoCollect(BasicInfo info) { info.setRifleException(exception); }
    @Override public CrashCallback getCrashCallback() { return null; }
    @Override public void handleError(String msg) { Log.e("Rifle", msg); }

    @Override
    public void dumpStack(File crashDir) {
        try {
            CrashUtil.writeStr(new File(crashDir, "jvm.dmp"), getStack());
        } catch (IOException e) {
            handleError(String.valueOf(e));
        }
    }

    @Override public void dumpLogcat(File logcatFile) {}
}
