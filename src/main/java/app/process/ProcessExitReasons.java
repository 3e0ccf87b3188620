/*
 * Returns every recorded process exit reason for the caller's packages: a null package, pid 0 and
 * max count 0 narrow nothing.
 */
package app.process;

import android.app.ActivityManager;

import java.util.List;

/**
 * 进程退出原因类
 */
public abstract class ProcessExitReasons {

    public static List getHistoricalExitReasons(ActivityManager am) {
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

}
