/*
 * Carries what NativeCollector reads about one native crash: the minidump path, the crashing
 * thread's name and id, whether the dump succeeded, whether the thread is a JVM thread, and any
 * abort message. There are no setters, and only jvmThread has an initializer (true).
 */
package com.mm.rifle;

class NativeCrashDescriptor {
    private String dumpFilePath;
    private String threadName;
    /**
     * Compared with the process id in dumpJvmStack: an equal value means the main thread crashed.
     */
    private int threadId;

    /**
     * When false, onNativeCrash reports a dump error with a size code and skips persistence.
     */
    private boolean succeeded;
    /**
     * Starts true; when false, isOtherThreadCrash never matches, so only a pid-equal tid can mark
     * a crash thread.
     */
    private boolean jvmThread = true;
    private String abortMessage;

    public NativeCrashDescriptor() {
    }

    public String getAbortMessage() {
        return abortMessage;
    }

    public String getDumpFilePath() {
        return dumpFilePath;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public boolean isJvmThread() {
        return jvmThread;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    /**
     * Used in the error log line that onNativeCrash writes when a crash arrives.
     */
    @Override
    public String toString() {
        return "NativeCrashDescriptor{" +
                "dumpFilePath='" + dumpFilePath + '\'' +
                ", threadName='" + threadName + '\'' +
                ", threadId=" + threadId +
                ", succeeded=" + succeeded +
                ", isJvmThread=" + jvmThread +
                ", abortMessage=" + abortMessage +
                '}';
    }
}
