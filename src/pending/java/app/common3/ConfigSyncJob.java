/*
 * Runnable that performs one of two configuration syncs, chosen by its type. Type 0 compares the
 * upload settings held by ReportManager with a freshly read ReportConfig; when they differ, it
 * replaces the manager's config and cancels or restarts the event and perf upload jobs. Any other
 * type copies integer setting 84 from ConfigManager2 into PushWakeRouter's awakeType. Equality and
 * hashing use only jobId, so two jobs compare equal whenever their ids match, whatever their
 * context.
 */
package app.common3;

import android.content.Context;

import app.push.PushWakeRouter;
import app.push.ReportTransport;
import app.push.RuntimeHub;
import app.push.TinyDataState;
import app.push.core.ConfigManager2;
import app.push.logging.Logger2;
import app.push.report.ReportConfig;
import app.push.report.ReportConfigBuilder;
import app.push.reportjob.ReportManager;

public final class ConfigSyncJob implements Runnable {
    /**
     * Selects the branch in runJob: 0 for the report-config sync, anything else for the wake-type
     * update.
     */
    public int state;
    public Context context;
    public final int jobId;

    /**
     * Sets only the id; state stays 0 and context stays null.
     */
    public ConfigSyncJob(int jobId) {
        this.jobId = jobId;
    }

    public ConfigSyncJob(Context context, int type) {
        // jobId is 0x64 (100) plus 2 for type 1, so type 1 gives 102 and every other type gives
        // 100.
        this(0x64 + (type == 1 ? 0x2 : 0));
        this.state = type;
        this.context = context;
    }

    public final void runJob() {
        switch (state) {
            case 0: {
                Context context = this.context;
                ReportConfig eventsConfig = TinyDataState.getReportConfig(context);
                ReportManager configManager2 = ReportManager.getInstance(context);
                ReportConfig eventsConfig2 = configManager2.config;
                // Nothing changes when the manager has no config yet, or when the event and perf
                // enabled flags and both intervals already match.
                if (eventsConfig2 == null ||
                        (eventsConfig2.eventUploadEnabled == eventsConfig.eventUploadEnabled &&
                                eventsConfig2.perfUploadEnabled == eventsConfig.perfUploadEnabled
                                && eventsConfig2.eventUploadInterval == eventsConfig.eventUploadInterval &&
                                eventsConfig2.perfUploadInterval == eventsConfig.perfUploadInterval)) {
                    return;
                }
                Context managerContext = configManager2.context;
                ReportConfigBuilder builder = ReportConfig.builder();
                // The report key and the encrypted flag come from the manager's side; only the
                // four upload fields are taken from the fresh config.
                builder.reportKey = ReportTransport.getReportKey(managerContext);
                builder.encrypted = configManager2.config.encrypted ? 1 : 0;
                builder.eventUploadEnabled = eventsConfig.eventUploadEnabled ? 1 : 0;
                builder.eventUploadInterval = eventsConfig.eventUploadInterval;
                builder.perfUploadEnabled = eventsConfig.perfUploadEnabled ? 1 : 0;
                builder.perfUploadInterval = eventsConfig.perfUploadInterval;
                ReportConfig newConfig = builder.build(managerContext);
                // Assigned before the job checks, so the perf check below reads the new config.
                configManager2.config = newConfig;
                // Disabled uploads cancel job "100886". Otherwise the job restarts when uploads
                // were previously disabled or the interval changed.
                if (!newConfig.eventUploadEnabled) {
                    RuntimeHub.getSchedulerHub(managerContext).cancelJob("100886");
                } else if (!eventsConfig2.eventUploadEnabled
                        || eventsConfig2.eventUploadInterval != newConfig.eventUploadInterval) {
                    Logger2.info(managerContext.getPackageName() + "reset event job " + newConfig.eventUploadInterval);
                    configManager2.resetEventJob();
                }
                // Same rule as the event job, applied to perf uploads and job "100887".
                if (!configManager2.config.perfUploadEnabled) {
                    RuntimeHub.getSchedulerHub(managerContext).cancelJob("100887");
                } else if (!eventsConfig2.perfUploadEnabled
                        || eventsConfig2.perfUploadInterval != newConfig.perfUploadInterval) {
                    Logger2.info(managerContext.getPackageName() + " reset perf job " + newConfig.perfUploadInterval);
                    configManager2.resetPerfJob();
                }
            }
            break;

            default: {
                Context context = this.context;
                // Overwrites awakeType on every run, with 0 passed as the default.
                PushWakeRouter.getInstance(context).awakeType = ConfigManager2.getInstance(context).getIntValue(84, 0);
            }
            break;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ConfigSyncJob) {
            return ((ConfigSyncJob) other).jobId == this.jobId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jobId;
    }

    @Override
    public final void run() {
        this.runJob();
    }
}
