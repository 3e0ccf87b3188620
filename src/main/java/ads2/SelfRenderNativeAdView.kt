/*
 * Hosts a feed ad inside a Flutter platform view and sends its data to Dart over a method channel
 * that belongs to this view. The constructor picks an ad in this order: the ad already bound to
 * adId in AdCache, then the oldest unexpired ad in the queue for the code ID, then an ad from a
 * preload that is still running, and last a new SDK request. Each path that yields a TTFeedAd sets
 * feedAd, registers the container for clicks, binds the dislike callback and calls loadAdData.
 * loadAdData builds the field map, fills the container for image ads, binds the ad to adId and
 * sends onShow. Dart then sends click and video commands through onMethodCall, and dispose unhooks
 * the channel and any waiting preload callback before it clears the fields.
 */
package ads2

import ad.flutter.AdDestroyTask
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ads.config.ViewUtils
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugins.webviewflutter.i0_2

/**
 * 自渲染信息流广告PlatformView
 */
class SelfRenderNativeAdView(
    val context: Context,
    val activity: Activity,
    val messenger: BinaryMessenger,
    viewId: Int,
    params: Map<String, Any?>,
) : PlatformView, MethodChannel.MethodCallHandler {

    /**
     * Ad slot ID. It is used as the key into AdCache.adQueues, preloading and preloadCallbacks,
     * and it is passed to AdSlot. When it is null the constructor reports onFail and requests no
     * ad.
     */
    val androidCodeId: String?

    val adId: String?
    
    var supportDeepLink = true
    
    /**
     * Size in dp. loadRealtimeAd converts it to pixels only when it builds the AdSlot image size.
     */
    val imageWidth: Float
    val imageHeight: Float
    /**
     * Set to true by dispose and never reset in this class.
     */
    var disposed = false
    
    /**
     * The view that getView returns and that click registration and image ads use. It is null
     * after dispose.
     */
    var container: FrameLayout? = null
    var feedAd: TTFeedAd? = null
    /**
     * Each view has its own channel. It is null after dispose, so the safe calls later on become
     * no-ops.
     */
    var channel: MethodChannel? = null
    /**
     * Kept so that dispose can remove this view's callback from AdCache.preloadCallbacks. Without
     * that, a preload that finishes later would still call into a disposed view.
     */
    private var pendingPreloadCallback: ((CachedAd?) -> Unit)? = null

    init {
        this.supportDeepLink = true
        // A missing key yields null. A value of another type makes this cast throw.
        this.androidCodeId = params["androidCodeId"] as String?
        this.adId = params["adId"] as String?
        this.supportDeepLink = params["supportDeepLink"] as? Boolean ?: true
        // width and height are required and must be Double. A missing key or an integer value
        // throws here, before the channel exists.
        val width = params["width"] as Double
        val height = params["height"] as Double
        this.imageWidth = width.toFloat()
        this.imageHeight = height.toFloat()
        this.container = FrameLayout(context)
        // The viewId suffix keeps channels apart when several ad views are on screen at once.
        channel = MethodChannel(messenger, "com.gstory.flutter_unionad/SelfRenderNativeAdView_$viewId")
        channel?.setMethodCallHandler(this)
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 初始化完成，准备加载广告")
        // Only one failure is reported: a missing code ID is checked before a missing adId.
        if (androidCodeId == null) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 缺少广告位 ID")
            channel?.invokeMethod("onFail", "缺少广告位 ID")
        } else if (adId == null) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 缺少广告唯一标识")
            channel?.invokeMethod("onFail", "缺少广告唯一标识")
        } else {
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 开始加载自渲染广告: codeId=$androidCodeId, adId=$adId")
            
            // 先尝试获取缓存的广告：优先使用已绑定到 adId 的广告，没有或已过期时从缓存队列取出并绑定
            var cachedAd: CachedAd? = AdCache.boundAds[adId]
            // A bound ad is reused as long as it has not expired. An expired binding is dropped
            // and the queue is tried next.
            if (cachedAd != null && !cachedAd.isExpired()) {
                Log.d("AdManager", "[AdManager] ✅ 使用绑定的广告: $adId")
            } else {
                if (cachedAd != null) {
                    Log.d("AdManager", "[AdManager] 绑定的广告已过期: $adId")
                    AdCache.boundAds.remove(adId)
                }
                val queue = AdCache.adQueues[androidCodeId]
                if (queue != null && queue.isNotEmpty()) {
                    // 移除已过期的广告
                    queue.removeAll { it.isExpired() }
                    if (queue.isNotEmpty()) {
                        // The oldest remaining ad is taken. For example, a queue of 3 ads with 1
                        // expired becomes 2 after removeAll, then 1 after removeAt(0), and since 1
                        // < 2 the low-stock message is logged.
                        cachedAd = queue.removeAt(0)
                        // After binding, a later view with the same adId gets this same ad from
                        // boundAds.
                        AdCache.boundAds[adId] = cachedAd
                        Log.d("AdManager", "[AdManager] 从缓存取出并绑定广告: adId=$adId, codeId=$androidCodeId, 剩余 ${queue.size} 个")
                        // Only a log. Nothing here refills the queue.
                        if (queue.size < 2) {
                            Log.d("AdManager", "[AdManager] 缓存不足，建议补充")
                        }
                    } else {
                        cachedAd = null
                    }
                } else {
                    Log.d("AdManager", "[AdManager] 缓存队列为空: $androidCodeId")
                    cachedAd = null
                }
            }

            // A cached ad skips the network request entirely and goes straight to click
            // registration and data extraction.
            if (cachedAd != null) {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 使用缓存广告（已绑定到 $adId）")
                this.feedAd = cachedAd.ad
                this.registerClickArea(cachedAd.ad)
                bindDislikeCallback()
                loadAdData()
            } else if (AdCache.preloading.containsKey(androidCodeId)) {
                // 如果正在预加载中，等待预加载完成
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 正在预加载中，等待完成: $androidCodeId")
                // 预加载完成后回调传入取到的广告，没有广告时为 null
                val onPreloaded: (CachedAd?) -> Unit = { cachedAdAfterLoad ->
                    if (cachedAdAfterLoad != null) {
                        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 预加载完成后获取广告")
                        this.feedAd = cachedAdAfterLoad.ad
                        this.registerClickArea(cachedAdAfterLoad.ad)
                        bindDislikeCallback()
                        loadAdData()
                    } else {
                        Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] ⚠️ 预加载完成后仍无缓存，开始实时加载")
                        // 降级：预加载失败，实时加载
                        loadRealtimeAd()
                    }
                }
                // Checks the preloading map again. If the entry is gone the callback runs at once
                // with null, which falls back to loadRealtimeAd.
                if (!AdCache.preloading.containsKey(androidCodeId)) {
                    Log.d("AdManager", "[AdManager] 没有正在进行的预加载: $androidCodeId")
                    onPreloaded(null)
                } else {
                    Log.d("AdManager", "[AdManager] 等待预加载完成: $androidCodeId, adId=$adId")
                    val callbacks = AdCache.preloadCallbacks
                    // The list for a code ID is created on first use, so several views can wait on
                    // the same preload.
                    if (!callbacks.containsKey(androidCodeId)) {
                        callbacks[androidCodeId] = ArrayList()
                    }
                    callbacks[androidCodeId]?.add(onPreloaded)
                    // Only the latest registered callback is remembered, for removal in dispose.
                    pendingPreloadCallback = onPreloaded
                }
            } else {
                // 缓存中没有，开始实时加载
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 缓存中没有广告，开始实时加载")
                // No cache and no preload in progress, so a fresh request is made.
                loadRealtimeAd()
            }
        }
    }
    
    /**
     * 绑定不喜欢回调（自渲染模式专用）
     */
    fun bindDislikeCallback() {
        // Any SDK exception is logged and swallowed, so a dislike binding that fails never stops
        // the ad from loading.
        try {
            // 检查Activity生命周期，防止崩溃
            if (activity.isDestroyed || activity.isFinishing) {
                // Binding to an Activity that is finishing is skipped, because the callback is
                // tied to that Activity.
                Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，跳过设置不喜欢回调")
                return
            }
            
            // Does nothing while feedAd is null.
            feedAd?.setDislikeCallback(activity, DislikeCallback(this))
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 设置不喜欢回调失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Builds the map of ad fields that Dart receives with onShow. The container is filled here
     * only for imageMode 16. The other video and image modes run the same click registration or
     * hand off to the UI thread.
     */
    fun loadAdData() {
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 提取广告数据（自渲染模式）")
        
        // Without an ad there is nothing to render, so Dart gets onFail and the method returns.
        val ad = feedAd ?: run {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告对象为空")
            channel?.invokeMethod("onFail", "广告对象为空")
            return
        }
        
        // 获取request_id（如果有）
        val requestId = (ad.mediaExtraInfo?.get("request_id") as? String) ?: ""
        // When the SDK extra info has no string request_id, the value is an empty string so that
        // the map holds no null.
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告 request_id: $requestId")
        
        // 设置不喜欢回调
        bindDislikeCallback()
        
        // 获取广告数据
        val adData = linkedMapOf<String, Any>()
        // linkedMapOf keeps insertion order, so the keys reach Dart in the order they are added.
        adData["requestId"] = requestId  // 添加request_id到返回数据中
        
        try {
            // 获取广告标题
            adData["title"] = ad.title ?: ""
            adData["description"] = ad.description ?: ""
            
            // 获取按钮文本
            adData["buttonText"] = ad.buttonText ?: "查看详情"
            
            // 获取来源
            adData["source"] = ad.source ?: ""
            
            // 获取Logo图标
            ad.icon?.let { icon ->
                adData["iconUrl"] = icon.imageUrl ?: ""
            }
            
            // 获取图片（用于普通图片广告）
            ad.imageList?.let { images ->
                if (images.isNotEmpty()) {
                    // Only the first image is used. Its width and height are the values the SDK
                    // reports, not the dp size given in params.
                    adData["imageUrl"] = images[0].imageUrl ?: ""
                    adData["imageWidth"] = images[0].width
                    adData["imageHeight"] = images[0].height
                }
            }
            
            // 检查是否是视频广告（根据imageMode类型）
            try {
                // Errors in this inner block are caught on their own, so the type, interaction and
                // onShow steps still run.
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 检查视频信息，imageMode=${ad.imageMode}")
                
                // adView is read for every mode, not only for video.
                val videoAdView = ad.adView
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ad.adView = $videoAdView")
                
                // imageMode 5, 15, 166 都是视频广告
                if (ad.imageMode == 5 || 
                    ad.imageMode == 15 ||
                    ad.imageMode == 166) {
                    adData["hasVideo"] = true
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 检测到视频广告，videoAdView类型: ${videoAdView.javaClass.simpleName}")
                    // For video modes the work is handed to the UI thread through i0_2 with code
                    // 7. hasVideo, set above, defers onShow until after that task.
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 将添加到容器中，容器: $container")
                    
                    // 将视频视图添加到Activity的UI线程
                    activity.runOnUiThread(
                        i0_2(
                            7,
                            this,
                            videoAdView,
                            ad
                        )
                    )
                } 
                // imageMode 16 是图片广告，使用 getImageList 的第一张图片展示
                else if (ad.imageMode == 16) {
                    // Any earlier content is removed first, so calling this twice does not stack
                    // ImageViews. The -1, -1 values are MATCH_PARENT in both directions.
                    container?.removeAllViews()
                    val layoutParams =
                        FrameLayout.LayoutParams(-1, -1)
                    // 创建 ImageView
                    val imageView = ImageView(context)
                    // 将 ImageView 添加到输出 View 中

                    container?.addView(imageView, layoutParams)
                    // When the image list is empty the ImageView stays blank but is still in the
                    // container.
                    ad.imageList?.let { images ->
                        if (images.isNotEmpty()) {
                            Glide.with(context).load(images[0].imageUrl).into(imageView)
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ${images[0].imageUrl}，图片广告")
                        }
                    }
                    // Registers the container again now that the ImageView is inside it.
                    registerClickArea(ad)
                }
                else {
                    // Any other imageMode adds no view here and only registers the container for
                    // clicks.
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ⚠️ ad.adView 为 null，不是视频广告")
                    registerClickArea(ad)
                }

                // 获取视频封面（即使 adView 为 null 也检查）
                val coverImage = ad.videoCoverImage
                val coverUrl = coverImage?.imageUrl
                // A null or empty cover URL leaves out the videoCoverUrl key instead of sending an
                // empty string.
                if (coverUrl != null && coverUrl.isNotEmpty()) {
                    adData["videoCoverUrl"] = coverUrl
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 视频封面: $coverUrl")
                } else {
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 没有视频封面URL")
                }
            } catch (e: Exception) {
                // When this step fails, hasVideo or videoCoverUrl may be missing from the map that
                // is sent.
                Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 获取视频信息失败: ${e.message}")
                e.printStackTrace()
            }
            
            // 获取图片信息
            adData["imageMode"] = ad.imageMode
            
            // 获取交互类型
            adData["interactionType"] = ad.interactionType
            
            // imageMode and interactionType are the raw SDK integers, passed to Dart without
            // change.
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告类型: imageMode=${ad.imageMode}, interactionType=${ad.interactionType}")
            
            // 应用下载相关信息
            try {
                // 尝试获取应用信息（如果是应用下载广告）
                if (ad.interactionType == 4) {  // INTERACTION_TYPE_DOWNLOAD
                    adData["isAppAd"] = true
                    Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 应用下载广告")
                }
            } catch (e: Exception) {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 获取应用信息失败: ${e.message}")
            }
            
            // From here on, any exception goes to the outer catch and is reported as onFail
            // instead of onShow.
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 数据提取成功")
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 数据内容: $adData")
            
            // 将广告绑定到adId
            if (adId != null && androidCodeId != null) {
                // Binds every ad shown here, cached ones included, together with a copy of the
                // extracted fields. A later view with this adId can then reuse it.
                AdCache.bindAd(adId, CachedAd(ad, adData.toMap()))
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 已将实时加载的广告绑定到 adId: $adId")
            }
            
            // 如果是视频广告，等待视图添加完成后再通知Flutter
            if (adData["hasVideo"] == true) {
                // This task is queued with runOnUiThread after the i0_2 task posted above, so on
                // the UI thread it runs after that task.
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 等待视频视图添加完成后通知 Flutter")
                activity.runOnUiThread(
                    DelayedShowNotifier(
                        this,
                        adData,
                        0
                    )
                )
            } else {
                // Image and other non-video ads notify Dart straight away on the calling thread.
                channel?.invokeMethod("onShow", adData)
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] ✅ 已通知 Flutter（图片广告）")
            }
            
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 提取数据失败: ${e.message}")
            e.printStackTrace()
            // Dart receives the exception message inside the failure text.
            channel?.invokeMethod("onFail", "提取广告数据失败: ${e.message}")
        }
    }
    
    /**
     * 实时加载广告
     */
    fun loadRealtimeAd() {
        // 检查Activity生命周期，防止崩溃
        if (activity.isDestroyed || activity.isFinishing) {
            // No request is sent for an Activity that is finishing, and Dart is told with onFail.
            Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，无法加载广告")
            channel?.invokeMethod("onFail", "Activity 已销毁")
            return
        }
        
        // Requests exactly one ad, with the accepted image size converted from dp to pixels.
        val adSlot = AdSlot.Builder()
            .setCodeId(androidCodeId)
            .setSupportDeepLink(supportDeepLink)
            .setAdCount(1)
            .setImageAcceptedSize(
                ViewUtils.dpToPx(context, imageWidth).toInt(),
                ViewUtils.dpToPx(context, imageHeight).toInt()
            )
            .build()

        // The native loader is created from the Activity. The loaded ad comes back through
        // SelfRenderFeedListener, which receives this view.
        val mAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        mAdNative.loadFeedAd(adSlot, SelfRenderFeedListener(this))
    }

    fun registerClickArea(ad: TTFeedAd?) {
        // A null container or ad makes the !! operators throw. The catch below logs that instead
        // of crashing.
        try {
            // 检查Activity生命周期，防止崩溃
            if (activity.isDestroyed || activity.isFinishing) {
                Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，跳过注册点击区域")
                return
            }
            
            // 注册点击交互
            val clickViews: MutableList<View?> = arrayListOf<View?>(
                container!!
            )
            // The creative view list stays empty, so the container is the only view registered for
            // clicks.
            val creativeViews: MutableList<View?> = ArrayList<View?>()
            // 定义执行点击事件的view
            
            ad!!.registerViewForInteraction(
                container,
                clickViews,
                creativeViews,
                null,
                NativeAdInteractionListener(this)
            )
            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 点击区域注册成功")
        } catch (e: Exception) {
            Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 注册点击区域失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Unhooks everything in order: the method handler first, so no further Dart calls arrive, then
     * the waiting preload callback, then the views and the ad.
     */
    override fun dispose() {
        disposed = true
        Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告释放")

        // 清理所有引用
        channel?.setMethodCallHandler(null)
        // Removing the callback from the shared list keeps a preload that finishes later from
        // calling into this view.
        pendingPreloadCallback?.let { cb -> androidCodeId?.let { AdCache.preloadCallbacks[it]?.remove(cb) } }
        pendingPreloadCallback = null

        // 清理所有可能持有Activity引用的对象
        val localContainer = container
        // The container and ad are copied into locals before the fields are set to null, so that
        // hideViewsDelayed and AdDestroyTask still receive them.
        val localAd = feedAd
        localContainer?.removeCallbacks(null)
        ViewUtils.hideViewsDelayed(
            localContainer,
            localAd?.adView,
            AdDestroyTask(localAd, this, 3)
        )
        
        // Clearing these fields turns later safe calls on channel and feedAd into no-ops.
        channel = null
        feedAd = null
        container = null
    }

    override fun getView(): View {
        // Valid only before dispose. After dispose the container is null and this call throws.
        return container!!
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every branch replies to result, so each Dart call finishes.
        when (call.method) {
            "registerClick" -> {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 层触发广告点击")
                
                try {
                    // 检查 Activity 生命周期，防止崩溃
                    if (activity.isDestroyed || activity.isFinishing) {
                        Log.w("SelfRenderNativeAd", "[SelfRenderNativeAd] Activity 已销毁，无法处理点击")
                        result.success(null)
                        return
                    }
                    
                    // 检查广告是否有效
                    if (feedAd == null) {
                        Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 广告对象为空，无法处理点击")
                        result.success(null)
                        return
                    }
                    
                    // 根据广告类型提供不同的提示和处理
                    when (feedAd?.interactionType) {
                        // The interaction type only chooses a log message. Every type goes on to
                        // the same VideoControlRunnable with code 1.
                        4 -> {
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 触发应用下载")
                        }
                        5 -> {
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 拨打电话")
                        }
                        3 -> {
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 打开落地页")
                        }
                        else -> {
                            Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] 其他交互类型: ${feedAd?.interactionType}")
                        }
                    }
                    
                    // The follow-up runs on the UI thread through VideoControlRunnable with code
                    // 1.
                    activity.runOnUiThread(
                        VideoControlRunnable(
                            this,
                            1
                        )
                    )
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 处理广告点击失败: ${e.message}")
                    e.printStackTrace()
                }
                
                // Runs after the try as well as after an exception, so a failed click still
                // replies success.
                result.success(null)
            }
            
            "pauseVideo" -> {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 请求暂停视频")
                try {
                    // Pause is sent as VideoControlRunnable code 2, and resume further down uses
                    // code 0. Both reply success even when posting the task fails.
                    activity.runOnUiThread(
                        VideoControlRunnable(
                            this,
                            2
                        )
                    )
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 暂停视频失败: ${e.message}")
                }
                result.success(null)
            }
            
            "resumeVideo" -> {
                Log.d("SelfRenderNativeAd", "[SelfRenderNativeAd] Flutter 请求恢复视频")
                try {
                    activity.runOnUiThread(
                        VideoControlRunnable(
                            this,
                            0
                        )
                    )
                } catch (e: Exception) {
                    Log.e("SelfRenderNativeAd", "[SelfRenderNativeAd] 恢复视频失败: ${e.message}")
                }
                result.success(null)
            }
            
            "destroy" -> {
                // Destroys the SDK ad and drops its binding. A later view with this adId then
                // takes a new ad from the queue or loads one.
                feedAd?.destroy()
                feedAd = null
                if (adId != null) AdCache.boundAds.remove(adId)
                result.success(null)
            }
            
            else -> result.notImplemented()
        }
    }


}
