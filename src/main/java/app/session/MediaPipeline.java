/*
 * Coordinates a live media push and record pipeline around an AppConfig engine built in the
 * constructor. That engine has its own locks, TimedList maps, an event handler thread, a command
 * handler thread and a message bus published through MessageBusHolder. Codec filters are kept in
 * filters under lock, and each filter that is a VideoInfoSource gets a VideoRenderListener stored
 * in sessionRecorders. Most operations branch on engine.key: while it is null they attach or
 * detach targets directly on renderer or the frame source, and once startPush has set it they post
 * a task keyed by the session key instead. Record start, stop and restart are signalled to the
 * command handler as messages 100, 800 and 101.
 */
package app.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import adcallback.AdCallbackHandler;
import graphics.AdListenerEntry;
import app.audio4.MediaEngine;
import app.callback.ResultHandler;
import app.callback.ResultListener2;
import app.camera.CameraPipeline;
import app.capture.EngineControl;
import app.collection.TimedList;
import agora.common.EngineLogger;
import agora.common.Log2;
import agora.common.SystemInfo;
import app.config5.ConfigFlags;
import app.device.DefaultHttpRequester;
import app.dispatch2.TypedHandler;
import filter.GlFilter;
import app.frame.FrameListener;
import app.handle.SessionHandle;
import app.loop.ReportRunnable;
import app.options.MediaOptions;
import app.playback.FrameConverter;
import app.playback.PlaybackControl;
import media.player.api.VideoInfoSource;
import app.push.AdAndLiveCallbacks;
import app.recording.AppConfig;
import app.recording.BrowserActivityHolder;
import app.recording.Callback2;
import app.recording.ChatType;
import app.recording.ListenerEntry;
import app.recording.MessageBusHolder;
import app.recording.MessageListener;
import app.recording.QueryTask;
import app.recording.ReplyCallback;
import app.recording.SessionOwner;
import app.recording.StateListener;
import app.report.VideoRenderListener;
import app.runner.CodecAttachTask;
import ads.async.DispatchTask;
import ads.async.TaskRunner;
import app.stats.LiveEngineWrapper;
import render.gl.Child;
import app.task.UploadTask;
import app.task.WebResourceTask;
import camera2.CameraView;
import app.webview2.MwcEngine;

import com.talvetra.mediacore.audio.audio_Indicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MediaPipeline {
    public final AppConfig engine;

    public final MediaOptions config;
    public ListenerEntry currentSource;
    /**
     * Keyed by a frame source's target (startPush looks it up with context.getTarget()) and
     * holding ListenerEntry values whose cameraView several methods read.
     */
    public final TimedList sessionFilters = new TimedList();
    /**
     * Keyed by codec filter, holding the VideoRenderListener that addCodecFilter creates for
     * VideoInfoSource filters.
     */
    public final TimedList sessionRecorders = new TimedList();
    public BrowserActivityHolder statusListener;
    public boolean pendingRestart = false;
    public boolean started = false;
    public boolean stopped = false;
    public int retryCounter = 0;
    /**
     * Passed by addCodecFilter to each filter's logger as the upload timeout and retry limit.
     */
    public int timeoutMs = 5000;
    public int retryCount = 5;
    /**
     * Guarded by lock; methods that touch it together with recordings take lock before
     * engine.recordingLock.
     */
    public final ArrayList filters = new ArrayList();
    public LiveEngineWrapper mediaConfig;
    public CameraPipeline renderer;
    public PlaybackControl stream;
    public FrameConverter controller;
    public AdAndLiveCallbacks timeSource;
    public ResultHandler audioSink;
    public audio_Indicator audioIndicator;
    public DefaultHttpRequester audioCallback;
    public final Object lock = new Object();
    /** The live source's render graph, its input entries by pipeline, the current one, channels and log session. */
    public app.graph.RenderGraph renderGraph;
    public final java.util.HashMap<Object, Object> entries = new java.util.HashMap<>();
    public app.gl.InputEntry currentEntry;
    public final java.util.HashMap<Object, app.channels.Channel> channels = new java.util.HashMap<>();
    public boolean surfaceAttached;
    public agora.common.ReportSession reportSession;

    public MediaPipeline(MediaOptions options) {
        this.config = options;
        AppConfig newEngine = new AppConfig();
        newEngine.pendingTarget = null;
        newEngine.sessionLock = new Object();
        newEngine.recordingLock = new Object();
        newEngine.handlerLock = new Object();
        newEngine.released = false;
        newEngine.recordingList = new ArrayList<>();
        newEngine.sessionMap = new TimedList();
        newEngine.tagMap = new TimedList();
        newEngine.recordListMap = new TimedList();
        newEngine.listMap = new TimedList();
        newEngine.filterMap = new TimedList();
        // Events and commands are handled on two separate handler threads
        HandlerThread eventThread = new HandlerThread("RecordingEventHandle", 19);
        newEngine.eventThread = eventThread;
        // start() must precede getLooper(), which returns null for a thread that is not alive; 19
        // is Android's lowest thread priority.
        eventThread.start();
        HandlerThread cmdThread = new HandlerThread("RecordingCmdHandle", 19);
        newEngine.cmdThread = cmdThread;
        cmdThread.start();
        Looper cmdLooper = cmdThread.getLooper();
        newEngine.cmdHandler = new TypedHandler(newEngine, cmdLooper, 9);
        Looper eventLooper = eventThread.getLooper();
        ChatType messageBus = new ChatType(eventLooper);
        messageBus.started = false;
        messageBus.paused = false;
        messageBus.released = false;
        // Copy-on-write sets ignore duplicates, so registering the same listener twice keeps one
        // entry, and iterating them needs no lock.
        messageBus.frameAddListeners = new CopyOnWriteArraySet<>();
        messageBus.statusAddListeners = new CopyOnWriteArraySet<>();
        messageBus.errorAddListeners = new CopyOnWriteArraySet<>();
        messageBus.statusRemoveListeners = new CopyOnWriteArraySet<>();
        messageBus.frameRemoveListeners = new CopyOnWriteArraySet<>();
        messageBus.errorRemoveListeners = new CopyOnWriteArraySet<>();
        newEngine.messageBus = messageBus;
        // Each new MediaPipeline replaces the globally held bus with its own.
        synchronized (MessageBusHolder.LOCK) {
            MessageBusHolder.instance = messageBus;
        }
        this.engine = newEngine;
        // Default reply callback; startRecord may replace it with a filter that implements
        // ReplyCallback.
        this.engine.replyCallback = new BrowserActivityHolder(this, 0);
        this.engine.configFlags = new ConfigFlags(22);
        this.engine.mwcEngine = new MwcEngine(this, 6);
        this.engine.adCallbackHandler = new AdCallbackHandler(this);
        this.audioIndicator = new audio_Indicator();
        this.audioIndicator.setUserID(options.userId);
    }

    public final void sendAudioData(FrameListener frameListener, ResultListener2 resultListener2) {
        // Without a session, the target is removed from renderer if one exists, else from the
        // frame source's target; with both absent nothing happens.
        Callback2 key = this.engine.key;
        if (key == null) {
            if (this.renderer != null) {
                this.renderer.removeTarget(resultListener2);
            } else if (frameListener != null) {
                frameListener.getTarget().removeTarget(resultListener2);
            }
        } else {
            this.engine.postTask(new WebResourceTask(3, this, resultListener2, frameListener), key.key);
        }
    }

    public final void addFrameListener(MessageListener messageListener) {
        ChatType messageBus = this.engine.messageBus;
        // Adding is only queued into the bus's add set; removals go to separate remove sets and
        // are not taken out of these.
        synchronized (messageBus.frameAddListeners) {
            messageBus.frameAddListeners.add(messageListener);
        }
    }

    public final void addStatusListener(StateListener stateListener) {
        ChatType messageBus = this.engine.messageBus;
        synchronized (messageBus.statusAddListeners) {
            messageBus.statusAddListeners.add(stateListener);
        }
    }

    public final void addErrorListener(QueryTask queryTask) {
        ChatType messageBus = this.engine.messageBus;
        synchronized (messageBus.errorAddListeners) {
            messageBus.errorAddListeners.add(queryTask);
        }
    }

    public final synchronized void setStream(PlaybackControl playbackControl) {
        // An existing stream is released before null is stored here, and the comparison below is
        // then false.
        if (playbackControl == null) {
            if (this.stream != null) {
                this.stream.release();
            }
            this.stream = null;
        }
        // On replacement the old stream's readiness is captured before release, so a new stream is
        // started at once only if the old one was ready.
        if (playbackControl != this.stream) {
            boolean isReady = false;
            if (this.stream != null) {
                isReady = this.stream.isReady();
                this.stream.release();
            }
            this.stream = playbackControl;
            this.stream.setListener(new DefaultHttpRequester(this, 14));
            if (isReady) {
                this.stream.start2();
            }
        }
    }
    public final void sendVideoData(final GlFilter filter) {
        Callback2 key = this.engine.key;
        // Without a session, each camera view in sessionFilters is re-parented onto the filter
        // directly; with one, the same work is posted as a task.
        if (key == null) {
            for (ListenerEntry listenerEntry : (Collection<ListenerEntry>) this.sessionFilters.values()) {
                if (listenerEntry.cameraView != null) {
                    listenerEntry.cameraView.replaceParent(filter);
                }
            }
            return;
        }
        this.engine.postTask(new TaskRunner(this, filter, 11), key.key);
    }
    public final void startRecord(FrameListener base, final EngineControl filter, MediaOptions config) {
        addCodecFilter(base, filter, config);
        final AppConfig engine = this.engine;
        // The session is created for the base source's target, and the filter is added to it and
        // to recordingList under the same recordingLock.
        Callback2 session = engine.createSession(base.getTarget());
        synchronized (engine.recordingLock) {
            session.addItem(filter);
            engine.recordingList.add(filter);
        }
        Handler handler = engine.cmdHandler;
        // Dropping any queued 100 first means rapid calls deliver only the newest config to the
        // command thread.
        handler.removeMessages(100);
        android.os.Message obtain = handler.obtainMessage(100);
        obtain.arg1 = 0;
        obtain.arg2 = 0;
        obtain.obj = config;
        handler.sendMessage(obtain);
        // Every recorder listener receives the same camera view, engine wrapper and reply
        // callback, whichever filter it belongs to.
        for (VideoRenderListener message : (Collection<VideoRenderListener>) sessionRecorders.values()) {
            if (message != null) {
                VideoRenderListener clientReportWrapper = message;
                if (filter instanceof VideoInfoSource) {
                    if (filter instanceof ReplyCallback) {
                        this.engine.replyCallback = (ReplyCallback) filter;
                    }
                }
                // If several entries have a camera view, the last one in iteration order wins.
                for (ListenerEntry listenerEntry : (Collection<ListenerEntry>) this.sessionFilters.values()) {
                    if (listenerEntry.cameraView != null) {
                        clientReportWrapper.cameraView = listenerEntry.cameraView;
                    }
                }
                Iterator it = this.filters.iterator();
                while (it.hasNext()) {
                    MediaEngine engineItem = (MediaEngine) it.next();
                    // The reply callback ends as the last ReplyCallback in filters, overriding one
                    // set just above.
                    if (engineItem instanceof ReplyCallback) {
                        this.engine.replyCallback = (ReplyCallback) engineItem;
                    }
                }
                clientReportWrapper.engineWrapper = this.mediaConfig;
                // Start the report thread only once per listener
                if (!clientReportWrapper.running) {
                    clientReportWrapper.running = true;
                    (clientReportWrapper.reportThread = new Thread(new ReportRunnable(clientReportWrapper, 2), "live-media-WLoThread")).start();
                }
            }
        }
    }

    /**
     * The item goes into recordingList even when session is null; only the session add is skipped.
     */
    public final void addFiltersToSession(Callback2 session) {
        synchronized (this.lock) {
            ArrayList currentFilters = this.filters;
            if (currentFilters != null) {
                for (MediaEngine engineItem : (ArrayList<MediaEngine>) currentFilters) {
                    AppConfig engine = this.engine;
                    synchronized (engine.recordingLock) {
                        if (session != null) {
                            session.addItem(engineItem);
                        }
                        engine.recordingList.add(engineItem);
                    }
                }
            }
        }
    }

    public final void stopRecord(EngineControl filter) {
        boolean z;
        synchronized (this.lock) {
            z = false;
            Iterator it = this.filters.iterator();
            while (it.hasNext()) {
                // Matched by identity, not equals, and the scan does not stop at the first hit.
                if (((MediaEngine) it.next()) == filter) {
                    z = true;
                }
            }
        }
        Log2.instance.d("MomoPiplineImpl", com.bytedance.bae.webrtc.a_2.k("stopRecord isIn:", z));
        if (z) {
            if (this.currentSource != null) {
                CameraView cameraView = this.currentSource.cameraView;
                // The current source's camera view is used as the detach point; without a current
                // source removeCodecFilter gets null.
                removeCodecFilter(cameraView, filter);
            } else {
                removeCodecFilter(null, filter);
            }
            Callback2 session = this.engine.key;
            if (session != null) {
                synchronized (((AppConfig) session.owner).recordingLock) {
                    SessionOwner owner = session.owner;
                    if ((owner != null) && (filter != null)) {
                        // Handles are keyed by filter.toString(), so two filters with the same
                        // string share one entry.
                        SessionHandle sessionHandle = (SessionHandle) ((AppConfig) owner).getHandleMap().get(filter.toString());
                        if (sessionHandle != null) {
                            sessionHandle.close();
                        }
                        ((AppConfig) session.owner).getHandleMap().remove(filter.toString());
                    }
                }
            }
            final AppConfig engine = this.engine;
            if (filter != null) {
                // Called before message 800 is queued, so the command thread sees the filter
                // already stopped.
                filter.stopRecord();
            }
            Handler handler = engine.cmdHandler;
            // Keeps at most one pending 800 per filter.
            handler.removeMessages(800, filter);
            android.os.Message obtain = handler.obtainMessage(800);
            obtain.arg1 = 0;
            obtain.arg2 = 0;
            obtain.obj = filter;
            handler.sendMessage(obtain);
        }
        if (!z) {
            // A filter not in the list triggers clearFilters, which empties every filter and, if
            // pendingRestart is set, tears down all recorders.
            clearFilters();
        }
    }

    public final void removeFrameListener(MessageListener messageListener) {
        ChatType messageBus = this.engine.messageBus;
        synchronized (messageBus.frameRemoveListeners) {
            messageBus.frameRemoveListeners.add(messageListener);
        }
    }

    public final void removeStatusListener(StateListener stateListener) {
        ChatType messageBus = this.engine.messageBus;
        synchronized (messageBus.statusRemoveListeners) {
            messageBus.statusRemoveListeners.add(stateListener);
        }
    }

    public final void removeErrorListener(QueryTask queryTask) {
        ChatType messageBus = this.engine.messageBus;
        synchronized (messageBus.errorRemoveListeners) {
            messageBus.errorRemoveListeners.add(queryTask);
        }
    }

    public final void releaseResources() {
        // Stops every recorder and queues removal of its three listener roles before clearing the
        // map.
        for (VideoRenderListener message : (Collection<VideoRenderListener>) sessionRecorders.values()) {
            if (message != null) {
                VideoRenderListener clientReportWrapper = message;
                clientReportWrapper.stop();
                removeErrorListener(clientReportWrapper);
                removeFrameListener(clientReportWrapper);
                removeStatusListener(clientReportWrapper);
            }
        }
        sessionRecorders.clear();
        if (this.audioIndicator != null) {
            this.audioIndicator.release();
            // Nulling the field makes a second call skip the release.
            this.audioIndicator = null;
        }
    }

    public final void addCodecFilter(FrameListener frameListener, final EngineControl filter, MediaOptions config) {
        final Child target = frameListener.getTarget();
        if (filter != null) {
            // Output config and render size are set on the filter before it is registered or
            // attached.
            filter.getFilter().setOutputConfig(config);
            filter.getFilter().setRenderSize(config.width, config.height);
        }
        synchronized (this.lock) {
            this.filters.add(filter);
            Log2.instance.d("MomoPiplineImpl", "addMediaCodecFilter codeListSize:" + this.filters.size() + ",codec:" + filter);
        }
        VideoRenderListener localObject;
        if (filter instanceof VideoInfoSource) {
            String id = filter.toString();
            localObject = new VideoRenderListener(id);
            localObject.dnsServer = "";
            localObject.lastReportTime = 0L;
            localObject.lastBitrate = 0L;
            localObject.totalBytes = 0L;
            localObject.lastUploadTime = 0L;
            localObject.watchEvent = "v2.pushLiveAidWatch";
            localObject.startEvent = "v2.pushLiveAidStart";
            localObject.stopEvent = "v2.pushLiveAidStop";
            localObject.createTime = System.currentTimeMillis();
            localObject.dnsServer = SystemInfo.getDnsServer();
            localObject.bitrateAdaptStartEvent = "v2.bitRateAdaptStart";
            localObject.bitrateAdaptStopEvent = "v2.bitRateAdaptStop";
            localObject.bufferStartEvent = "v2.pushBufferStart";
            localObject.bufferStopEvent = "v2.pushBufferStop";
            localObject.levelChangeEvent = "v2.pushLevelChange";
            localObject.dropStartEvent = "v2.pushDropStart";
            localObject.dropStopEvent = "v2.pushDropStop";
            // These later assignments win, so the watch, start and stop events end as
            // v2.pushWatch, v2.pushStart and v2.pushStop.
            localObject.watchEvent = "v2.pushWatch";
            localObject.startEvent = "v2.pushStart";
            localObject.stopEvent = "v2.pushStop";
            addFrameListener(localObject);
            addErrorListener(localObject);
            addStatusListener(localObject);
            (localObject.source = (VideoInfoSource) filter).setRenderListener(localObject);
            localObject.errorCount = 0;
            localObject.bytesIn = 0L;
            localObject.bytesOut = 0L;
            localObject.frameCount = 0L;
            localObject.keyFrameCount = 0L;
            localObject.audioFrames = 0L;
            localObject.videoFrames = 0L;
            localObject.droppedCount = 0L;
            localObject.sendCount = 0L;
            localObject.lastSendTime = 0L;
            localObject.lastReportTime = 0L;
            localObject.lastBitrate = 0L;
            localObject.totalBytes = 0L;
            localObject.createTime = System.currentTimeMillis();
            boolean hasCameraView = false;
            localObject.status = 0;
            localObject.timeSource = this.timeSource;

            // With the defaults this sends {"setSimpleMediaLogsUpload", 5000, 5, null} and then
            // sets the same pair as the upload limit.
            Object[] objArr = new Object[4];
            objArr[0] = "setSimpleMediaLogsUpload";
            int timeout = this.timeoutMs;
            int retries = this.retryCount;
            objArr[1] = timeout;
            objArr[2] = retries;
            objArr[3] = null;
            EngineLogger upLoadLog2 = filter.logger;
            upLoadLog2.sendCommand(objArr);
            upLoadLog2.setUploadLimit(timeout, retries);
            for (ListenerEntry listenerEntry : (Collection<ListenerEntry>) this.sessionFilters.values()) {
                CameraView cameraView = listenerEntry.cameraView;
                if (cameraView != null) {
                    localObject.cameraView = cameraView;
                    hasCameraView = true;
                }
            }
            // The camera view is the last non-null one in sessionFilters, or null when none has
            // one.
            if (!hasCameraView) {
                localObject.cameraView = null;
            }
            // A second call for the same filter replaces its recorder here; the earlier one stays
            // registered on the message bus.
            sessionRecorders.put(filter, localObject);
        }

        Callback2 session = this.engine.key;
        if (session == null) {
            if (this.renderer != null) {
                // Recording filters, or any filter when config.forceCamera is set, go on the
                // camera target. Removing first keeps a filter from being attached twice.
                if (filter.isRecording() || config.forceCamera) {
                    this.renderer.removeTarget(filter.getFilter());
                    this.renderer.addCameraTarget(filter.getFilter());
                } else {
                    this.renderer.removeTarget(filter.getFilter());
                    this.renderer.addTarget(filter.getFilter());
                }
            } else {
                target.removeTarget(filter.getFilter());
                target.addTarget(filter.getFilter());
            }
        } else {
            this.engine.postTask(new UploadTask(this, filter, config, target, 11), session.key);
        }
    }

    public final void startPush(FrameListener context, boolean immediate) {
        // Looked up before the session is built, so currentEntry is null for a target never stored
        // in sessionFilters.
        ListenerEntry currentEntry = (ListenerEntry) sessionFilters.get(context.getTarget());
        ListenerEntry previousEntry = this.currentSource;

        Child target = context.getTarget();
        final AppConfig engine = this.engine;
        // Synchronizing on the engine object itself makes the key, currentTarget and map updates
        // appear together.
        synchronized (engine) {
            Callback2 session = engine.createSession(target);
            session.owner = engine;
            engine.currentTarget = target;
            engine.key = session;
            engine.sessionMap.put(target.toString(), engine.key);
            session.key = target.toString();
            AdListenerEntry entry = ((AdListenerEntry) engine.tagMap.get(target.toString()));
            // A target string is registered in tagMap with empty record and tag lists only the
            // first time it is seen; repeat pushes reuse them.
            if (entry == null) {
                engine.tagMap.put(target.toString(), target);
                LinkedList<Object> sessionList = new LinkedList<>();
                LinkedList<Object> tagList = new LinkedList<>();
                engine.listMap.put(target.toString(), tagList);
                engine.recordListMap.put(target.toString(), sessionList);
            }
        }
        AppConfig pushEngine = this.engine;
        // engine.key was set in the block above, so the key lookup here has a session to read.
        pushEngine.postTask(new UploadTask(this, previousEntry, context, currentEntry), pushEngine.key.key);
        if (currentEntry != null) {
            // currentSource keeps its old value when the new target has no entry.
            this.currentSource = currentEntry;
        }
        this.started = true;
        if (immediate) {
            // Only an immediate push sets stopped and starts the engine session at once.
            this.stopped = true;
            this.engine.startSession();
        }
    }
    public final void pauseRecord(EngineControl codec, MediaOptions options) {
        Callback2 key = engine.key;
        if (key == null) {
            // Without a session the codec is configured directly, with the null key passed through
            // as its session.
            codec.setInputConfig(key, options);
            return;
        }
        engine.postTaskOnce(new CodecAttachTask(2, this, codec, options), key.key);
    }
    
    public final synchronized void resetSession() {
        this.engine.releaseAll();
        // Each entry's listener and camera view are cleared before the map is emptied, so an entry
        // still held elsewhere no longer points at them.
        for (ListenerEntry _source : (Collection<ListenerEntry>) sessionFilters.values()) {
            _source.listener = null;
            _source.cameraView = null;
        }
        currentSource = null;
        sessionFilters.clear();
    }

    public final void clearFilters() {
        synchronized (lock) {
            filters.clear();
        }
        // The teardown and message 101 run once per pendingRestart being set; resetting the flag
        // stops a later call from repeating them.
        if (pendingRestart) {
            pendingRestart = false;
            for (VideoRenderListener message : (Collection<VideoRenderListener>) sessionRecorders.values()) {
                if (message != null) {
                    VideoRenderListener clientReportWrapper = message;
                    clientReportWrapper.stop();
                    removeErrorListener(clientReportWrapper);
                    removeFrameListener(clientReportWrapper);
                    removeStatusListener(clientReportWrapper);
                }
            }
            sessionRecorders.clear();
            Handler handler = engine.cmdHandler;
            handler.removeMessages(101);
            android.os.Message obtain = handler.obtainMessage(101);
            obtain.arg1 = 0;
            obtain.arg2 = 0;
            obtain.obj = null;
            handler.sendMessage(obtain);
        }
    }
    public final void removeCodecFilter(Child child, final EngineControl filter) {
        synchronized (lock) {
            filters.remove(filter);
        }
        // The owner's recordingLock may be this same engine's lock; Java monitors are re-entrant,
        // so the nested acquire does not block.
        synchronized (engine.recordingLock) {
            engine.recordingList.remove(filter);
            Callback2 session = engine.key;
            if (session != null && session.items != null) {
                synchronized (((AppConfig) session.owner).recordingLock) {
                    session.items.remove(filter);
                }
            }
        }
        // Detaching mirrors addCodecFilter: renderer first, then the given child, and with a
        // session a posted task.
        Callback2 key = engine.key;
        if (key == null) {
            if (renderer != null) {
                renderer.removeTarget(filter.getFilter());
            } else if (child != null) {
                child.removeTarget(filter.getFilter());
            }
        } else {
            AppConfig engine = this.engine;
            engine.postTask(new DispatchTask(2, this, filter, child), key.key);
        }
        // Only VideoInfoSource filters have a recorder, so for others the lookup is null and only
        // the map removal runs.
        VideoRenderListener clientReportWrapper = (VideoRenderListener) sessionRecorders.get(filter);
        if (clientReportWrapper != null) {
            clientReportWrapper.stop();
            removeErrorListener(clientReportWrapper);
            removeFrameListener(clientReportWrapper);
            removeStatusListener(clientReportWrapper);
        }
        sessionRecorders.remove(filter);
    }
    /** The pusher's audio-frame callback. */
    public final void setAudioCallback(DefaultHttpRequester audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * Shares the instance monitor with setStream and resetSession.
     */
    public final synchronized void setController(FrameConverter frameControlSurface) {
        controller = frameControlSurface;
    }
}
