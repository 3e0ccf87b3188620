package app.channel3;

import android.content.Context;

import app.webview2.MwcEngine;

import capture.CaptureRequest;

/**
 * Holds one data-channel request until its result arrives. handleResult with a true flag logs the
 * time elapsed since startTime and forwards the result to requester.dispatch with the same id,
 * context and listener. A start of 1000 ms with a result at 1250 logs 250. With a false flag, it
 * reports code 410003 with an empty message to the listener instead.
 */
public final class DataChannelTask {
    public final Context context;
    public final MwcEngine listener;
    public final int requestId;
    public final CaptureRequest requester;
    public final long startTime;

    public DataChannelTask(CaptureRequest requester2, long j4, Context context2, int i2, MwcEngine mwcEngine) {
        this.requester = requester2;
        this.startTime = j4;
        this.context = context2;
        this.requestId = i2;
        this.listener = mwcEngine;
    }

    public final void handleResult(Object obj, boolean z) {
        MwcEngine mwcEngine = this.listener;
        int i2 = this.requestId;
        if (z) {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            ForceMobileLogger.getInstance().getClass();
            ForceMobileLogger.log("select Data Channel cost:" + currentTimeMillis + "");
            this.requester.dispatch(i2, this.context, obj, mwcEngine);
            return;
        }
        mwcEngine.handleResponse(i2, 410003, "");
    }
}
