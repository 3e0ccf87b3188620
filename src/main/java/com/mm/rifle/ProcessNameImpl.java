/*
 * Reads the current process name from /proc/<pid>/cmdline. Any read failure, a null context or a
 * non-positive pid yields "unknownProcess".
 */
package com.mm.rifle;

import android.content.Context;

import java.io.FileInputStream;

/**
 * 获取当前进程名
 */
public class ProcessNameImpl {

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        if (context == null || pid <= 0) {
            return "unknownProcess";
        }

        String processName = null;

        FileInputStream in = null;
        try {
            String fn = "/proc/" + pid + "/cmdline";
            in = new FileInputStream(fn);
            // At most 128 bytes are read, so a longer name is cut off at that length.
            byte[] buffer = new byte[128];
            int len = in.read(buffer);
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    // the byte is signed, so mask it before comparing
                    if (((int) (buffer[i]) & 0xff) > 128 || buffer[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                processName = new String(buffer, 0, len);
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable t) {
            }
        }
        if (processName == null) {
            processName = "unknownProcess";
        }

        return processName;
    }
}
