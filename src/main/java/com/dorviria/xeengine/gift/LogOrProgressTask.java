/*
 * Wraps one deferred call as a Runnable so it can be queued and run later. Kind 0 uploads the item
 * list through the target uploader, and any other kind hands the item to the target callback as
 * progress. The target and item are only cast when run executes.
 */
package com.dorviria.xeengine.gift;

import java.util.ArrayList;

// Runs one of two deferred calls, chosen by kind
public final class LogOrProgressTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object item;

    public LogOrProgressTask(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GiftLogUploader.uploadLogs((GiftLogUploader) this.target, (ArrayList) this.item);
                break;
            default:
                GiftPlayer.PlayerCallback.notifyProgress((GiftPlayer.PlayerCallback) this.target, (GiftProgress) this.item);
                break;
        }
    }
}
