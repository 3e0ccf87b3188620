package adview

import ad.flutter.AdDestroyTask
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads.config.ViewUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/** Splash ad view (factory type 4): loads one splash ad of the Flutter size and tells onShow or onFail. */
class PlatformViewBase(
    val context: Context,
    val activity: Activity,
    messenger: BinaryMessenger,
    viewId: Int,
    params: Map<String?, Any?>,
) : PlatformView, TTAdNative.SplashAdListener {
    var container: FrameLayout? = FrameLayout(context)
    var channel: MethodChannel? = MethodChannel(messenger, "com.gstory.flutter_unionad/SplashAdView_$viewId")
    var ad: CSJSplashAd? = null

    init {
        val width = (params["width"] as? Double ?: 0.0).toFloat()
        val height = (params["height"] as? Double ?: 0.0).toFloat()
        val slot = AdSlot.Builder().setCodeId(params["androidCodeId"] as String?)
            .setImageAcceptedSize(ViewUtils.dpToPx(context, width).toInt(), ViewUtils.dpToPx(context, height).toInt())
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, this, 3000)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        this.ad = ad
        container?.removeAllViews()
        container?.addView(ad?.splashView)
        channel?.invokeMethod("onShow", null)
    }

    override fun onSplashLoadFail(code: Int, message: String?) {
        channel?.invokeMethod("onFail", message)
    }

    override fun getView(): View = container!!

    override fun dispose() {
        ViewUtils.hideViewsDelayed(container, null, AdDestroyTask(ad, this, 4))
        ad = null
        channel = null
    }
}
