/*
 * Answers one query about the holder's native ad, chosen by taskType when call runs: 0 gives the
 * video width, 1 the height, 2 the URL, and any other value gives getLlsid. Each query reads the
 * holder's ksNativeAd field at call time, not at construction. So a Callable created before the ad
 * arrives still reports the loaded ad if it runs afterwards.
 */
package app.task;

import com.kwad.sdk.api.KsNativeAd;

import java.util.concurrent.Callable;

/**
 * 原生广告视频元信息的 Callable。
 *
 * <p>case 0/1/2 从 KS 广告对象读取视频宽、高、URL，广告为空时返回默认值
 * （宽/高为 0，URL 为空字符串）；其余交给 holder 的 {@code getLlsid()}。</p>
 */
public final class KsNativeVideoInfoCallable implements Callable {

    public final int taskType;
    public final KsMediationNativeAd holder;

    public KsNativeVideoInfoCallable(KsMediationNativeAd holder, int taskType) {
        this.taskType = taskType;
        this.holder = holder;
    }

    @Override
    public Object call() {
        switch (taskType) {
            case 0:
                return getVideoWidth(holder);
            case 1:
                return getVideoHeight(holder);
            case 2:
                return getVideoUrl(holder);
            default:
                return holder.getLlsid();
        }
    }

    /**
     * 视频宽；广告为空时返回 0。
     */
    private static int getVideoWidth(KsMediationNativeAd t) {
        // The field is read once into a local, so the null check and the SDK call both use the
        // same object even if the field changes in between.
        final KsNativeAd ksNativeAd = t.ksNativeAd;
        return ksNativeAd != null ? ksNativeAd.getVideoWidth() : 0;
    }

    /**
     * 视频高；广告为空时返回 0。
     */
    private static int getVideoHeight(KsMediationNativeAd t) {
        final KsNativeAd ksNativeAd = t.ksNativeAd;
        return ksNativeAd != null ? ksNativeAd.getVideoHeight() : 0;
    }

    /**
     * 视频 URL；仅在使用自定义视频且广告不为空时返回，否则为空字符串。
     */
    private static String getVideoUrl(KsMediationNativeAd t) {
        // The custom-video flag is checked before the ad. With the flag false, the result is ""
        // even when an ad is loaded.
        if (t.isUseCustomVideo()) {
            final KsNativeAd ksNativeAd = t.ksNativeAd;
            if (ksNativeAd != null) {
                return ksNativeAd.getVideoUrl();
            }
        }
        return "";
    }
}
