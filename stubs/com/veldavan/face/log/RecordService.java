// Stand-in for the face-verification SDK's event recorder (com.veldavan.face.log.RecordService): the SDK
// uploads these records to its own server; here they are only written to the log.
package com.veldavan.face.log;

import android.util.Log;
import java.util.Arrays;

public class RecordService {
    public static boolean NEED_FILE_LOG = false;

    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(int level, String event, String... keyValues) {
        Log.d("RecordService", level + " " + event + " " + Arrays.toString(keyValues));
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public void recordException(Throwable throwable) {
        Log.w("RecordService", throwable);
    }

    public void initLogEnv() {
    }

    public void flush(boolean force) {
    }
}
