/*
 * Builds the native Android views that Flutter embeds for ad placements, and picks one of six
 * kinds by the `type` fixed at construction. Types 0 and 1 build the view here, start an
 * asynchronous banner or draw-feed load with the ad SDK, and return the view before the ad
 * arrives. Types 2 to 4 pass the creation arguments to view classes that do their own setup. Any
 * other type, which the `HostApiImpl` constructor always gives, resolves an Activity from the
 * context and builds an `MKPlatformView`.
 */
package ad.flutter

import adview.PlatformViewBase
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import app.ad.view.DrawFeedAdListener
import app.ad.view.DrawFeedAdPlatformView
import ads.config.ViewUtils
import ads2.NativeAdPlatformView
import ads2.SelfRenderNativeAdView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import prirorix.flutter.HostApiImpl
import prirorix.flutter.MKPlatformView

/**
 * `agent` holds either an Activity or a `HostApiImpl`, and the branch chosen by `type` casts it to
 * the one it expects, so a mismatched pairing fails with a cast exception in `create`.
 */
class UnionAdViewFactory private constructor(
    val messenger: BinaryMessenger,
    val agent: Any,
    val type: Int
) : PlatformViewFactory(
    StandardMessageCodec.INSTANCE
) {

    /**
     * Used for types 0 to 4, whose branches all cast `agent` to Activity.
     */
    constructor(messenger: BinaryMessenger, activity: Activity, type: Int) : this(messenger, activity as Any, type)

    /**
     * Fixes the type at 5, which reaches the `else` branch where `agent` is cast to `HostApiImpl`.
     */
    constructor(messenger: BinaryMessenger, mkHostApi: HostApiImpl) : this(messenger, mkHostApi, 5)

    /**
     * Types 0 to 4 cast `args` to a map and force a non-null context, so a null context or non-map
     * arguments throw here.
     */
    override fun create(context: Context?, id: Int, args: Any?): PlatformView {
        when (type) {
            0 -> {
                val params = args as Map<String?, Any?>
                val ctx = context!!
                val activity = agent as Activity
                val bannerAdView = BannerAdView()
                bannerAdView.context = ctx
                bannerAdView.activity = activity
                val codeId = params["androidCodeId"] as String?
                bannerAdView.codeId = codeId
                // The Flutter standard codec delivers numbers with a fraction as Double, and a
                // missing or null width or height throws on this cast.
                val width = params["width"] as Double
                val height = params["height"] as Double
                val expressViewWidth = width.toFloat()
                bannerAdView.expressViewWidth = expressViewWidth
                val expressViewHeight = height.toFloat()
                bannerAdView.expressViewHeight = expressViewHeight
                bannerAdView.container = FrameLayout(activity)
                // The view id is appended to the channel name, so each embedded banner talks to
                // Dart on its own channel.
                bannerAdView.methodChannel = MethodChannel(messenger, "com.gstory.flutter_unionad/BannerAdView_$id")
                val adSlot = AdSlot.Builder().setCodeId(codeId).setUserID("")
                    .setImageAcceptedSize(
                        ViewUtils.dpToPx(ctx, expressViewWidth).toInt(),
                        ViewUtils.dpToPx(ctx, expressViewHeight).toInt()
                    )
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMediationNativeToBannerListener(BannerMediationListener()).build()
                    ).build()
                // The load runs asynchronously, and its result reaches `BannerExpressAdListener`,
                // which holds the view returned just below.
                TTAdSdk.getAdManager().createAdNative(activity)
                    .loadBannerExpressAd(adSlot, BannerExpressAdListener(bannerAdView))
                return bannerAdView
            }

            1 -> {
                val params = args as Map<String?, Any?>
                val ctx = context!!
                val activity = agent as Activity
                val drawFeedAdView = DrawFeedAdPlatformView()
                val codeId = params["androidCodeId"] as String?
                drawFeedAdView.codeId = codeId
                val supportDeepLink = params["supportDeepLink"] as Boolean?
                val width = params["width"] as Double
                val height = params["height"] as Double
                // Unlike `supportDeepLink`, this is cast to a non-null Boolean, so a missing
                // `isMuted` key throws.
                val isMuted = params["isMuted"] as Boolean
                drawFeedAdView.container = FrameLayout(activity)
                val adSlot = AdSlot.Builder().setCodeId(codeId).setAdCount(1)
                    .setMediationAdSlot(MediationAdSlot.Builder().setMuted(isMuted).build())
                    .setImageAcceptedSize(
                        ViewUtils.dpToPx(ctx, width.toFloat()).toInt(),
                        ViewUtils.dpToPx(ctx, height.toFloat()).toInt()
                    ).build()
                TTAdSdk.getAdManager().createAdNative(activity)
                    .loadDrawFeedAd(adSlot, DrawFeedAdListener(drawFeedAdView))
                drawFeedAdView.channel = MethodChannel(messenger, "com.gstory.flutter_unionad/DrawFeedAdView_$id")
                return drawFeedAdView
            }

            2 -> {
                val params = args as Map<String?, Any?>
                return NativeAdPlatformView(
                    context!!, agent as Activity, messenger, id, params
                )
            }

            3 -> {
                val params = args as Map<String?, Any?>
                return SelfRenderNativeAdView(
                    context!!, agent as Activity, messenger, id, params as Map<String, Any?>
                )
            }

            4 -> {
                val params = args as Map<String?, Any?>
                return PlatformViewBase(
                    context!!, agent as Activity, messenger, id, params
                )
            }

            else -> {
                // MK views need an Activity. A plain Activity is used as is, and a wrapper is
                // unwrapped only one level.
                val mContext: Context = if (context is Activity) {
                    context
                } else {
                    // A wrapper whose base context is itself another wrapper is rejected here,
                    // even if an Activity lies deeper.
                    if (context !is ContextWrapper || context.baseContext !is Activity) {
                        throw IllegalArgumentException("Context must be a Activity or ContextWrapper with Activity base context")
                    }
                    context.baseContext
                }

                val hostApi = agent as HostApiImpl
                // The view id is widened to Long for the MK view's constructor.
                return MKPlatformView(mContext, args, id.toLong(), hostApi)
            }
        }
    }

}
