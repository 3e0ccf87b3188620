package ad.flutter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import ads.config.ViewUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

/** Express banner platform view; UnionAdViewFactory fills the fields, BannerExpressAdListener the ad. */
public final class BannerAdView implements PlatformView {
    public Context context;
    public Activity activity;
    public String codeId;
    public float expressViewWidth;
    public float expressViewHeight;
    public FrameLayout container;
    public MethodChannel methodChannel;
    public TTNativeExpressAd ad;

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        Log.e("BannerAdView", "dispose");
        ViewUtils.INSTANCE.hideViewsDelayed(container, ad == null ? null : ad.getExpressAdView(),
                new AdDestroyTask(ad, this, 0));
        ad = null;
        methodChannel = null;
    }
}
