/*
 * Adapts the KS SDK's APK download callbacks to the KsMediationNativeAd holder given to the
 * constructor. Each listener method calls exactly one notify method on that holder. The SDK
 * supplies no byte counts, file names or app names here, so those arguments are filled with -1 and
 * null.
 */
package app.task;

import com.kwad.sdk.api.KsApkDownloadListener;

/**
 * APK 下载状态转发器：把 KS SDK 的 {@link com.kwad.sdk.api.KsApkDownloadListener} 回调 1:1
 * 转发到 {@link KsMediationNativeAd} 对应的 {@code notifyOnXxx} 通知方。
 */
public final class KsApkDownloadForwarder implements KsApkDownloadListener {

    public final KsMediationNativeAd holder;

    public KsApkDownloadForwarder(KsMediationNativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void onDownloadStarted() {
        holder.notifyOnDownloadStarted();
    }

    @Override
    public void onProgressUpdate(int i) {
        // 字节数未知，以 -1 占位
        holder.notifyOnProgressUpdate(-1L, -1L, i, 2);
    }

    @Override
    public void onDownloadFinished() {
        holder.notifyOnDownloadFinished(-1L, null, null);
    }

    @Override
    public void onDownloadFailed() {
        holder.notifyOnDownloadFailed(-1L, -1L, null, null);
    }

    @Override
    public void onInstalled() {
        holder.notifyOnInstalled(null, null);
    }

    @Override
    public void onIdle() {
        holder.notifyOnIdel();
    }

    @Override
    public void onPaused(int i) {
        // The pause value i is not passed on. The holder receives -1 byte counts and null names,
        // as in the other callbacks.
        holder.notifyOnDownloadPause(-1L, -1L, null, null);
    }
}
