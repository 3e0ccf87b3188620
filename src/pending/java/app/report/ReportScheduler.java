/*
 * schedule() posts the shared FLUSH_TASK with a delay of 100; that task then posts this class,
 * which saves a snapshot together with ReportInfo through RuntimeHub.
 */
package app.report;

import java.util.HashMap;

import com.ralnevan.lite.f;

import info.ReportInfo;
import app.push.RuntimeHub;
import app.ui.UiUtils;

public final class ReportScheduler implements Runnable {

    public static final ReportFlushTask FLUSH_TASK = new ReportFlushTask();

    public static void schedule() {
        UiUtils.getInstance().postDelayed(FLUSH_TASK, 100L);
    }

    @Override
    public final void run() {
        HashMap snapshot = null;
        try {
            f personalExpMap = f.a();
            snapshot = personalExpMap.i();
        } catch (Throwable err) {
        }
        try {
            RuntimeHub hub = RuntimeHub.getRuntimeDir();
            String reportInfo = ReportInfo.getInfo();
            hub.saveSnapshot(snapshot, reportInfo);
        } catch (Throwable err2) {
        }
    }
}
