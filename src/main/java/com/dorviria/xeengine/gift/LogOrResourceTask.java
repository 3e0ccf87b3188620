/*
 * Wraps a one-argument deferred call as a Runnable. Kind 0 flushes the target's logs, and any
 * other kind reports download completion. The target is cast only inside run.
 */
package com.dorviria.xeengine.gift;

// Runs one of two deferred calls, chosen by kind
public final class LogOrResourceTask implements Runnable {
    public final int kind;
    public final Object target;

    public LogOrResourceTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GiftLogUploader.flushLogs((GiftLogUploader) this.target);
                break;
            default:
                ResourceChecker.notifyCompletion((ResourceChecker.ResourceDownloadCompletion) this.target);
                break;
        }
    }
}
