/*
 * Receives native ad load results for a NativeAdLoader and forwards them to the loader's
 * adListener. The first non-null item in a delivered list is wrapped in a GdtNativeAd, built with
 * the loader's slot config and context, and reported as a success. An empty list or a no-ad
 * callback is reported as a failure.
 */
package ads.async;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 响应返回结果的监听器
 */
public final class NativeLoadListener implements NativeADUnifiedListener {

    public final NativeAdLoader owner;

    public NativeLoadListener(final NativeAdLoader loader) {
        this.owner = loader;
    }

    /**
     * onADLoaded
     *
     * @param ads 广告对象的集合
     */
    @Override
    public final void onADLoaded(final List ads) {
        final NativeAdLoader loader = this.owner;
        // Null and empty lists both map to failure code 80001.
        if (ads == null || ads.size() <= 0) {
            loader.adListener.notifyAdFailed(80001, "load list is empty");
        } else {
            for (Object dataItem : ads) {
                if (dataItem != null) {
                    NativeUnifiedADData data = (NativeUnifiedADData) dataItem;
                    loader.adListener.notifyAdSuccess(new GdtNativeAd(loader, data, loader.slotConfig, loader.context), loader.context);
                    // Only one ad is reported per load and later items are ignored; if every item
                    // is null, neither success nor failure is sent.
                    break;
                }
            }
        }
    }

    /**
     * onNoAD
     *
     * @param error 出错错误信息
     */
    @Override
    public final void onNoAD(final AdError error) {
        final NativeAdLoader loader = this.owner;
        // A null error still produces a failure callback with code 80001, so the listener hears
        // back in both cases.
        if (error != null) {
            loader.adListener.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            loader.adListener.notifyAdFailed(80001, "error is null");
        }
    }
}
