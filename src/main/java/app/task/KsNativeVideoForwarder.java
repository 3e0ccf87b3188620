/*
 * Forwards KS native video start, completion and error events to the KsMediationNativeAd holder.
 * Pause, resume and ready events are ignored.
 */
package app.task;

import com.kwad.sdk.api.KsNativeAd;

/**
 * 原生广告视频播放回调中继：开始、完成、错误。
 */
public final class KsNativeVideoForwarder implements KsNativeAd.VideoPlayListener {

    public final KsMediationNativeAd holder;

    public KsNativeVideoForwarder(KsMediationNativeAd holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoPlayStart() {
        holder.notifyOnVideoStart();
    }

    @Override
    public void onVideoPlayPause() { }

    @Override
    public void onVideoPlayResume() { }

    @Override
    public void onVideoPlayComplete() {
        holder.notifyOnVideoComplete();
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Only extra goes into the message, while what becomes the error code. For example, (1,
        // -1004) gives code 1 and the message "Android MediaPlay Error Code :-1004".
        String errMsg = "Android MediaPlay Error Code :" + extra;
        holder.notifyOnVideoError(what, errMsg);
    }

    @Override
    public void onVideoPlayReady() { }
}
