/*
 * Schedules a periodic data-collection run, only when the app context's package is the fixed
 * package name. The next due time is kept in shared preferences, which MaintenanceTask.prefs opens
 * lazily and shares. The first call only picks a random due time. Later calls start
 * MaintenanceTask(24) on a new thread once that time has passed, then push the due time forward in
 * 15-day steps.
 */
package app.push.core;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import java.util.Random;

import app.dispatch2.MaintenanceTask;

public final class ScheduleDataCollectionJob implements Job {
    public final XMPushService service;

    public ScheduleDataCollectionJob(XMPushService xMPushService) {
        this.service = xMPushService;
    }

    @Override
    public final void execute() {
        XMPushService xMPushService = this.service;
        Context applicationContext = xMPushService.getApplicationContext();
        if (applicationContext != null && applicationContext.getPackageName().equals("com.xiaomi.xmsf")) {
            long currentTimeMillis = System.currentTimeMillis();
            // Milliseconds since midnight UTC, so 86400000 minus this value is the time left until
            // the next UTC midnight.
            long timeOfDay = currentTimeMillis % 86400000;
            if (MaintenanceTask.prefs == null) {
                MaintenanceTask.prefs = applicationContext.getSharedPreferences("mipush_extra", 0);
            }
            long nextRunTime = MaintenanceTask.prefs.getLong("dc_job_result_time_25", 0L);
            if (nextRunTime <= 0) {
                // First run: pick a random time within the next days
                Random random = new Random(currentTimeMillis);
                // The due time is the next UTC midnight, plus a random amount under 13 hours, plus
                // 0 to 14 whole days. Called at 18:00 UTC, it lands 6 hours ahead plus up to 13
                // hours plus up to 14 days.
                MaintenanceTask.prefs.edit().putLong("dc_job_result_time_25", ((86400000 - timeOfDay) + (random.nextInt(46800000) + currentTimeMillis)) + (random.nextInt(15) * 86400000)).apply();
                return;
            }
            long elapsed = currentTimeMillis - nextRunTime;
            if (elapsed >= 0) {
                // Due: move the next run forward in steps of 15 days and start the job
                long period = ((elapsed / 1296000000) + 1) * 1296000000;
                MaintenanceTask.prefs.edit().putLong("dc_job_result_time_25", nextRunTime + period).apply();
                new Thread(new MaintenanceTask(24)).start();
                return;
            }
            // A due time more than 15 days ahead is out of range. It is reset to the next UTC
            // midnight plus a random amount under 13 hours.
            if (Math.abs(elapsed) > 1296000000) {
                MaintenanceTask.prefs.edit().putLong("dc_job_result_time_25", currentTimeMillis + (86400000 - timeOfDay) + new Random(currentTimeMillis).nextInt(46800000)).apply();
            }
        }
    }
}
