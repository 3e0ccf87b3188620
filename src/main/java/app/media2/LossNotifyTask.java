package app.media2;

import ads.async.GdtNativeAd;
import ads.async.GdtNativeAd2;

/**
 * Sends a lost bid's notification to the ad network off the caller's thread; kind picks the ad type. Built here:
 * kind 4, a GDT self-render ad; kind 5, a GDT express ad; the other kinds' ad types are not in the build.
 */
public final class LossNotifyTask implements Runnable {
    public final Object target;
    public final int reason;
    public final int kind;

    public LossNotifyTask(Object target, int reason, int kind) {
        this.target = target;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((GdtNativeAd) target).adData.sendLossNotification(0, reason, null);
        } else if (kind == 5) {
            ((GdtNativeAd2) target).expressView.sendLossNotification(0, reason, null);
        }
    }
}
