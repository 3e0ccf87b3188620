/*
 * Cancels any still-pending post of itself on the shared UI handler, then posts a new
 * ReportScheduler through the dispatcher.
 */
package app.report;

import android.content.Context;
import android.os.Handler;

import com.ralnevan.lite.f;

import app.ui.MessageDispatcher;
import app.ui.UiUtils;

public final class ReportFlushTask implements Runnable {

    @Override
    public final void run() {
        UiUtils.getInstance().handler.removeCallbacks(this);
        MessageDispatcher dispatcher = UiUtils.getInstance();
        Handler h = UiUtils.getInstance().handler;
        Context ctx = f.a;
        dispatcher.post(new ReportScheduler());
    }
}
