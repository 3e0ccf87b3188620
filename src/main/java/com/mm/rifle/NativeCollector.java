/*
 * Bridges native crash capture to the Java crash pipeline. A static initializer loads the native
 * library once, first through the strategy's custom loader and then through System.loadLibrary,
 * and records the outcome in isLoaded. init and the test triggers check isLoaded before calling
 * native code. init registers a callback that native code invokes with a NativeCrashDescriptor. A
 * successful capture is handed to RifleHandler, whose dumpStack moves the minidump to stack.dmp
 * and writes JVM thread stacks as JSON to jvm.dmp, and whose dumpLogcat can append a logcat
 * snapshot.
 */
package com.mm.rifle;

import android.os.Looper;

import com.mm.rifle.log.CrashEventManager;
import com.mm.rifle.symbols.NativeCrashInterpolator;
import com.mm.rifle.symbols.SystemSymbolsUploader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class NativeCollector {

    /**
     * Name handed to the custom loader; the System.loadLibrary fallback uses the same value as a
     * literal.
     */
    private final static String LIB_NAME  = "rifle";

    /**
     * Args: the crash output root, the Java callback for each crash, and two strategy switches
     * passed straight through to native code.
     */
    private native static void nativeInit(String rootDir, NativeCrashCallback callback,
            boolean consumeException, boolean printOtherThreadStacks);

    private native static void nativeCrash();

    private native static void nativeThreadCrash();

    private static boolean isLoaded = false;

    static {
        // Runs once when the class initializes. A custom loader that returns false or throws falls
        // through to System.loadLibrary, and if that also fails isLoaded stays false.
        synchronized (NativeCollector.class) {
            if (!isLoaded) {
                boolean loadResult = false;
                if (Global.strategy != null && Global.strategy.getLibraryLoader() != null) {
                    try {
                        loadResult = Global.strategy.getLibraryLoader().loadLibrary(LIB_NAME);
                    } catch (Throwable thr) {
                        CrashLog.e("diy library loader load lib error");
                        CrashLog.printErrStackTrace(thr);
                    }
                }

                if (!loadResult) {
                    try {
                        System.loadLibrary("rifle");
                        loadResult = true;
                    } catch (Throwable thr) {
                        CrashLog.e("system loader load lib error, compile native lib first");
                        CrashLog.printErrStackTrace(thr);
                    }
                }
                isLoaded = loadResult;
            }
        }
    }

    /**
     * Appends one entry for the crashing thread, shaped {threadName, threadId, isCrashThread:1,
     * stackList:[{lineId, line}]}. lineId counts from 1 in frame order. A JSONException is wrapped
     * in DumpStackException.
     */
    private static void dumpCrashJvmStack(JSONArray jvmStack, Thread thread, StackTraceElement[] stackElements) throws DumpStackException {
        JSONObject jvmJSON = new JSONObject();
        try {
            jvmJSON.put("threadName", thread.getName());
            jvmJSON.put("threadId", thread.getId());
            //stackList
            JSONArray stackList = new JSONArray();
            int lineId = 1;
            for (StackTraceElement st : stackElements) {
                //item
                JSONObject element = new JSONObject();
                element.put("lineId", lineId++);
                element.put("line", st.toString());
                stackList.put(element);
            }
            jvmJSON.put("isCrashThread", 1);
            jvmJSON.put("stackList", stackList);
            jvmStack.put(jvmJSON);
        } catch (JSONException e) {
            throw new DumpStackException(e);
        }
    }

    /**
     * Picks the Java thread matching the native crash. A native tid equal to the pid means the
     * main thread, whose stack alone is written. For example, tid 12345 in pid 12345 takes that
     * branch. Otherwise every live thread is listed, and the first one that passes
     * isOtherThreadCrash is flagged as the crash thread. jvm.dmp is written only when a crash
     * thread was identified, and a null trace map returns with no file.
     */
    private static void dumpJvmStack(File crashDir, NativeCrashDescriptor crashDescriptor) throws DumpStackException {
        int pid = android.os.Process.myPid();
        boolean jvmCrashThreadHasFind = false;
        JSONArray jvmStack = new JSONArray();
        Thread mainThread = Looper.getMainLooper().getThread();
        if (crashDescriptor.getThreadId() == pid) {
            CrashLog.i("pid = tid, is main thread crashed");
            StackTraceElement[] stackElements = mainThread.getStackTrace();
            dumpCrashJvmStack(jvmStack, mainThread, stackElements);
            jvmCrashThreadHasFind = true;
        } else {
            Map<Thread, StackTraceElement[]> traceMap = ThreadStackHelper.getAllStackTraces();
            if (traceMap == null) {
                CrashLog.e("native crash get all stack traces map is empty");
                return;
            }
            for (Map.Entry<Thread, StackTraceElement[]> entry : traceMap.entrySet()) {
                Thread m = entry.getKey();
                StackTraceElement[] stackElements = entry.getValue();
                CrashLog.i("dumpJvmStack thread: %s(%d)(%d)", m.getName(), m.hashCode(), m.getId());

                // Threads with no frames are skipped entirely, so they never count as the crash
                // thread and are absent from the JSON.
                if (stackElements == null || stackElements.length == 0) {
                    CrashLog.e("stackElements is empty, shit");
                    continue;
                }
                if (!jvmCrashThreadHasFind && isOtherThreadCrash(crashDescriptor, m, stackElements)) {
                    jvmCrashThreadHasFind = true;
                    CrashLog.i("exit jvm stack");
                    dumpCrashJvmStack(jvmStack, m, stackElements);
                } else {
                    try {
                        if (stackElements == null || stackElements.length == 0) {
                            continue;
                        }
                        JSONObject jvmJSON = new JSONObject();
                        jvmJSON.put("threadName", m.getName());
                        jvmJSON.put("threadId", m.getId());
                        //stackList
                        JSONArray stackList = new JSONArray();
                        int lineId = 1;
                        for (StackTraceElement st : stackElements) {
                            //item
                            JSONObject element = new JSONObject();
                            element.put("lineId", lineId++);
                            element.put("line", st.toString());
                            stackList.put(element);
                        }
                        jvmJSON.put("isCrashThread", 0);
                        jvmJSON.put("stackList", stackList);
                        jvmStack.put(jvmJSON);
                    } catch (JSONException e) {
                        throw new DumpStackException(e);
                    }
                }
            }
        }

        if (jvmCrashThreadHasFind) {
            File jvmPackFile = new File(crashDir, "jvm.dmp");
            try {
                CrashUtil.writeStr(jvmPackFile, jvmStack.toString());
            } catch (IOException e) {
                throw new DumpStackException("write jvm stack error", e);
            }
        } else {
            CrashLog.e("do not find jvm stack");
        }
    }

    /**
     * Does nothing without the native library. A Throwable from onNativeCrash is offered to
     * CrashHelper.onRifleCrash: if that returns true it is swallowed, otherwise it is rethrown
     * back into the native caller. Symbol upload starts only in the process whose name equals the
     * package name.
     */
    public static void init() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }
        nativeInit(Global.crashHomeDir, new NativeCrashCallback() {
            @Override
            public void onCrash(NativeCrashDescriptor descriptor) {
                try {
                    onNativeCrash(descriptor);
                } catch (Throwable throwable) {
                    if (CrashHelper.onRifleCrash(throwable)) {
                        return;
                    }
                    throw throwable;
                }
            }
        }, Global.strategy.isConsumeCrash(), Global.strategy.isNativePrintOtherThread());
        if (Global.context.getPackageName().equals(Global.curProcessName)) {
            SystemSymbolsUploader.getInstance().init();
        }
    }

    /**
     * All four must hold: the descriptor marks a JVM thread, its name is non-null and equals this
     * thread's name, and the top frame text contains "(Native Method)". For example, a thread
     * "worker-1" whose top frame reads Foo.bar(Native Method) matches a descriptor naming
     * "worker-1".
     */
    private static boolean isOtherThreadCrash(NativeCrashDescriptor crashDescriptor, Thread thread, StackTraceElement[] stackElements) {
        return crashDescriptor.isJvmThread() && crashDescriptor.getThreadName() != null && crashDescriptor.getThreadName().equals(thread.getName())
                && stackElements.length > 0 && ("" + stackElements[0]).contains("(Native Method)");
    }

    /**
     * A failed capture is reported with a size code instead of being persisted: -2 when the
     * minidump path does not exist, -1 when it exists but is not a regular file, otherwise its
     * length in bytes.
     */
    private static void onNativeCrash(final NativeCrashDescriptor crashDescriptor) {
        CrashLog.e("here is jvm, native crash receiver, info: %s", crashDescriptor.toString());
        long handleTime = System.currentTimeMillis();

        if (!crashDescriptor.isSucceeded()) {
            File minidumpFile = new File(crashDescriptor.getDumpFilePath());
            long fileSize = -2;
            if (minidumpFile.exists()) {
                if (minidumpFile.isFile()) {
                    fileSize = minidumpFile.length();
                } else {
                    fileSize = -1;
                }
            }
            CrashEventManager.getInstance().onNativeCrashStackDumpError(fileSize);
            CrashLog.e("dump minidump file error");
            return;
        }
        persistenceNativeCrash(crashDescriptor);
        CrashLog.i("handle native crash cost time: %d", System.currentTimeMillis() - handleTime);
    }

    /**
     * Wraps the descriptor in an IRifleHandler with type 2 and a short upload. The thread id is
     * turned into text, and the real stacks come from dumpStack rather than getStack.
     */
    public static void persistenceNativeCrash(NativeCrashDescriptor crashDescriptor) {
        final NativeCrashDescriptor descriptor = crashDescriptor;
        RifleHandler.get().handle(new IRifleHandler() {
            @Override
            public int getType() {
                return 2;
            }

            @Override
            public String getStack() {
                return "native crash";
            }

            @Override
            public String getThreadName() {
                return descriptor.getThreadName();
            }

            @Override
            public String getThreadId() {
                return StringUtils.concat(new StringBuilder(), descriptor.getThreadId(), "");
            }

            @Override
            public boolean shortUpload() {
                return true;
            }

            @Override
            public void onBasicInfoCollect(BasicInfo info) {
                String msg = descriptor.getAbortMessage();
                // Null or whitespace-only abort messages are left out of the basic info.
                if (msg != null && msg.trim().length() != 0) {
                    info.setAbortMessage(msg);
                }
            }

            @Override
            public CrashCallback getCrashCallback() {
                // Wraps the strategy's callback, or null when there is no strategy, in
                // NativeCrashInterpolator.
                return new NativeCrashInterpolator(Global.strategy == null ? null : Global.strategy.getCrashCallback());
            }

            @Override
            public void handleError(String msg) {
                CrashLog.e(msg);
            }

            @Override
            public void dumpStack(File crashDir) throws DumpStackException {
                CrashLog.i("native collector, start dump native stack  --->");
                // The minidump is moved first, and a failed rename aborts with DumpStackException.
                // A JVM stack failure is only logged, so stack.dmp is kept even when jvm.dmp is
                // missing.
                File stackPackFile = new File(crashDir, "stack.dmp");
                try {
                    CrashUtil.renameTo(new File(descriptor.getDumpFilePath()), stackPackFile);
                } catch (IOException e) {
                    throw new DumpStackException("rename minidump file error", e);
                }
                CrashLog.i("native collector, start dump java stack --->");
                try {
                    NativeCollector.dumpJvmStack(crashDir, descriptor);
                } catch (Throwable throwable) {
                    CrashLog.printErrStackTrace(throwable);
                }
                CrashLog.i("native collector, finish dump stack --->");
            }

            @Override
            public void dumpLogcat(File logcatFile) {
                // Writes the abort message line first in append mode, then delegates to
                // LogcatUtils.dumpLogcat, which can block this call for up to two seconds.
                if (Global.strategy.isPrintLogcatForNativeCrash()) {
                    try {
                        CrashUtil.writeStr(logcatFile, "abortMessage: " + descriptor.getAbortMessage() + "\n", true);
                    } catch (IOException e) {
                        CrashLog.printErrStackTrace(e);
                    }
                    LogcatUtils.dumpLogcat(logcatFile);
                }
            }
        });
    }

    /**
     * Deliberately triggers a native crash through the library, guarded like init so an unloaded
     * library only logs.
     */
    public static void testNativeCrash() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }
        nativeCrash();
    }

    public static void testNativeThreadCrash() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }
        nativeThreadCrash();
    }

}
