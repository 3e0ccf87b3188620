package app.push;

import android.content.Context;

import app.bridge4.StatEvents;
import app.report3.MmFileUtils;

/** Captures the app's cold start for the tracker: sends the enter event ({"cold_boot":true}). */
public final class PushCaptureTask implements Runnable {
    public Context context;

    @Override
    public void run() {
        MmFileUtils.send(context, StatEvents.buildEnterEvent(context, System.currentTimeMillis(), true));
    }
}
