package ad.flutter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import java.util.List;

/** Puts the first loaded banner into the view and tells Flutter onShow, or onFail. */
public final class BannerExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final BannerAdView view;

    public BannerExpressAdListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onError(int code, String message) {
        if (view.methodChannel != null) view.methodChannel.invokeMethod("onFail", message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(0, "no ad");
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        view.ad = ad;
        ad.setDislikeCallback(view.activity, new DislikeCallback(view));
        ad.render();
        view.container.removeAllViews();
        view.container.addView(ad.getExpressAdView());
        if (view.methodChannel != null) view.methodChannel.invokeMethod("onShow", null);
    }
}
