package ads2

import ad.flutter.AdDestroyTask
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads.config.ViewUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/** Native express ad view (factory type 2): loads one express ad of the Flutter size and tells onShow or onFail. */
class NativeAdPlatformView(
    val context: Context,
    val activity: Activity,
    messenger: BinaryMessenger,
    viewId: Int,
    params: Map<String?, Any?>,
) : PlatformView, TTAdNative.NativeExpressAdListener {
    var container: FrameLayout? = FrameLayout(context)
    var channel: MethodChannel? = MethodChannel(messenger, "com.gstory.flutter_unionad/NativeAdView_$viewId")
    var ad: TTNativeExpressAd? = null

    init {
        val width = params["width"] as Double
        val height = params["height"] as Double
        val slot = AdSlot.Builder().setCodeId(params["androidCodeId"] as String?)
            .setSupportDeepLink(params["supportDeepLink"] as? Boolean ?: true).setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat()).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, this)
    }

    override fun onError(code: Int, message: String?) {
        channel?.invokeMethod("onFail", message)
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        val loaded = ads?.firstOrNull() ?: return onError(0, "no ad")
        ad = loaded
        loaded.render()
        container?.removeAllViews()
        container?.addView(loaded.expressAdView)
        channel?.invokeMethod("onShow", null)
    }

    override fun getView(): View = container!!

    override fun dispose() {
        ViewUtils.hideViewsDelayed(container, ad?.expressAdView, AdDestroyTask(ad, this, 0))
        ad = null
        channel = null
    }
}
