/*
 * Attaches an AppLogReporter to a MonitorCrash once: it initialises AnrConfig if needed, checks
 * the ConfigEntry registered for the config's aid, then creates the reporter, hands it the config
 * and optional custom params, and stores it back on the config.
 */
package com.ralnevan.lite;

import android.content.Context;

import anr.AnrConfig;

import app.ui.ConfigEntry;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import report.ReportInfo;

public final class AppLogInitTask implements Runnable {

    public final MonitorCrash crash;

    public final boolean useDefaultParams;

    public AppLogInitTask(MonitorCrash crash, boolean userDefaultParams, Context cc) {
        this.crash = crash;
        this.useDefaultParams = userDefaultParams;
    }

    @Override
    public final void run() {
        if (!crash.isAppLogInit) {
            if (!AnrConfig.initialized) {
                AnrConfig.init();
            }

            ConfigEntry config1 = (ConfigEntry) ConfigEntry.registry.get(crash.mConfig.aid);
            // Setup proceeds when no entry is registered for this aid or the entry reports itself
            // valid; otherwise the flag stays false and a later run can try again.
            if ((config1 == null || config1.isValid())) {
                crash.isAppLogInit = true;
                if (crash.mAppLog == null) {
                    crash.mAppLog = new AppLogReporter();
                }
                HashMap params = null;
                // With default params the reporter gets null customParams, so its header later
                // carries no "custom" object.
                if (!useDefaultParams) {
                    ConcurrentHashMap cache = QueuedReport.cache;
                    // Walks the queued reports without using them
                    for (QueuedReport report : (ConcurrentLinkedQueue<QueuedReport>) ReportInfo.queue) {
                    }
                    params = new HashMap();
                    params.put("host_app_id", null);
                    params.put("sdk_version", crash.mConfig.versionName);
                }
                AppLogReporter appLog = crash.mAppLog;
                MonitorCrash.Config monitorConfig = crash.mConfig;
                if (monitorConfig != null) {
                    appLog.config = monitorConfig;
                    appLog.customParams = params;
                }
                crash.mConfig.appLog = crash.mAppLog;
            }
        }
    }
}
