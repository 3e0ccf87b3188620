package ads2

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/** Sends onShow once the video view is in place (kind 0). */
class DelayedShowNotifier(val view: SelfRenderNativeAdView, val adData: Map<String, Any>, val kind: Int) : Runnable {
    override fun run() {
        view.channel?.invokeMethod("onShow", adData)
    }
}

/** A realtime load: the first ad is shown, none reports onFail. */
class SelfRenderFeedListener(val view: SelfRenderNativeAdView) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String?) {
        Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] load failed: $code $message")
        view.channel?.invokeMethod("onFail", message)
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        val ad = ads?.firstOrNull() ?: return onError(0, "no ad")
        if (view.disposed) return ad.destroy()
        view.feedAd = ad
        view.registerClickArea(ad)
        view.loadAdData()
    }
}

class NativeAdInteractionListener(val view: SelfRenderNativeAdView) : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(v: View?, ad: TTNativeAd?) {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] clicked")
    }

    override fun onAdCreativeClick(v: View?, ad: TTNativeAd?) {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] creative clicked")
    }

    override fun onAdShow(ad: TTNativeAd?) {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] shown")
    }
}

/** Mode 1 passes a Flutter tap on to the registered click area; 0 (resume) and 2 (pause) leave the SDK's own player alone. */
class VideoControlRunnable(val view: SelfRenderNativeAdView, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 1) view.container?.performClick()
        else Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] video control $mode")
    }
}

class DislikeCallback(val view: SelfRenderNativeAdView) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        view.container?.removeAllViews()
        view.channel?.invokeMethod("onDislike", value)
    }

    override fun onCancel() {}
}
