/*
 * Turns one-argument callbacks into fixed actions chosen by an integer kind, so one class can
 * stand in for many different lambdas. Each instance pairs a captured target with a kind. invoke
 * casts both the argument and the target to the types that branch expects. It then replies to a
 * Flutter channel, drives playback, binds an ad view, opens an asset, reports a result or tests a
 * match. Instances share no state, and the only order needed is building the instance before
 * invoking it.
 */
package app.callbacks

import android.net.Uri
import android.util.Log
import app.audio2.PlaybackController
import app.lordanix.DownloadResourceResult
import app.settings.GotoData
import app.settings.GotoResult
import ads2.AdCache
import ads2.CachedAd
import ads2.SelfRenderNativeAdView
import app.cosmos.push.ResultCallback
import com.gtbluesky.fusion.container.FusionActivity
import com.gtbluesky.fusion.container.FusionFragment
import com.talvetra.ttqchat.prirorix.MkPayBridge
import com.dorviria.xeengine.gift.IResourceDownloader
import container.Container
import talvetra.com.mklibrary.core.base.ui.MKWebView
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.common.MethodChannel
import prirorix.flutter.MKCommandBridge
import prirorix.flutter.MKPlatformView
import org.json.JSONObject
import unnamed.StringUtils
import wechat.FlutterAssetHolder
import results.CallbackError
import results.ResultUtils
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * kind picks the branch of invoke and target is the captured object. A mismatched pair fails only
 * when invoked, with a ClassCastException from that branch's casts.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch yields a value, so the same dispatcher works as a Unit callback or as a
     * predicate, formatter or factory returning a Boolean, String or descriptor.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val it = input as String
                val result = target as MethodChannel.Result
                result.success(it)
            }
            1 -> {
                val route = input as String
                val innerParams = target as JSONObject
                MkPayBridge.handle(route, innerParams)
            }
            2 -> {
                val isPlaying = input as Boolean
                val playbackController = target as PlaybackController
                // true pauses through the controller's player, and nothing happens when that
                // player is null; false stops the controller.
                if (isPlaying) playbackController.player?.pause()
                else playbackController.stop()
                Unit
            }
            3 -> {
                val result = input as ResultUtils
                val rawValue = result.value
                val callback = target as IResourceDownloader.Callback?
                if (rawValue is CallbackError) {
                    // 失败分支由 exceptionOrNull 兜底
                } else {
                    val dl = rawValue as DownloadResourceResult
                    callback?.onComplete(dl.success, dl.filePath)
                }
                // A success reaches onComplete with the download's own flag and path. A
                // CallbackError skips the cast above and is reported here as onComplete(false,
                // null). A null callback means nothing is reported either way.
                if (ResultUtils.exceptionOrNull(result.value) != null) {
                    callback?.onComplete(false, null)
                }
                Unit
            }
            4 -> {
                val it = input as String
                // The generic cast is unchecked, so any MutableList passes at runtime.
                val list = target as MutableList<String>
                list.add(it)
                Unit
            }
            5 -> {
                val it = input
                // A collection that contains itself prints "(this Collection)" for that element
                // instead of recursing into its own toString; a null element prints "null".
                if (it === target) "(this Collection)" else it.toString()
            }
            6 -> {
                val cachedAd = input as CachedAd?
                val view = target as SelfRenderNativeAdView
                if (cachedAd != null) {
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 预加载完成，使用缓存广告")
                    // The cached ad is stored under the view's adId before binding. Its feedAd
                    // then drives click registration, the dislike hook and data loading, in that
                    // order.
                    AdCache.save(view.adId, cachedAd)
                    view.feedAd = cachedAd.feedAd
                    view.registerClickArea(cachedAd.feedAd)
                    view.bindDislikeCallback()
                    view.loadAdData()
                } else {
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 预加载失败，开始实时加载")
                    // A null cached ad means preloading gave nothing, so the view loads an ad live
                    // instead.
                    view.loadRealtimeAd()
                }
                Unit
            }
            7 -> {
                val uriStr = input as String
                val uri = Uri.parse(uriStr)
                val packageName = uri.getQueryParameter("package")
                val holder = target as FlutterAssetHolder
                val pathPart = uri.path ?: ""
                // Example: "/images/a.png?package=icons" gives path "/images/a.png" and package
                // "icons", which uses the package overload. A missing or blank package uses the
                // plain lookup, and a missing path becomes "".
                val assetPath = if (packageName.isNullOrBlank()) {
                    holder.assets.getAssetFilePathBySubpath(pathPart)
                } else {
                    holder.assets.getAssetFilePathBySubpath(pathPart, packageName)
                }
                // Returns an AssetFileDescriptor. openFd throws if the asset is absent or cannot
                // be opened as a file descriptor, for example when it is compressed.
                holder.context.assets.openFd(assetPath)
            }
            8 -> {
                // The input is ignored; the result is whatever the captured function returns.
                val function0 = target as () -> Any?
                function0.invoke()
            }
            9 -> {
                val rawValue = (input as ResultUtils).value
                // Any value that is not a CallbackError is cast to GotoResult?, so a value of
                // another type throws here.
                val result = (if (rawValue !is CallbackError) rawValue else null) as GotoResult?
                if (result != null && result.success) {
                    val data = target as GotoData
                    StringUtils.logConcat("Goto handled successfully: ", data.rawData, "SdkGotoPlugin")
                } else {
                    // Reached for a CallbackError, a null value or success false. For example, a
                    // GotoResult with success false and no exception logs "Goto failed: Unknown
                    // error".
                    val err = ResultUtils.exceptionOrNull(rawValue)
                    Log.e("SdkGotoPlugin", "Goto failed: ${err?.message ?: "Unknown error"}")
                }
                Unit
            }
            10 -> {
                val userInfo = input as GotoData
                val userId = target as String
                // Acts as a predicate that matches a GotoData whose id equals the captured string.
                userInfo.id == userId
            }
            11 -> {
                val style = input as PlatformChannel.SystemChromeStyle
                val host = target as FusionActivity
                // A missing field or refused access is caught and printed. The overlay refresh
                // below still runs, with whatever style was stored before.
                try {
                    // Store the style in the PlatformPlugin's private currentTheme field before refreshing the overlays
                    val field: Field? = host.a0?.javaClass?.getDeclaredField("currentTheme")
                    field?.isAccessible = true
                    field?.set(host.a0, style)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                host.a0?.updateSystemUiOverlays()
                Unit
            }
            12 -> {
                val style = input as PlatformChannel.SystemChromeStyle
                val host = target as FusionFragment
                try {
                    // Store the style in the PlatformPlugin's private currentTheme field before refreshing the overlays
                    val field: Field? = host.b0?.javaClass?.getDeclaredField("currentTheme")
                    field?.isAccessible = true
                    field?.set(host.b0, style)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                host.b0?.updateSystemUiOverlays()
                Unit
            }
            13 -> {
                val ref = input as WeakReference<*>
                val handler = target as Container
                // True when the reference still points at this Container or has been cleared, so
                // both a matching entry and a dead entry pass.
                ref.get() == handler || ref.get() == null
            }
            14 -> {
                val mkWebView = input as MKWebView
                val holder = target as MKPlatformView
                val webViewId = holder.viewId
                // The bridge is stored on the holder first, and the !! below reads that
                // just-assigned field. Without a helper, the bridge is kept but never registered.
                holder.jsBridge = MKCommandBridge(holder, webViewId, mkWebView)
                val customWebViewHelper = holder.webView.customWebViewHelper
                if (customWebViewHelper != null) {
                    customWebViewHelper.registerHighPriorityBridge(
                        holder.jsBridge!!
                    )
                }
                Unit
            }
            15 -> {
                val value = input
                val callback = target as ResultCallback
                // Any input, including null, is wrapped unchanged and handed to the callback.
                callback.invoke(ResultUtils(value))
                Unit
            }
            else -> {
                // Every kind outside 0 to 15, including negative ones, lands here and needs a
                // Boolean input.
                val queued = input as Boolean
                val callback = target as ResultCallback
                callback.invoke(ResultUtils(queued))
                Unit
            }
        }
    }
}
