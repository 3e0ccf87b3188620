package app.push;

import logging.Logger2;

/**
 * Holder of the stat-timer role of the first-commit ReportTransport (src/pending/java/app/push, a
 * transport base with stats, report-key and report-file helpers over unbuilt classes), with which this
 * file joins when its other roles come in: when a stat was last started by a ping, and the start
 * times of the stats by key.
 */
public abstract class ReportTransport {
	public static long lastReportTime;

	public static synchronized void markStatStart(int key) {
		// Keys must be below 16777215 (2^24 - 1). Other keys are only logged.
		if(key < 16777215) {
			HandlerRegistry.registry.put(key, System.currentTimeMillis());
		}
		else {
			Logger2.log("stats key should less than 16777215");
		}
	}
}
