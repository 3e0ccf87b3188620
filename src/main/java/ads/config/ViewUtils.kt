/*
 * Converts between dp and px using the display density, and hides ad views at once while deferring
 * their follow-up work to the main thread. Both conversions add 0.5 so that a later truncation to
 * Int rounds to the nearest value.
 */
package ads.config

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import io.flutter.plugins.webviewflutter.i0_2

object ViewUtils {
    val mainHandler = Handler(Looper.getMainLooper())

    fun dpToPx(context: Context, dp: Float): Float {
        // For density 2.0 and 10 dp this gives 20.5, which truncates to 20 px.
        return dp * context.resources.displayMetrics.density + 0.5f
    }

    fun pxToDp(context: Context, px: Float): Float {
        var density = context.resources.displayMetrics.density
        if (density <= 0f) density = 1.0f // 防止除以0
        return px / density + 0.5f
    }


    /**
     * 立即隐藏视图，100ms后执行后续处理
     */

    fun hideViewsDelayed(adContainer: FrameLayout?, ad: View?, destroyAction: (() -> Any?)?) {
        // 立即设置为不可见
        try {
            ad?.visibility = View.INVISIBLE
            adContainer?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            // ignore
        }

        mainHandler.postDelayed(i0_2(4, ad, adContainer, destroyAction), 100)
    }
}
