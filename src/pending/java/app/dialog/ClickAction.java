package app.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import web.chrome.BrowserActivityHolder;

import com.alipay.sdk.app.H5PayActivity;

import app.task.MultiTaskRunnable;

import app.report3.CydeZaHelper;

import app.common3.PayTracker;

import app.tracking.EventTracker;

/**
 * Dialog button listener whose behaviour depends on action. The target must be of the type that
 * action casts it to, or the click throws ClassCastException.
 */
// Actions 0 and 1 (the connect flow's buttons) stand built in src/main/java/app/dialog/ClickAction.java; the pay
// action waits here for its classes.
public final class ClickAction implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public ClickAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            default:
                // Any other action expects a MultiTaskRunnable whose extra, target and payload
                // hold the SSL handler, browser holder and pay activity.
                MultiTaskRunnable multiTaskRunnable = (MultiTaskRunnable) this.target;
                int version = CydeZaHelper.version;
                ((SslErrorHandler) multiTaskRunnable.extra).cancel();
                EventTracker.report(((BrowserActivityHolder) multiTaskRunnable.target).context, "net", "SSLDenied", "2");
                PayTracker.lastValue = PayTracker.current();
                ((H5PayActivity) multiTaskRunnable.payload).finish();
                return;
        }
    }
}
