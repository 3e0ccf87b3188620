/*
 * Builds and drives the camera side of a live stream around a LiveStreamController. The
 * constructor wires a default render graph, a media pipeline and its callbacks, and a CallSession,
 * which it creates only when the stream is not audio-only and the engine environment check passes.
 * The size setters push capture, preview and render dimensions into the camera output, the
 * controller's video config and the graph's nodes. startPreview either rebinds a camera that is
 * already previewing to a new Surface, or builds a camera input pipeline, registers it with the
 * renderer and starts the camera. A fresh start then applies beauty settings and drains
 * pendingTasks; stopPreview undoes the session part and stops the camera.
 */
package app.callback2

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Surface
import app.actions.SessionRefreshTask
import app.actions.SessionValueTask
import app.actions.SurfaceUpdateTask
import adcallback.AdCallbackHandler
import app.base.AudioEffectHolder
import app.base.EmptyConfigHolder
import agora.common.Log2
import agora.common.SyncTimeHolder
import app.beauty2.ResourceLoader
import app.ads.view.TextureRotationFilter
import app.blend.BlendNode
import app.bridge2.FdtActionListener
import camera.CameraCallbackTask
import camera.CameraFlagTask
import app.capture.EngineControl
import app.channels.Channel
import playerconfig.StreamerConfig
import app.consumers.FrameConsumer
import app.crop.CropHelper
import app.device.DefaultHttpRequester
import app.effects.EffectModule
import app.stats.LiveEngineWrapper
import agora.common.ReportSession
import app.filters.ReportSessionHolder
import app.geometry.Size2
import app.gl.InputEntry
import app.graph.GraphEntry
import app.graph.OutputStage
import app.graph.RenderGraph
import callbacks.Completer
import app.live.player.LivePlayerManager
import app.media2.GameResource
import app.nodemap.NodeMap
import app.nodes.FilterNode
import app.nodes.TextureNode
import app.options.MediaOptions
import app.media2.CameraOutput
import app.recording.AppConfig
import app.pipeline.CameraInputPipeline
import app.pipeline.CameraViewHolder
import app.pipeline.FrameStats
import app.pipeline.GameResourceHolder
import app.pools.ObjectPool
import preview.CameraPreview
import preview.PreviewHolder
import app.push.AdAndLiveCallbacks
import app.push.RegionCalculator
import app.push.Wrapper
import app.queues.FrameQueue
import app.render.base.BaseNode
import app.runnables.InputAttachTask
import app.task.MultiTaskRunnable
import app.timer.TimerHolder
import app.sdk.CallSession
import app.session.MediaPipeline
import app.session.BeautyScheduler
import push.sdk.PushCallbackAdapter
import app.stream.LiveStreamController
import com.dorviria.xeengine.XEnginePreferences
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The controller is kept as engine, and its video config is read once into parameters. The context
 * is held only weakly, and its application context is published to LiveEngineWrapper.
 */
class LiveSource(controller: LiveStreamController, context: Context, val config: StreamerConfig) {
    var playerManager: LivePlayerManager? = null
    var actionListener: FdtActionListener? = null
    var adCallbackHandler: AdCallbackHandler? = null
    var pendingState = 0
    /**
     * startPreview reads this with !!, so it must be non-null whenever a CallSession exists at
     * that point. Any value other than BEAUTY_TYPE_BYTE makes the posted CameraFlagTask carry
     * true.
     */
    var beautyType: BeautyType? = BeautyType.BEAUTY_TYPE_DOKI
    /**
     * Passed to the camera preview through setFrameCallback on every successful start, even when
     * it is null.
     */
    var frameCallback: DefaultHttpRequester? = null
    /**
     * Every element must be a Runnable, or the cast in startPreview throws. They run in insertion
     * order after a fresh start, then the list is cleared. stopPreview clears them without running
     * them, but only when a CallSession exists.
     */
    val pendingTasks: LinkedList<Any?> = LinkedList<Any?>()
    /** The watermark timer LiveEngineManager.setWatermark starts and stopWatermarkTimer cancels. */
    var watermarkTimer: TimerHolder? = null
    /**
     * Read through get() when a CallSession is attached, so the session may receive null once the
     * context has been collected.
     */
    var contextRef: WeakReference<Context>
    val engine: LiveStreamController
    /**
     * The same object as controller.videoConfig at construction. setRenderSize writes into it, and
     * startPreview hands it to AppConfig.applyMediaOptions.
     */
    val parameters: MediaOptions?
    var effectModule: EffectModule? = null
    /**
     * The constructor always assigns this, and startPreview and stopPreview dereference it with
     * !!.
     */
    var cameraModule: GameResource? = null
    /**
     * Null when the stream is audio-only or the engine check failed. startPreview creates one on a
     * fresh start if it is missing; stopPreview sets it back to null.
     */
    var callSession: CallSession? = null

    init {
        // Created before the pipeline exists, because it is attached to whichever MediaPipeline
        // the controller ends up holding, further down.
        val memoryCallback = ReportSession(this, 9)
        this.contextRef = WeakReference<Context>(context)
        // Stored process-wide, so later users of LiveEngineWrapper see the application context
        // rather than the caller's context.
        LiveEngineWrapper.appContext = context.getApplicationContext()
        this.engine = controller
        this.parameters = controller.videoConfig
        // Default render graph: head filter feeding two filter branches and an output stage, ending in a blend node
        val graph = RenderGraph()
        // Local map with a single ROOT entry; after construction that entry is reachable only
        // through outputStage.rootEntry.
        val nodeMap = NodeMap()
        // Resets the list, size lock, layout mode and activity flag before any node is attached;
        // setCaptureSize later switches layoutMode to 1.
        graph.nodes = ArrayList()
        graph.sizeLocked = false
        graph.layoutMode = 0
        graph.isActive = false
        val firstFilter = FilterNode()
        graph.firstFilter = firstFilter
        firstFilter.isActive = false
        graph.headFilter = FilterNode()
        graph.headFilter.isActive = false
        val secondFilter = FilterNode()
        graph.secondFilter = secondFilter
        secondFilter.isActive = false
        val terminalBlend = BlendNode()
        graph.terminalBlend = terminalBlend
        terminalBlend.isActive = false
        val secondBlend = BlendNode()
        graph.secondBlend = secondBlend
        secondBlend.isActive = false
        // Only headFilter is the initial node. firstFilter, secondFilter, secondBlend and, further
        // down, outputStage go through addNode, while terminalBlend is registered only through
        // setTerminalNode.
        graph.setInitialNode(graph.headFilter)
        graph.addNode(firstFilter)
        graph.addNode(secondFilter)
        graph.addNode(secondBlend)
        // headFilter feeds firstFilter, outputStage and secondFilter, in that order. secondFilter
        // feeds secondBlend, outputStage is the only input of terminalBlend, and terminalBlend
        // targets the graph object itself.
        graph.headFilter.addTarget(firstFilter)
        val outputStage = OutputStage()
        graph.outputStage = outputStage
        outputStage.isActive = false
        graph.headFilter.addTarget(outputStage)
        graph.headFilter.addTarget(secondFilter)
        secondFilter.addTarget(secondBlend)
        graph.addNode(graph.outputStage)
        graph.setTerminalNode(terminalBlend)
        graph.outputStage.addTarget(terminalBlend)
        terminalBlend.addTarget(graph)
        // The root entry pairs a new PushCallbackAdapter with headFilter as both its source node
        // and head, and firstFilter as its first node.
        val rootSource = PushCallbackAdapter()
        val rootEntry = GraphEntry(rootSource, graph.headFilter)
        rootEntry.headNode = graph.headFilter
        rootEntry.firstNode = firstFilter
        graph.outputStage.rootEntry = rootEntry
        nodeMap.put("ROOT", rootEntry)
        controller.previewModule = graph
        val options = controller.videoConfig
        // Without a video config, the graph keeps whatever size RenderGraph starts with until a
        // size setter runs.
        if (options != null) {
            graph.setSize(options.renderWidth, options.renderHeight)
        }
        // An existing pipeline is pointed at the new graph at once. A pipeline created just below
        // is pointed at it by the later previewModule check, so either way the pipeline renders
        // this graph.
        val existingSession = controller.engine
        if (existingSession != null) {
            existingSession.renderGraph = controller.previewModule
        }
        if (controller.videoConfig == null) {
            Log2.logger.debug("startConfRegister mParameters is null")
        }
        if (controller.engine == null) {
            // Built even when videoConfig is null; that case is only logged just above.
            controller.engine = MediaPipeline(controller.videoConfig)
        }
        val sourceCallback = controller.sourceCallback
        if (sourceCallback != null) {
            val lockedSession = controller.engine
            // The source callback is written under the pipeline's lock, so the write cannot
            // interleave with other code holding that lock.
            synchronized(lockedSession.lock) {
                lockedSession.engine.sourceCallback = sourceCallback
            }
        }
        val previewModule = controller.previewModule
        if (previewModule != null) {
            controller.engine.renderGraph = previewModule
        }
        controller.obtainEffectModule()
        val mediaPipeline = controller.engine
        if (mediaPipeline != null) {
            mediaPipeline.reportSession = memoryCallback
        }
        // Becomes the pipeline's time source and is set on each channel present right now; the
        // loop skips null channels.
        val adCallbacks = AdAndLiveCallbacks(this, 8)
        if (mediaPipeline != null) {
            mediaPipeline.timeSource = adCallbacks
            for (channel in mediaPipeline.channels.values as Collection<Channel?>) {
                if (channel != null) {
                    channel.adCallbacks = adCallbacks
                }
            }
        }
        // Size and error listeners, and the effect player wrapper, all receive this instance, so
        // engine events are routed back into it.
        controller.setSizeListener(Completer(this, 9))
        controller.setErrorListener(FdtActionListener(this))
        effectModule = controller.obtainEffectModule()
        controller.effectPlayer = Wrapper(this, 10)
        // The camera module is created unconditionally, so the size setters and startPreview have
        // a module even for audio-only streams.
        this.cameraModule = GameResource(controller)
        if (!config.audioOnly) {
            var engineReady = true
            try {
                // Any exception here only logs and leaves callSession null; the camera module
                // stays usable.
                XEnginePreferences.checkEngineEnv()
            } catch (e: Exception) {
                Log2.logger.debug("xengine checkEngineEnv failed")
                Log2.logger.record("MMLiveSource", "isAudioOnly", "false")
                Log2.logger.log(2, "MMLiveSource", "xeengine:" + e.toString())
                engineReady = false
            }
            if (engineReady) {
                val session = CallSession(controller)
                this.callSession = session
                // The session is attached to the camera module first; the effect module is set on
                // it after that.
                session.attach(contextRef.get(), cameraModule, this)
                session.setEffectModule(effectModule)
            }
        }
    }

    /**
     * Nothing is sent when no ad callback handler or pusher handler is set. The handler's target
     * must be an MMLiveEngine, or the cast throws.
     */
    fun onBeautyInitError(errorCode: Int, errorMsg: String?) {
        val callbackHandler = adCallbackHandler
        if (callbackHandler != null) {
            MMLiveEngine.log("beauty", "beauty init error")
            val pusher = callbackHandler.delegate as MMLiveEngine
            val handler = pusher.handler
            if (handler != null) {
                val bundle = Bundle()
                val message = handler.obtainMessage()
                message.setData(bundle)
                message.what = 5056
                bundle.putInt("pushtype", pusher.roomConfig.pushType.ordinal)
                bundle.putInt("errorCode", errorCode)
                bundle.putString("errorMsg", errorMsg)
                handler.sendMessage(message)
            }
        }
    }

    fun setCaptureSize(width: Int, height: Int) {
        // The camera output's capture size is updated only when a module exists, but the config
        // and graph below are updated either way.
        val module = this.cameraModule
        if (module != null) {
            val size = Size2(height, width)
            (module.output as CameraOutput).captureSize = size
        }
        // Capture dimensions go into the shared video config unchanged; for example, 720 and 1280
        // are stored as captureWidth 720 and captureHeight 1280.
        val options = this.engine.videoConfig
        options.captureWidth = width
        options.captureHeight = height
        // The output size is set both before and after the node loop, with the same width and
        // height each time.
        val graph = engine.previewModule
        graph?.setOutputSize(width, height)
        val sizedGraph = this.engine.previewModule
        if (sizedGraph != null) {
            sizedGraph.layoutMode = 1
            val ratio: Float = width.toFloat() / height.toFloat()
            if (ratio > 0.9f) {
                val comparison = if (ratio < 1.0f) -1 else if (ratio == 1.0f) 0 else 1
            }
            sizedGraph.setSize(width, height)
            // The node list is locked while it is iterated, as in setRenderSize. Every element
            // must be a TextureNode or the cast throws, and EngineControl nodes keep their own
            // size.
            synchronized(sizedGraph.nodes) {
                val iterator = sizedGraph.nodes.iterator()
                while (iterator.hasNext()) {
                    val node: BaseNode = iterator.next() as TextureNode
                    if (node !is EngineControl) {
                        node.setSize(width, height)
                        // Unlike setRenderSize, a capture resize also clears each resized node's
                        // dirty flag.
                        node.isDirty = false
                    }
                }
            }
            this.engine.previewModule.setOutputSize(width, height)
        }
    }

    fun setPreviewSize(width: Int, height: Int) {
        val module = cameraModule
        if (module != null) {
            (module.output as CameraOutput).previewSize =
                Size2(
                    width shr 4 shl 4,
                    height shr 4 shl 4
                )
        }
    }

    fun setRenderSize(width: Int, height: Int) {
        // parameters must be non-null, or the !! throws before anything changes. The new render
        // size is stored first, so the node loop below reads these values back.
        parameters!!.renderWidth = width
        parameters.renderHeight = height
        val controller = engine
        if (controller != null) {
            val session = controller.engine
            if (session != null) {
                val outputSurface = session.engine
                if (outputSurface != null) {
                    // The pipeline's renderer is resized first, then every non-EngineControl node
                    // in the graph, under the node list's lock.
                    outputSurface.resize(width, height)
                }
            }
            val graph = controller.previewModule
            if (graph != null) {
                synchronized(graph.nodes) {
                    val iterator = graph.nodes.iterator()
                    while (iterator.hasNext()) {
                        val node: BaseNode = iterator.next() as TextureNode
                        if (node !is EngineControl) {
                            node.setSize(parameters.renderWidth, parameters.renderHeight)
                        }
                    }
                }
            }
        }
    }

    fun setEffectEnabled(enabled: Boolean) {
        // Disabling releases and drops the holder. Enabling creates an AudioEffectHolder over
        // effectSource only when none exists, so enabling twice keeps the first holder.
        val module = this.effectModule
        if (module != null) {
            module.effectEnabled = enabled
            if (!enabled) {
                val holder = module.effectHolder
                if (holder != null) {
                    holder.release()
                    module.effectHolder = null
                }
            }
            if (module.effectEnabled && module.effectHolder == null) {
                module.effectHolder = AudioEffectHolder(module.effectSource, 2)
            }
        }
    }

    fun startPreview(facing: Int, surface: Surface) {
        val logger = Log2.logger
        logger.debug("MMLiveSource", "camera startPreview beautyModule:$callSession")
        // The camera module must be set; the !! throws otherwise.
        val module = cameraModule!!
        var started = false
        val currentInput = module.input as CameraPreview?
        if (currentInput != null && module.previewing) {
            logger.debug("CameraModule", "startPreview render")
            val stopHolder: PreviewHolder? = module.input as CameraPreview?
            if (stopHolder != null) {
                val session = stopHolder.engine as MediaPipeline?
                if (session != null) {
                    synchronized(session) {
                        val renderer = session.engine
                        if (renderer != null) {
                            renderer.stopOutput()
                        }
                    }
                }
            }
            val surfaceHolder: PreviewHolder? = module.input as CameraPreview?
            if (surfaceHolder != null) {
                val session = surfaceHolder.engine as MediaPipeline?
                if (session != null) {
                    synchronized(session) {
                        val renderer = session.engine
                        if (renderer != null) {
                            session.surfaceAttached = true
                            renderer.setSurface(surface)
                        }
                    }

                }
            }
        } else {
            val output = module.output as CameraOutput?
            output!!.facing = if (facing == 0) 0 else 1
            logger.debug("CameraModule", "startPreview camera")
            val owner = module.controller as LiveStreamController?
            val cameraOutput = module.output as CameraOutput?
            val inputFilter = ReportSessionHolder(1)
            val preview: CameraPreview?
            val ownerSession = owner!!.engine
            // If the controller has no pipeline, module.input becomes null and attachSurface is
            // skipped, but the camera module is still started and marked as previewing.
            if (ownerSession == null) {
                preview = null
            } else {
                val requestedHeight = (cameraOutput!!.captureSize as Size2).height
                val options = owner.videoConfig
                val pipelineSession = owner.engine
                val newPreview = CameraPreview()
                newPreview.engine = pipelineSession
                val renderer = pipelineSession.engine
                val pipeline = CameraInputPipeline()
                pipeline.sources = ArrayList()
                pipeline.outputs = ArrayList()
                pipeline.filters = ArrayList()
                pipeline.scale = 1.0f
                // With region crop on, the capture is a GameResourceHolder whose RegionCalculator
                // is computed from the options right away. Otherwise it is a CameraViewHolder with
                // a CropHelper and a 60 fps cap. Both kinds use a 200 ms frame timeout, a pool of
                // 5 buffers and a queue of 1 frame.
                if (options.useRegionCrop) {
                    val capture = GameResourceHolder()
                    capture.frameLock = Any()
                    capture.pendingFrame = null
                    capture.lastFrame = null
                    capture.frameTimeoutMs = 200
                    capture.stopped = false
                    capture.frameCount = 0
                    capture.lastFrameTime = 0L
                    capture.bufferPool = ObjectPool(5)
                    capture.frameQueue = FrameQueue(1)
                    capture.surfaceTexture = null
                    capture.textureId = 0
                    capture.inputSurface = null
                    capture.frameWidth = 0
                    capture.frameHeight = 0
                    capture.released = false
                    capture.startTime = 0L
                    AtomicBoolean(true)
                    capture.renderer = renderer
                    capture.parameters = options
                    val regionCalculator = RegionCalculator()
                    regionCalculator.region = Rect(0, 0, 0, 0)
                    regionCalculator.parameters = options
                    regionCalculator.update(options)
                    capture.regionCalculator = regionCalculator
                    capture.stats = FrameStats()
                    pipeline.capture = capture
                } else {
                    val capture = CameraViewHolder()
                    capture.frameLock = Any()
                    capture.pendingFrame = null
                    capture.lastFrame = null
                    capture.frameTimeoutMs = 200
                    capture.stopped = false
                    capture.frameCount = 0
                    capture.lastFrameTime = 0L
                    capture.maxFps = 60
                    capture.bufferPool = ObjectPool(5)
                    capture.frameQueue = FrameQueue(1)
                    capture.surfaceTexture = null
                    capture.textureId = 0
                    capture.inputSurface = null
                    capture.cameraHandle = null
                    capture.released = false
                    capture.cropRect = Rect(0, 0, 0, 0)
                    capture.frameWidth = 0
                    capture.frameHeight = 0
                    capture.flipped = false
                    capture.startTime = 0L
                    AtomicBoolean(true)
                    capture.renderer = renderer
                    capture.parameters = options
                    capture.cropHelper = CropHelper(options)
                    capture.stats = FrameStats()
                    pipeline.capture = capture
                }
                pipeline.inputFilter = inputFilter
                // Source and output registration each take the pipeline's monitor, and both the
                // capture and the input filter target the pipeline.
                synchronized(pipeline) {
                    pipeline.sources.add(inputFilter)
                    pipeline.addNode(inputFilter)
                }
                pipeline.capture.addTarget(pipeline)
                pipeline.inputFilter.addTarget(pipeline)
                val attachedFilter = pipeline.inputFilter
                synchronized(pipeline) {
                    pipeline.outputs.add(attachedFilter)
                    pipeline.addNode(attachedFilter)
                }
                val previewWidth = options.previewWidth
                val previewHeight = options.previewHeight
                // The output size comes from the video config's preview dimensions, not from the
                // rounded previewSize that setPreviewSize stores on the camera output.
                pipeline.outputSize = Size2(previewWidth, previewHeight)
                newPreview.pipeline = pipeline
                newPreview.node = pipeline
                val entrySession = newPreview.engine as MediaPipeline
                val entry = InputEntry()
                entry.pipeline = pipeline
                entry.outputNode = null
                // The entry is keyed by the pipeline object with no output node yet, so the
                // lookups below find it and pass their null-outputNode check.
                entrySession.entries.put(pipeline, entry)
                val targetSession = newPreview.engine as MediaPipeline
                val registered = newPreview.pipeline
                val current = targetSession.currentEntry
                val entries = targetSession.entries
                val targetRenderer = targetSession.engine
                // The entry stored just above still has a null outputNode, so only the first input
                // for a session gets a hidden output TextureNode at render size and an attach
                // task. That task is keyed to the renderer's open session; before attachSurface opens
                // one it goes without a token. Later inputs are only added to the renderer.
                if (current == null) {
                    registered.setTextureId(targetRenderer.obtainTextureId(registered))
                    val found = entries.get(registered) as InputEntry?
                    if (found != null && found.outputNode == null) {
                        val foundPipeline = found.pipeline
                        targetRenderer.addInput(foundPipeline)
                        val outputNode = TextureNode()
                        val sessionOptions = targetSession.config
                        outputNode.setSize(sessionOptions.renderWidth, sessionOptions.renderHeight)
                        found.outputNode = outputNode
                        outputNode.isVisible = false
                        targetRenderer.postTask(
                            InputAttachTask(3, targetSession, outputNode, found),
                            targetRenderer.key?.key
                        )
                        targetSession.currentEntry = found
                    }
                } else {
                    registered.setTextureId(targetRenderer.obtainTextureId(registered))
                    val found = entries.get(registered) as InputEntry?
                    if (found != null && found.outputNode == null) {
                        val foundPipeline = found.pipeline
                        targetRenderer.addInput(foundPipeline)
                    }
                }
                logger.debug("CameraInputPipline", "startPreview")
                // The pipeline is configured with the camera output only after the renderer has
                // received it.
                newPreview.pipeline.configure(cameraOutput)
                // Registered under the preview's toString, which makes each preview instance its
                // own key.
                owner.inputs.put(newPreview.toString(), newPreview)
                // Only the first preview becomes the active source. If the renderer is already
                // running, the output stage's pending graph entries move to its active list under
                // the stage lock, and every frame consumer is retargeted to the active source's
                // player. A renderer that is not running leaves both untouched.
                if (owner.activeSource == null) {
                    owner.activeSource = newPreview
                    val ownerRenderer = owner.engine.engine
                    if (if (ownerRenderer != null) ownerRenderer.isRunning else false) {
                        val graph = owner.previewModule
                        if (graph != null) {
                            val stage = graph.outputStage
                            if (stage != null) {
                                synchronized(stage.lock) {
                                    for (graphEntry in stage.pendingEntries) {
                                        stage.activeEntries.add(graphEntry)
                                    }
                                    stage.pendingEntries.clear()
                                }
                            }
                        }
                        val consumers = owner.consumers
                        synchronized(consumers) {
                            val iterator = owner.consumers.iterator()
                            while (iterator.hasNext()) {
                                (iterator.next() as FrameConsumer).target = owner.activeSource.getPlayer()
                            }
                        }
                    }
                }
                preview = newPreview
            }
            module.input = preview
            // The camera tasks are posted before the surface is attached and before start.
            // supportedSizes is passed on only when it has exactly two elements, and null is
            // passed otherwise.
            module.post(CameraCallbackTask(module, 1, 4))
            val supportedSizes = ResourceLoader.supportedSizes
            module.post(SurfaceUpdateTask(if (supportedSizes.size == 2) supportedSizes else null, module, 7))
            val attached: PreviewHolder? = module.input as CameraPreview?
            attached?.attachSurface(surface)
            module.start()
            module.previewing = true
            started = true
        }
        if (started) {
            // Recreates the session that stopPreview dropped, or that the constructor skipped, so
            // every fresh start ends with a CallSession. Unlike the constructor, it does not set
            // the effect module here; that happens further down.
            if (this.callSession == null) {
                val newSession = CallSession(
                    this.engine
                )
                this.callSession = newSession
                newSession.attach(contextRef.get(), this.cameraModule, this)
            }
            val owner = engine
            if (owner != null) {
                // The video config is applied to the renderer of the controller's pipeline, which
                // must exist at this point.
                AppConfig.applyMediaOptions(owner.engine.engine, parameters)
            }
            val flagModule = cameraModule
            if (flagModule != null) {
                flagModule.post(
                    CameraFlagTask(
                        flagModule, beautyType != BeautyType.BEAUTY_TYPE_BYTE,
                        3
                    )
                )
                val callbackModule = cameraModule!!
                val callback = frameCallback
                val callbackInput = callbackModule.input as CameraPreview?
                callbackInput?.setFrameCallback(callback)
            }

            // Beauty defaults come from the app config found by appId. The integer levels are
            // treated as percentages; for example, smoothLevel 60 becomes 0.6 and ruddyLevel 25
            // becomes 0.25 in the shared state.
            val configEntry = EmptyConfigHolder.instance.find(this.config.appId)
            if (configEntry != null) {
                val beautyConfig = configEntry.beautyConfig
                if (beautyConfig != null) {
                    val state = SyncTimeHolder.state
                    state.smoothMode = beautyConfig.smoothMode
                    state.smoothLevel = beautyConfig.smoothLevel / 100.0f
                    state.whitenLevel = beautyConfig.whitenLevel / 100.0f
                    state.thinLevel = beautyConfig.thinLevel / 100.0f
                    state.eyeMode = beautyConfig.eyeMode
                    state.faceMode = beautyConfig.faceMode
                    state.ruddyLevel = beautyConfig.ruddyLevel / 100.0f
                    val configModule = this.cameraModule
                    if (configModule != null) {
                        configModule.post(
                            CameraCallbackTask(
                                configModule,
                                beautyConfig.filterType,
                                5
                            )
                        )
                        // When a filter config exists, the posted task carries a new
                        // PushCallbackAdapter, not the config itself.
                        if (configEntry.beautyConfig.filterConfig != null) {
                            val filterModule = this.cameraModule!!
                            filterModule.post(
                                SurfaceUpdateTask(
                                    filterModule,
                                    PushCallbackAdapter(), 5
                                )
                            )
                        }
                    }
                    val refreshSession = callSession
                    if (refreshSession != null) {
                        // With no beauty filter yet, the refresh is queued on the session's
                        // pendingActions instead of being applied now; the beauty type and source
                        // listener below follow the same rule.
                        val filter = refreshSession.beautyFilter as TextureRotationFilter?
                        if (filter != null) {
                            filter.refreshBeauty()
                        } else {
                            val pendingActions = refreshSession.pendingActions as LinkedList<Any?>
                            pendingActions.add(SessionRefreshTask(refreshSession, 1))
                        }
                    }
                }
            }
            val session = this.callSession
            if (session != null) {
                session.setEffectModule(this.effectModule)
                val valueSession = callSession!!
                val typeValue = beautyType!!.value
                val beautyController = valueSession.beautyController as BeautyScheduler?
                if (beautyController != null) {
                    beautyController.setBeautyType(typeValue)
                } else {
                    val pendingActions = valueSession.pendingActions as LinkedList<Any?>
                    pendingActions.add(SessionValueTask(valueSession, typeValue, 1))
                }
                val listenerSession = callSession!!
                val filter = listenerSession.beautyFilter as TextureRotationFilter?
                if (filter != null) {
                    filter.sourceListener = this
                } else {
                    val pendingActions = listenerSession.pendingActions as LinkedList<Any?>
                    pendingActions.add(
                        SurfaceUpdateTask(
                            listenerSession, this, 2
                        )
                    )
                }
            }
            // Deferred work runs only after the session, camera flags and beauty settings are in
            // place, and the list is emptied afterwards so each task runs once.
            val iterator = pendingTasks.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as Runnable).run()
            }
            pendingTasks.clear()
            Log2.logger.debug("camera startPreview", "camera obj is" + cameraModule!!.hashCode())
        }
    }

    fun stopPreview() {
        // Session teardown, including clearing pendingTasks, happens only when a session exists;
        // the camera module is stopped either way.
        if (callSession != null) {
            pendingTasks.clear()
            val session = callSession!!
            val filter = session.beautyFilter as TextureRotationFilter?
            if (filter != null) {
                filter.sourceListener = null
            } else {
                val pendingActions = session.pendingActions as LinkedList<Any?>
                pendingActions.add(
                    SurfaceUpdateTask(
                        session, null, 2
                    )
                )
            }
            // All queued session actions are cleared here, including the listener reset that may
            // have just been queued. The beauty filter is captured before the session field is
            // nulled.
            val current = callSession!!
            val pendingActions = current.pendingActions as LinkedList<Any?>
            pendingActions.clear()
            val releasedFilter = current.beautyFilter as TextureRotationFilter?
            val module = current.cameraModule as GameResource?
            var inputName = ""
            if (module != null) {
                val input = module.input as CameraPreview?
                val pipeline: CameraInputPipeline? = input?.pipeline
                val assigned = pipeline?.toString()
                if (assigned != null) {
                    inputName = assigned
                }
            }
            val mediaPipeline = (current.controller as LiveStreamController).engine
            if (mediaPipeline != null) {
                val renderer = mediaPipeline.engine
                if (renderer != null) {
                    // The renderer gets both the input name and a runnable carrying the released
                    // filter, so the filter is handled as part of releasing that input.
                    renderer.releaseInput(MultiTaskRunnable(3, renderer, inputName, releasedFilter), inputName)
                }
            }
            // Dropping the filter and the session makes the next fresh startPreview build a new
            // CallSession.
            current.beautyFilter = null
            callSession = null
        }
        if (this.cameraModule != null) {
            Log2.logger.debug("MMLiveSource", "stopPreview camera obj is:" + cameraModule!!.hashCode())
            this.cameraModule!!.stop()
        }
        Log2.logger.debug("MMLiveSource", "stopPreview mSelectFileStoptrue")
    }
}
