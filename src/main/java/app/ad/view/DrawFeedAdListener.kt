package app.ad.view

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd

/** Puts the first loaded draw-feed ad into the view and tells Flutter onShow, or onFail. */
internal class DrawFeedAdListener(private val view: DrawFeedAdPlatformView) : TTAdNative.DrawFeedAdListener {
    override fun onError(code: Int, message: String?) {
        view.channel?.invokeMethod("onFail", message)
    }

    override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>?) {
        val ad = ads?.firstOrNull() ?: return onError(0, "no ad")
        view.ad = ad
        view.container?.removeAllViews()
        view.container?.addView(ad.adView)
        view.channel?.invokeMethod("onShow", null)
    }
}
