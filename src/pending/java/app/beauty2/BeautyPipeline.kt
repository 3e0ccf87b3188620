/*
 * Builds a fixed chain of filter nodes and feeds each frame's state into it: the ad container, the
 * beauty renderer if it could be created, the overlay, the effect scene, the passthrough and the
 * mosaic. Frames enter through onStateChanged. When renderMode is 2 and the container is active,
 * the frame goes only to the ad container; otherwise dispatchFrame passes it to every
 * StateListener node, to the MediaConfigManager consumers and to the mosaic filter. A soft-focus
 * filter can be spliced into or out of the chain at run time. Filters that are removed are queued
 * in pendingDestroy and destroyed inside the next onDraw, under the node lock. destroy drops the
 * MediaConfigManager registrations, schedules cache-clear tasks and empties the effect holder's
 * maps.
 */
package app.beauty2

import agora.common.DefaultStats
import agora.common.Log2
import agora.common.SyncTimeHolder
import android.content.Context
import android.graphics.PointF
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import app.ads.view.AdCallback
import app.ads.view.AdContainerView
import app.ads.view.TextureEffectNode
import app.ads.view.TextureRotationFilter
import app.beauty.BeautyFilter
import app.cache4.CacheHolder
import app.cache4.PipelineCallback
import app.callback2.LiveSource
import app.callback2.MMLiveEngine
import app.effect.BeautyRenderer
import app.effect.EffectScene
import app.effect.MosaicFilter
import app.effect.NodeChain
import app.effect.RenderSession
import app.effect.SceneConfig
import app.stats.LiveEngineWrapper
import app.ui.UiMessage
import appconfig.AppConfig
import com.dorviria.mcamera.liveprocessor.StylizeFaceProcessor
import com.dorviria.xeengine.lightningrender.ILightningRender
import com.dorviria.xeengine.lightningrender.StickerModel
import glfilter.GlFilter
import mediaconfig.CacheClearTask
import mediaconfig.MediaConfigManager
import push.sdk.FrameResult
import push.sdk.StateListener
import rendergraph.Child
import sceneevents.SceneEventCallback
import scheduler.TimerHost
import softfocus.SoftFocusFilter
import taskqueue.TaskDispatcher
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 美颜渲染管线协调器。
 *
 * 组合各滤镜节点、向各处理器分发帧数据，并负责滤镜拓扑布线与资源销毁。
 */
class BeautyPipeline(
    context: Context,
    val configHolder: AppConfig,
    val listener: LiveSource?
) : NodeChain(), ILightningRender.StickerListener, AdCallback {

    /**
     * The application context is kept instead of the passed one, and it is handed to the ad
     * container and the effect scene.
     */
    val appContext: Context = context.applicationContext

    // ═══ 滤镜实例 ═══
    // 广告容器（旋转滤镜 + 特效节点）
    val pipeline: AdContainerView = AdContainerView().apply {
        active = true
        this.context = appContext
        // The rotation filter comes before the effect node, and both become the container's own
        // filters in that order.
        val camFilter = TextureRotationFilter(3)
        rotationFilter = camFilter
        val adNode = TextureEffectNode().apply {
            // Every effect field starts at zero or empty, so the node carries no effect until
            // these fields are set.
            effectId = 0; effectType = 0; resourcePath = ""; intensity = 0f
            width = 0; height = 0; visible = true; looping = false
        }
        effectNode = adNode
        setFilters(mutableListOf<Child>(camFilter, adNode))
        // Mode starts at -1, so the mode 0 or 1 branch in applyStylizeIntensity is skipped until
        // something changes it.
        mode = -1
        // autoDestroy is turned off here, as on every filter built in this class.
        autoDestroy = false
        // Container callbacks come back to this pipeline, which implements AdCallback.
        callback = this@BeautyPipeline
    }

    // 美颜渲染器（创建失败时为 null）
    val beautyFilter: BeautyRenderer? = try {
        BeautyRenderer().apply {
            autoDestroy = false
            // Render callbacks are wrapped in an adapter around this pipeline.
            renderCallback = EffectHolderCallbackAdapter(this@BeautyPipeline)
        }
    } catch (e: Exception) {
        val message = e.message
        Log2.instance.report(-400, 3, "beauty", "momoengine_render", message)
        listener?.onError(-400, message)
        null
    }

    // 美颜渲染器适配器
    val beautyAdapter: ConstantsRegistry? = ConstantsRegistry(beautyFilter)

    // 特效场景
    val stickerFilter: EffectScene = EffectScene().apply {
        PointF(0.0f, 0.0f)
        stickers = ArrayList()
        System.currentTimeMillis()
        activeCount = 0
        frameCount = 0
        resourceMap = HashMap()
        this.context = appContext
        config = SceneConfig().apply {
            version = 1
            offsetX = 0
            offsetY = 0
            width = 0
            height = 0
            rotation = 0
            textureId = -1
            frameBufferId = -1
        }
        // The scene's input rotation filter targets the scene itself and is registered as its
        // initial filter, its terminal filter and its output. The scene's inner chain is therefore
        // this single node.
        val input = TextureRotationFilter(3)
        inputFilter = input
        input.addTarget(this)
        effectMap = ConcurrentHashMap()
        effectQueue = LinkedList()
        ConcurrentHashMap<Any, Any>()
        registerInitialFilter(input)
        registerTerminalFilter(input)
        outputFilter = input
        layers = ArrayList()
        soundPool = SoundPool(5, 3, 5)
        autoDestroy = false
    }

    // 管线辅助滤镜
    val overlayFilter = BeautyFilter().apply { autoDestroy = false }
    /**
     * The passthrough filter uses TextureRotationFilter(2) with mode -1, unlike the container and
     * scene filters, which use 3.
     */
    val passthroughFilter = TextureRotationFilter(2).apply {
        setMode(-1); autoDestroy = false
    }
    /**
     * In the shader, a tile_size above 0 snaps coordinates to a grid of 25/tile_size cells,
     * widened by ratio. For example, tile_size 0.5 gives 50 cells vertically. A tile_size of 0
     * samples the texture unchanged.
     */
    val mosaicFilter: MosaicFilter = MosaicFilter().apply {
        tileSize = 0.5f
        handler = Handler(Looper.getMainLooper())
        fragmentShader = "precision highp float;\nvarying vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float tile_size;\nuniform float ratio;\n\nvoid main()\n{\n   vec2 mos_texCoord;\n   if(tile_size > 0.0) {\n       float factor = 25.0 / tile_size;\n       mos_texCoord = floor(textureCoordinate * vec2(factor * ratio, factor))/vec2(factor * ratio, factor);\n   } else {\n       mos_texCoord = textureCoordinate;\n   }\n   gl_FragColor = texture2D(inputImageTexture, mos_texCoord);\n}"
        autoDestroy = false
        // This last assignment overrides the 0.5 set above, so the filter is built with tileSize
        // 0.
        tileSize = 0.0f
    }

    // 美颜状态回调转发
    val liveProcessor: EffectController = EffectController(beautyFilter?.lightningRender)

    // ═══ 运行状态 ═══
    var ready = false            // 就绪标志，销毁时复位
    // 渲染模式：为 2 且广告容器启用时，帧交给广告容器处理
    var renderMode = 1
    /**
     * Read by dispatchFrame to reach the session's event listener.
     */
    var renderSession: LiveSource? = null

    // 待销毁的滤镜（移除后在下一次绘制时销毁）
    val pendingDestroy = CopyOnWriteArrayList<GlFilter>()

    // 柔焦滤镜（按配置启用，关闭时为 null）
    var softFocusFilter: SoftFocusFilter? = null

    var musicPlayer: LiveEngineWrapper? = null

    // 待执行任务队列（渲染事件分发器未就绪时缓存）
    val pendingTasks = LinkedList<Runnable>()

    /**
     * Node order is fixed at container, renderer, overlay, scene, passthrough, mosaic. When the
     * renderer is missing, every later index shifts down by one. dispatchFrame walks the nodes in
     * this order.
     */
    init {
        val filters = ArrayList<Child>()
        filters.add(pipeline)
        val renderer = beautyFilter
        if (renderer != null) {
            filters.add(renderer)
        }
        filters.add(overlayFilter)
        filters.add(stickerFilter)
        filters.add(passthroughFilter)
        filters.add(mosaicFilter)
        setFilters(filters)
        // Scene state and scene events both report back to this pipeline, tagged 10 and 12.
        stickerFilter.stateCallback = PipelineCallback(this, 10)
        stickerFilter.eventCallback = SceneEventCallback(this, 12)
    }

    /** 设置磨皮/美白算法版本（0、1 使用版本 1，其余使用版本 2） */
    fun setSkinVersion(version: Int) {
        // Versions 0 and 1 map to 1, which also enables full smoothing. Any other value, for
        // example 5, maps to 2 and disables full smoothing. The mapped value is used for both
        // smoothing and whitening.
        val v = when (version) {
            0, 1 -> 1
            else -> 2
        }
        // Nothing is changed when the renderer or its lightningRender is null.
        beautyFilter?.lightningRender?.let { render ->
            render.beautyLevel.setFullSmoothEnable(v == 1)
            render.beautyLevel.setSkinSmoothVersion(v)
        }
        beautyFilter?.lightningRender?.let { render ->
            render.beautyLevel.setSkinWhiteningVersion(v)
        }
    }

    // ═══════════════════════════════════════
    // 生命周期
    // ═══════════════════════════════════════

    /** 事件分发器未就绪时缓存任务，否则立即执行 */
    fun runWhenReady(task: Runnable) {
        // A task is queued in pendingTasks only while a render exists without an event dispatcher.
        // When lightningRender is null, the task runs immediately.
        if (beautyAdapter != null) {
            val render = beautyFilter?.lightningRender
            if (render != null && render.eventDispatcher == null) {
                pendingTasks.add(task)
                return
            }
            task.run()
        }
    }

    // ═══════════════════════════════════════
    // 帧回调
    // ═══════════════════════════════════════

    /**
     * 帧数据分发到各处理器。
     */
    fun dispatchFrame(data: FrameResult?) {
        // The controller sees each frame before any node does.
        liveProcessor?.onStateChanged(data)

        for (filter in nodes.indices) {
            if (nodes[filter] is StateListener) {
                // While the overlay is both needsWarp and dirty, EffectScene nodes receive null
                // instead of the frame. The other listener nodes still get it.
                if (overlayFilter.needsWarp && overlayFilter.dirty && nodes[filter] is EffectScene) {
                    (nodes[filter] as StateListener).onStateChanged(null)
                } else {
                    (nodes[filter] as StateListener).onStateChanged(data)
                }
            }
        }
        // 转发帧到 MediaConfigManager 中已启用的处理器
        val mediaEngine = MediaConfigManager.getInstance()
        // All three consumers are checked and fed while holding the manager's monitor. Each
        // consumer is used only when its paired flag (clientVersion, appContext, configLock) reads
        // true.
        synchronized(mediaEngine) {
            if (mediaEngine.configs != null && mediaEngine.clientVersion.get()) {
                val bufferHolder = mediaEngine.configs
                if (!bufferHolder.stopped.get()) {
                    // data must be non-null whenever an unstopped buffer consumer is set, because
                    // it is dereferenced with !!.
                    val raw = data!!.imageData
                    if (raw != null) {
                        // ByteBuffer.wrap shares the frame's array without copying. The notify
                        // then wakes one thread waiting on the holder's lock.
                        bufferHolder.buffer = ByteBuffer.wrap(raw)
                        synchronized(bufferHolder.lock) { (bufferHolder.lock as java.lang.Object).notify() }
                    }
                }
            }
            if (mediaEngine.sessionState != null && mediaEngine.appContext.get()) {
                mediaEngine.sessionState.onFrame(data)
            }
            if (mediaEngine.lastAppId != null && mediaEngine.configLock.get()) {
                mediaEngine.lastAppId.processFrame(data)
            }
        }
        val session = renderSession
        if (session != null) {
            val source = session.eventListener
            if (source != null) {
                val liveEngine = source.target as MMLiveEngine
                data?.getCount()
            }
        }
        // The mosaic filter receives the frame last, even when it is null.
        mosaicFilter.frame = data
    }

    /** 动态添加/移除柔焦滤镜 */
    fun toggleFaceFilter(enable: Boolean) {
        // Enabling is idempotent, since an existing soft-focus filter returns early.
        if (enable) {
            if (softFocusFilter != null) return
            softFocusFilter = SoftFocusFilter().apply {
                // The filter is created disabled, and applyEffectFromConfig turns it on with the
                // configured values.
                blur = 0.4f; sampleOffset = 0.012f; detail = 1.2f; brightness = 0.0f; enabled = false
                autoDestroy = false
            }
            val nodeList = nodes
            val parent = terminalFilters
            // In an empty chain, soft focus becomes both the initial and the terminal node and
            // targets this pipeline directly.
            if (nodeList.size == 0 && parent.size == 0) {
                softFocusFilter!!.addTarget(this)
                registerInitialFilter(softFocusFilter!!)
                registerTerminalFilter(softFocusFilter!!)
                nodeList.add(softFocusFilter!!)
            } else {
                // Otherwise, soft focus is appended only when the first terminal filter is the
                // last node. That node stops targeting the pipeline, is demoted to an ordinary
                // registered filter, and feeds soft focus, which becomes the new terminal.
                val parentNode = parent[0] as GlFilter
                if (nodeList[nodeList.size - 1] === parentNode) {
                    parentNode.removeTarget(this)
                    unregisterTerminalFilter(parentNode)
                    parentNode.addTarget(softFocusFilter!!)
                    softFocusFilter!!.addTarget(this)
                    registerFilter(parentNode)
                    registerTerminalFilter(softFocusFilter!!)
                    nodeList.add(softFocusFilter!!)
                }
            }
        } else {
            // Disabling is idempotent, since a missing filter returns early.
            if (softFocusFilter == null) return
            val nodeList = nodes
            var index = -1
            // The filter is located by identity, not by equals.
            for (i in 0 until nodeList.size) {
                if (softFocusFilter === nodeList[i]) { index = i; break }
            }
            if (index >= 0) {
                var parent: GlFilter? = null
                var child: GlFilter? = null
                if (index > 0) parent = nodeList[index - 1] as GlFilter
                if (index < nodeList.size - 1) child = nodeList[index + 1] as GlFilter

                // There are three rewiring cases. At the head, the child becomes the initial
                // filter. At the tail, the parent targets the pipeline again and becomes terminal.
                // In the middle, the parent is linked straight to the child. A sole node needs no
                // rewiring.
                if (parent == null && child != null) {
                    softFocusFilter!!.removeTarget(child)
                    unregisterInitialFilter(softFocusFilter!!)
                    registerInitialFilter(child)
                } else if (parent != null && child == null) {
                    parent.removeTarget(softFocusFilter!!)
                    parent.addTarget(this)
                    unregisterTerminalFilter(softFocusFilter!!)
                    registerTerminalFilter(parent)
                } else if (parent != null && child != null) {
                    parent.removeTarget(softFocusFilter!!)
                    softFocusFilter!!.removeTarget(child)
                    parent.addTarget(child)
                    unregisterFilter(softFocusFilter!!)
                }
            }
            if (index >= 0) {
                nodeList.remove(softFocusFilter!!)
            }
            // The filter is not destroyed here. It is queued so that onDraw destroys it after the
            // next frame, under the lock.
            pendingDestroy.add(softFocusFilter!!)
            softFocusFilter = null
        }
    }

    /** 按当前同步配置应用柔焦参数 */
    fun applyEffectFromConfig() {
        val config = SyncTimeHolder.current
        // An effectType of 0 or less removes the soft-focus filter.
        if (config.effectType > 0) {
            toggleFaceFilter(true)
            // 按效果类型决定启用哪些参数，未启用的清零
            val type = config.effectType
            // Effect type selects which values are kept. Type 4 keeps blur only, 1 keeps detail, 2
            // keeps brightness, 3 keeps detail and brightness, and 7 keeps all three. Types 5 and
            // 6 zero all three values but still leave the filter enabled.
            val useBlur = type == 4 || type == 7
            var blur = config.blur
            val useDetail = type == 1 || type == 3 || type == 7
            var detail = config.detail
            val useBrightness = type == 2 || type == 3 || type == 7
            var brightness = config.brightness
            if (!useBlur) blur = 0f
            if (!useDetail) detail = 0f
            if (!useBrightness) brightness = 0f
            if (softFocusFilter != null) {
                softFocusFilter!!.enabled = true
                softFocusFilter!!.blur = blur
                softFocusFilter!!.detail = detail
                softFocusFilter!!.brightness = brightness
            }
        } else {
            toggleFaceFilter(false)
        }
        // With noticeMode 1, the notice text is dispatched as a UiMessage with code 2 on
        // dispatcher channel 2.
        if (config.noticeMode == 1) {
            val msg = config.notice
            TaskDispatcher.dispatch(2, UiMessage(msg, 2))
        }
    }

    /** 应用风格化面板强度 */
    fun applyStylizeIntensity(intensity: Float) {
        if (pipeline.mode == 0 || pipeline.mode == 1) {
            pipeline.renderer.beautyFilter?.params
        }
        liveProcessor?.let { controller ->
            val holder = controller.effectHolder
            val processors = holder.processors
            if (processors.containsKey(SDKMediaLiveAudioEffectPreset.STYLIZE_FACE_DETECTOR)) {
                processors[SDKMediaLiveAudioEffectPreset.STYLIZE_FACE_DETECTOR] as StylizeFaceProcessor
            }
            val extraProcessors = holder.extraProcessors
            if (extraProcessors.containsKey(SDKMediaLiveAudioEffectPreset.STYLIZE_FACE_DETECTOR)) {
                extraProcessors[SDKMediaLiveAudioEffectPreset.STYLIZE_FACE_DETECTOR] as StylizeFaceProcessor
            }
        }
    }

    // ═══════════════════════════════════════
    // 获取末端节点的值
    // ═══════════════════════════════════════

    override fun getDepth(): Int {
        // Depth comes from the first terminal filter, or is 0 when that slot holds null.
        return if (terminalFilters[0] != null) (terminalFilters[0] as Child).getDepth() else 0
    }

    // ═══════════════════════════════════════
    // 渲染帧
    // ═══════════════════════════════════════

    override fun onDraw(count: Int, prev: Child?, isInit: Boolean) {
        // The measured time covers waiting for the lock, drawing and destroying queued filters. It
        // is recorded in milliseconds of elapsedRealtime.
        val st = SystemClock.elapsedRealtime()
        synchronized(lock) {
            super.onDraw(count, prev, isInit)
            // Queued filters are destroyed only after super.onDraw finishes, inside the same lock,
            // so each one has left the chain before its resources go.
            for (i in pendingDestroy.indices) {
                pendingDestroy[i].destroy()
            }
            pendingDestroy.clear()
        }
        val cost = SystemClock.elapsedRealtime() - st
        DefaultStats.DEFAULT.renderCost.record(cost)
    }

    // ═══════════════════════════════════════
    // 资源销毁
    // ═══════════════════════════════════════

    /** 销毁全部资源 */
    override fun destroy() {
        // The parent chain is torn down first, then this pipeline's registrations and caches.
        super.destroy()
        val manager: MediaConfigManager = MediaConfigManager.getInstance()
        val faceState: RenderSession? = beautyFilter?.faceState
        if (faceState != null) {
            // The renderer's face state is unregistered from sdkVersion, and the scene from
            // agentVersion.
            manager.sdkVersion?.remove(faceState)
        }
        val releaseManager: MediaConfigManager = MediaConfigManager.getInstance()
        val scheduler = TimerHost.instance
        // The two cache-clear tasks, with arguments 1 and 0, are handed to TimerHost rather than
        // run inline.
        scheduler.schedule(748, CacheClearTask(releaseManager, 1))
        val sceneManager: MediaConfigManager = MediaConfigManager.getInstance()
        sceneManager.agentVersion?.remove(stickerFilter)
        val stateManager: MediaConfigManager = MediaConfigManager.getInstance()
        val renderState: RenderSession? = beautyFilter?.faceState
        if (renderState != null) {
            stateManager.sdkVersion?.remove(renderState)
        }
        val resetManager: MediaConfigManager = MediaConfigManager.getInstance()
        scheduler.schedule(749, CacheClearTask(resetManager, 0))
        liveProcessor?.let { controller ->
            val holder = controller.effectHolder
            // The processors and extraProcessors maps are drained entry by entry through their
            // iterators and then cleared. Both leave empty, along with the cache holder's map.
            val iterator = holder.processors.entries.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
            holder.processors.clear()
            val extraIterator = holder.extraProcessors.entries.iterator()
            while (extraIterator.hasNext()) {
                extraIterator.next()
                extraIterator.remove()
            }
            holder.extraProcessors.clear()
            (holder.cacheHolder.map as LinkedHashMap<*, *>).clear()
        }
        // ready is reset so the pipeline reads as not ready after destruction.
        ready = false
    }

    override fun onStateChanged(frame: FrameResult?) {
        // In this mode dispatchFrame is skipped entirely. The controller, nodes,
        // MediaConfigManager consumers and mosaic do not see the frame.
        if (renderMode == 2 && pipeline.active) {
            pipeline.onStateChanged(frame)
            return
        }
        dispatchFrame(frame)
    }

    // ═══════════════════════════════════════
    // 回调接口
    // ═══════════════════════════════════════

    override fun onStickerCompleted(sticker: StickerModel) {
        // 贴纸完成回调 — 缓存清理
        for ((key, value) in CacheHolder.cache) {
            // The first loop removes at most one entry: the first whose stickerId matches, and
            // only if its value is non-null. It stops at that first match either way.
            if (!TextUtils.equals(key.stickerId, sticker.stickerId)) {
                continue
            }
            if (value != null) {
                CacheHolder.cache.remove(key)
            }
            break
        }
        // Every entry whose businessType equals the sticker's is then removed. A null businessType
        // matches keys whose businessType is also null.
        val businessType: String? = sticker.businessType
        val cache = CacheHolder.cache
        for ((key, _) in cache) {
            if (TextUtils.equals(key.businessType, businessType)) {
                cache.remove(key)
            }
        }
    }

}
