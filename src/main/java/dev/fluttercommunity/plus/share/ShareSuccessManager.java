package dev.fluttercommunity.plus.share;

import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the pending share result: answered once, with the picked target when the chooser returns
 * (request code 22643), or with the "unavailable" marker when there is no activity to return to.
 */
public final class ShareSuccessManager implements PluginRegistry.ActivityResultListener {
    public static final int ACTIVITY_CODE = 22643;
    public MethodChannel.Result callback;
    public final AtomicBoolean isCalledBack = new AtomicBoolean(true);

    /** A share started while the previous one has not answered is refused. */
    public boolean setCallback(MethodChannel.Result result) {
        if (!isCalledBack.compareAndSet(true, false)) {
            result.error("Share callback error", "prior share-sheet did not call back, did you await it? Maybe use non-result variant", null);
            return false;
        }
        SharePlusPendingIntent.result = "";
        callback = result;
        return true;
    }

    public void clear() {
        isCalledBack.set(true);
        callback = null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ACTIVITY_CODE) {
            return false;
        }
        if (isCalledBack.compareAndSet(false, true) && callback != null) {
            callback.success(SharePlusPendingIntent.result);
            callback = null;
        }
        return true;
    }
}
