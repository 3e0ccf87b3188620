package app.push;

import com.xiaomi.push.service.XMPushService;

import app.push.core.ChannelState;
import app.push.core.PushClient;
import logging.Logger2;

/**
 * Holder of the stat-timer role of the first-commit ReportTransport (src/pending/java/app/push, a
 * transport base with stats, report-key and report-file helpers over unbuilt classes), with which this
 * file joins when its other roles come in: when a stat was last started by a ping, the start times of
 * the stats by key, and the bind-time listener a bind job attaches to its client.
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

	public static void attachConnection(XMPushService service, PushClient client) {
		ConnectionJob job = new ConnectionJob();
		job.finished = false;
		job.service = service;

		job.state = ChannelState.binding;

		job.client = client;
		client.listeners.add(job);

		job.startTime = service.E0;
	}
}
