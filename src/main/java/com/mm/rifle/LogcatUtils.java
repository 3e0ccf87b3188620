/*
 * Collects a diagnostic snapshot of the current process: a memory summary from Debug.MemoryInfo,
 * the debug log, /proc meminfo, status and limits, recent logcat lines for this pid, and a listing
 * of open file descriptors. Each section is either appended to a target file or echoed line by
 * line into RifleLog. dumpLogcat runs the collection on a new thread and blocks the caller until
 * that thread signals completion or two seconds pass. The handshake uses the "logcatLocker" string
 * literal as its monitor, which works because literals are interned to one shared object.
 * IS_RELEASE is a true constant, so dumpLogcat always takes the file branch.
 */
package com.mm.rifle;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtils;

class LogcatUtils {

    /**
     * Compile-time switch read by dumpLogcat: true writes the snapshot into the target file, false
     * streams it into RifleLog.
     */
    static final boolean IS_RELEASE = true;

    public LogcatUtils() {
    }

    /**
     * Reads the whole file at the given path and appends it to target under a separator header
     * naming the path. If the read fails, the exception is logged and only that section is
     * skipped.
     */
    private static void appendFile(String file, File target) {
        try {
            String fileStr = CrashUtil.readStr(new File(file));
            appendStr("======================>" + file + "\n" + fileStr, target);
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Log-side counterpart of appendFile: the same header plus content is sent through
     * appendStrToLog instead of to a file, and read failures are logged and skipped.
     */
    private static void appendFileToLog(String file) {
        try {
            String fileStr = CrashUtil.readStr(new File(file));
            appendStrToLog("======================>" + file + "\n" + fileStr);
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Echoes the text to CrashLog, then appends it to target (append flag true), so earlier
     * sections stay in the file. A write failure is logged and not rethrown.
     */
    private static void appendStr(String text, File target) {
        try {
            CrashLog.i(text);
            CrashUtil.writeStr(target, text, true);
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * Accepts nulls so callers can run it from finally even when exec failed. It closes the
     * reader, then the child's stdin and stderr. destroy sits outside the try, so the process is
     * still killed when one of the closes throws.
     */
    private static void release(Process process, BufferedReader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
            if (process != null) {
                process.getOutputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Splits on newlines so each line becomes a separate RifleLog entry under the "Logcat" tag;
     * the whole block also goes to CrashLog once.
     */
    private static void appendStrToLog(String text) {
        CrashLog.i(text);
        String[] split = text.split("\n");
        if (split != null) {
            for (String line : split) {
                RifleLog.i("Logcat", line);
            }
        }
    }

    /**
     * The caller holds the monitor while starting the worker, and the worker needs the same
     * monitor to notify. So notify can only run after the caller has entered wait, which releases
     * it, and the signal cannot be lost before the wait begins. The caller returns on the notify
     * or after 2000 ms; after a timeout the worker keeps dumping in the background.
     */
    public static void dumpLogcat(final File targetFile) {
        synchronized ("logcatLocker") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any Throwable from either dump is logged here, so the finally block
                        // still sends the wake-up.
                        if (IS_RELEASE) {
                            dumpLogcatToFile(targetFile);
                        } else {
                            dumpLogcatToLog();
                        }
                    } catch (Throwable e) {
                        CrashLog.printErrStackTrace(e);
                    } finally {
                        // notify must run while holding the same monitor, otherwise it throws
                        // IllegalMonitorStateException; the catch keeps that from escaping the
                        // worker.
                        synchronized ("logcatLocker") {
                            try {
                                "logcatLocker".notify();
                                CrashLog.i("notify logcat dump finish");
                            } catch (Throwable e) {
                                CrashLog.printErrStackTrace(e);
                            }
                        }
                    }
                }
            }).start();

            // wait releases the monitor so the worker can take it to notify. The 2000 ms bound
            // caps how long a crash handler can be blocked by a slow or hung logcat.
            try {
                "logcatLocker".wait(2000L);
                CrashLog.i("receive logcat dump finish");
            } catch (InterruptedException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
    }

    /**
     * Writes the sections in a fixed order: memory summary, debug log, /proc/meminfo,
     * /proc/<pid>/status, then logcat output written by logcat itself, then limits, then the fd
     * listing. Later sections land after the logcat lines because logcat writes straight into the
     * same path with -f.
     */
    private static void dumpLogcatToFile(File targetFile) {
        int pid = android.os.Process.myPid();

        String memInfoStr = getProcessMemoryInfo();
        appendStr("======================>android.os.Debug.MemoryInfo:\n" + memInfoStr, targetFile);

        String debugInfo = DebugLog.getDebugLog();
        appendStr(debugInfo, targetFile);

        appendFile("/proc/meminfo", targetFile);
        appendFile(StringUtils.buildProcPath(pid, "/proc/", "/status"), targetFile);
        long startedMills = System.currentTimeMillis();
        // logcat flags: main buffer, -d dumps and exits instead of following, time-stamped lines,
        // only the last 1000 lines, only this pid, Debug level and above for every tag, output
        // sent to the target file.
        List<String> args = new ArrayList<>();
        args.add("logcat");
        args.add("-b");
        args.add("main");
        args.add("-d");
        args.add("-v");
        args.add("time");
        args.add("-t");
        args.add("1000");
        args.add("--pid");
        args.add("" + pid);
        args.add("*:D");
        args.add("-f");
        args.add(targetFile.getAbsolutePath());
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(args.toArray(new String[0]));
            reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Drains stdout, which -f leaves mostly empty, so a child blocked on a full pipe
            // cannot stall waitFor.
            while (reader.readLine() != null) {
                // just read
            }
            process.waitFor();
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
            // Failure deletes the target, including the sections already written, and the
            // remaining steps below still run.
            targetFile.delete();
        } finally {
            release(process, reader);
        }
        appendFile(StringUtils.buildProcPath(pid, "/proc/", "/limits"), targetFile);
        List<String> args1 = new ArrayList<>();
        args1.add("ls");
        args1.add("-l");
        String fdFile = "/proc/" + pid + "/fd";
        args1.add(fdFile);
        File fd = new File(fdFile);
        String[] list = fd.list();
        // The fd count comes from listing the directory directly; an unreadable directory (null
        // list) counts as 0. The ls -l output is added below it for the entry details.
        long fdNum = list == null ? 0 : list.length;
        Process process1 = null;
        BufferedReader reader1 = null;
        try {
            process1 = Runtime.getRuntime().exec(args1.toArray(new String[0]));
            reader1 =
                    new BufferedReader(new InputStreamReader(process1.getInputStream()), 1024);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader1.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            process1.waitFor();
            appendStr("======================>fd count: " + fdNum + "\n" + stringBuilder.toString(),
                    targetFile);
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
            targetFile.delete();
        } finally {
            release(process1, reader1);
        }

        // The time counts only from the logcat step onward, not the memory and /proc sections
        // written before it.
        CrashLog.i("dumpLogcatToFile cost time: " + (System.currentTimeMillis() - startedMills));
    }

    /**
     * Log-side variant: the same kinds of data, in a different order (logcat first, then the /proc
     * files, memory summary and fd listing), with only the last 500 logcat lines, each streamed
     * into RifleLog as it is read. Start and end banners frame the logcat part. Failures here are
     * only logged and delete nothing.
     */
    private static void dumpLogcatToLog() {
        Global.logPrinter.log(RifleLog.Level.I.name(), ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                + "输出logcat的内容 * 开始"
                + "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        long startedMills = System.currentTimeMillis();
        int pid = android.os.Process.myPid();
        List<String> args = new ArrayList<>();
        args.add("logcat");
        args.add("-b");
        args.add("main");
        args.add("-d");
        args.add("-v");
        args.add("time");
        args.add("-t");
        args.add("500");
        args.add("--pid");
        args.add("" + pid);
        args.add("*:D");
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(args.toArray(new String[0]));
            reader =
                    new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                RifleLog.i("Logcat", line);
            }
            // The exit code is logged together with the elapsed time so an empty capture can be
            // told apart from a failed one.
            int code = process.waitFor();
            CrashLog.i("dump Logcat(" + (System.currentTimeMillis() - startedMills) + "ms, " + "code: " + code + "): ");
            Global.logPrinter.log(RifleLog.Level.I.name(), ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                    + "输出logcat的内容 * 结束"
                    + "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
        } finally {
            release(process, reader);
        }
        appendFileToLog("/proc/meminfo");
        appendFileToLog(StringUtils.buildProcPath(pid, "/proc/", "/status"));
        appendFileToLog(StringUtils.buildProcPath(pid, "/proc/", "/limits"));

        String memInfoStr = getProcessMemoryInfo();
        appendStrToLog("======================>android.os.Debug.MemoryInfo:\n" + memInfoStr);

        List<String> args1 = new ArrayList<>();
        args1.add("ls");
        args1.add("-l");
        String fdFile = "/proc/" + pid + "/fd";
        args1.add(fdFile);
        File fd = new File(fdFile);
        String[] list = fd.list();
        long fdNum = list == null ? 0 : list.length;
        Process process1 = null;
        BufferedReader reader1 = null;
        try {
            process1 = Runtime.getRuntime().exec(args1.toArray(new String[0]));
            reader1 =
                    new BufferedReader(new InputStreamReader(process1.getInputStream()), 1024);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader1.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            process1.waitFor();
            appendStrToLog("======================>fd count: " + fdNum + "\n"
                    + stringBuilder.toString());
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
        } finally {
            release(process1, reader1);
        }
        CrashLog.i("dumpLogcatToFile cost time: " + (System.currentTimeMillis() - startedMills));
    }

    /**
     * Right-aligns the label in 21 columns and the value in 8. For example, ("", "Pss(KB)") gives
     * 21 spaces, a space, then " Pss(KB)".
     */
    private static final String memInfoFmt = "%21s %8s\n";
    /**
     * Two label and value pairs on one line, used only for the total PSS and total swap row.
     */
    private static final String memInfoFmt2 = "%21s %8s %21s %8s\n";

    /**
     * The header rows are always present. The per-category rows come from Debug.getMemoryStat
     * keys, whose string values are placed directly into the format. If any step throws, the rows
     * built so far are kept and the partial text is returned, never null.
     */
    public static String getProcessMemoryInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(" Process Summary (From: android.os.Debug.MemoryInfo)\n");
        sb.append(String.format(Locale.US, memInfoFmt, "", "Pss(KB)"));
        sb.append(String.format(Locale.US, memInfoFmt, "", "------"));
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Java Heap:", memoryInfo.getMemoryStat("summary.java-heap")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Native Heap:", memoryInfo.getMemoryStat("summary.native-heap")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Code:", memoryInfo.getMemoryStat("summary.code")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Stack:", memoryInfo.getMemoryStat("summary.stack")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Graphics:", memoryInfo.getMemoryStat("summary.graphics")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "Private Other:", memoryInfo.getMemoryStat("summary.private-other")));
            sb.append(String.format(Locale.US, memInfoFmt,
                    "System:", memoryInfo.getMemoryStat("summary.system")));
            sb.append(String.format(Locale.US, memInfoFmt2,
                    "TOTAL:", memoryInfo.getMemoryStat("summary.total-pss"), "TOTAL SWAP:",
                    memoryInfo.getMemoryStat("summary.total-swap")));
        } catch (Exception e) {
            CrashLog.printErrStackTrace(e);
        }
        return sb.toString();
    }
}
