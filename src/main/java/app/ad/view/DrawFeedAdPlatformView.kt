/*
 * Shows a draw-feed ad's FrameLayout as a Flutter platform view; dispose hands the container, the
 * ad's view and an AdDestroyTask to ViewUtils.hideViewsDelayed.
 */
package app.ad.view

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import ads.config.ViewUtils
import ad.flutter.AdDestroyTask
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

internal class DrawFeedAdPlatformView : PlatformView {
    var channel: MethodChannel? = null
    var container: FrameLayout? = null
    var codeId: String? = null
    var ad: TTDrawFeedAd? = null

    override fun getView(): View? {
        // Throws NullPointerException if container was never set.
        return container!!
    }

    override fun dispose() {
        Log.e("DrawFeedAdView", "广告释放")
        ViewUtils.hideViewsDelayed(container, ad?.adView, AdDestroyTask(ad, this, 1))
        // Cleared only after the task above has been given ad.
        ad = null
        channel = null
    }
}
