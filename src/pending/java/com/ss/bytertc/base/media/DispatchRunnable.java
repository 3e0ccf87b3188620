/*
 * Runs one piece of work on two stored objects when executed, and the flag given at construction
 * selects the branch: cases 0 through 28, plus a default for every other value. Many branches cast
 * both objects and forward them to a static method of the first object's class. Others hold their
 * own logic for scheduling log uploads, activating sessions, running an audio recording loop and
 * delivering results to Flutter event sinks. Both objects are kept as Object and cast inside the
 * branch, so the creator must pair each flag with operands of the matching types, or run throws
 * ClassCastException.
 */
package com.ss.bytertc.base.media;

import android.app.job.JobParameters;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import business.BusinessConfig;

import app.channel2.ApiBridge;

import app.push.AdAndLiveCallbacks;

import com.bytedance.realx.video.EglBase;
import com.galravan.mdlog.MDLog;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.Gson;
import com.ss.bytertc.base.media.screen.ScreenAudioCaptureAndroidManager;
import com.ss.bytertc.engine.mediaio.CountDownLatchI420Buffer;
import com.ss.bytertc.engine.mediaio.SurfaceEglRender;
import com.ss.bytertc.engine.mediaio.TextureEglRenderer;
import com.ss.bytertc.engine.ui.VideoFrameRender;
import com.ss.bytertc.engine.utils.TextureHelper;

import app.sensor.DeferredJson;

import app.device2.Collector;
import app.device2.JsonReport;

import app.io.ByteBufferEncoder;
import app.io.DataWriter;
import app.io.RecordListener;

import app.channel3.LiveEngineManager;

import app.events.EventStreamHandler;
import app.events.StateStreamHolder;

import app.executor3.Dispatcher;

import app.dispatch.DelegatingHandler;

import talvetra.com.mklibrary.core.jsbridge.JsBridgeProcessor;

import app.executor2.InstallationConfig;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camera.media.ImageStreamReader;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import channel2.JsonHolder;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import logrecord.LogRecord;

import app.network2.NetworkMonitor;

import org.json.JSONObject;

import priority.EventPriority;

import queue.UploadQueue;

import app.prefs.AudioRecorder;
import app.prefs.RecordState;

import task.EncoderListener;
import task.RecordStateHolder;

import render.RenderingTask;

import result.FirebaseResult;

import session.ServiceBuilder;
import session.SessionHandle;
import session.SessionItem;
import session.StateMachine;

import transport.EventContext;
import transport.TaskManager;

import app.core3.SdkLog;
import app.core3.TaskQueueHolder;
import app.core3.UploadTask;

import app.util2.TaskUtils;

/**
 * Runnable that runs one of several small tasks, chosen by the flag given at construction,
 * on the two objects it was created with.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 28 takes the default branch.
     */
    public final int $flag;
    /**
     * First operand; its real type depends on the flag, for example an EglRenderer for flag 0 or a
     * TaskQueueHolder for flag 7.
     */
    public final Object formatEvent;
    /**
     * Second operand, likewise typed per flag, such as a Looper for flag 0 or a CountDownLatch for
     * flags 11, 13 and 18.
     */
    public final Object or;

    public DispatchRunnable(Object formatEvent, Object or, int flag) {
        this.$flag = flag;
        this.formatEvent = formatEvent;
        this.or = or;
    }

    @Override
    public final void run() {
        switch ($flag) {
            case 0:
                EglRenderer.h(((EglRenderer) formatEvent), ((Looper) or));
                break;
            case 1:
                ScreenAudioCaptureAndroidManager.b(((ScreenAudioCaptureAndroidManager) formatEvent), ((MediaProjection) or));
                break;
            case 2:
                VideoFrameRender.c(((VideoFrameRender) formatEvent), ((EglBase.Context) or));
                break;
            case 3:
                TextureHelper.h(((TextureHelper) formatEvent), ((int[]) or));
                break;
            // The sink is called directly with no null check, so it must already be set on the
            // monitor before this task runs.
            case 4:
                ((NetworkMonitor) formatEvent).eventSink.success(((ArrayList) or));
                break;
            case 5:
                // Flags 5 and 6 both hand a Violation to FragmentStrictMode, with a Policy or a
                // String as the first operand.
                FragmentStrictMode.b(((FragmentStrictMode.Policy) formatEvent), ((Violation) or));
                break;
            case 6:
                FragmentStrictMode.a(((String) formatEvent), ((Violation) or));
                break;
            case 7:
                // Builds a log record from the business config and queues it, then starts or wakes
                // the upload task.
                TaskQueueHolder taskQueueHolder = (TaskQueueHolder) formatEvent;
                BusinessConfig businessConfig = (BusinessConfig) or;
                UploadQueue uploadQueue = taskQueueHolder.uploadQueue;
                try {
                    LogRecord logRecord = null;
                    // Copying the fields is wrapped on its own, so a failure while building is
                    // only logged and no record is queued.
                    try {
                        LogRecord built = new LogRecord();
                        built.params = (AdAndLiveCallbacks) businessConfig.params;
                        built.extra = (AdAndLiveCallbacks) businessConfig.extra;
                        built.business = (String) businessConfig.business;
                        built.action = (String) businessConfig.action;
                        built.content = (String) businessConfig.content;
                        logRecord = built;
                    } catch (Exception e) {
                        SdkLog.logError(e);
                    }
                    // The debug line is printed only when SdkLog.debugEnabled is set, and only
                    // after the record has been offered.
                    if (logRecord != null) {
                        uploadQueue.records.offer(logRecord);
                        String message = "realtime log --> " + businessConfig.toString();
                        if (SdkLog.debugEnabled) {
                            MDLog.w("MUBusinessLog", message);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the offer or the debug logging lands here and is reported
                    // as the queue having reached maxSize; the scheduling step below still runs.
                    SdkLog.warn("blocking queue reached to maxSize " + uploadQueue.maxSize + " waiting...");
                }
                // The check and the replacement of scheduledFuture happen under the holder's
                // monitor, so two callers cannot both decide to schedule. The wake-up synchronizes
                // on taskQueueHolder.lock, because notifyAll requires holding that object's
                // monitor.
                synchronized (taskQueueHolder) {
                    SdkLog.ensureInitialized();
                    boolean inForeground = taskQueueHolder.inForeground;
                    // Nothing is scheduled while the app is in the background; records already
                    // queued stay in the queue.
                    if (inForeground) {
                        if (!taskQueueHolder.uploadQueue.records.isEmpty()) {
                            boolean notified = false;
                            // If a fixed-rate task is running and its future is not cancelled,
                            // that task is woken instead of a second one being started.
                            if (taskQueueHolder.fixedRateRunning) {
                                Future runningFuture = taskQueueHolder.scheduledFuture;
                                if (runningFuture != null && !runningFuture.isCancelled()) {
                                    SdkLog.debug("queue has data, notify fixed rate task");
                                    synchronized (taskQueueHolder.lock) {
                                        taskQueueHolder.lock.notifyAll();
                                    }
                                    notified = true;
                                }
                            }
                            // Otherwise a new task is scheduled. With an intervalSeconds of 30 it
                            // runs at once and then every 30 seconds on
                            // Dispatcher.scheduledPool(5), and its future replaces the stored one.
                            if (!notified) {
                                Future previousFuture = taskQueueHolder.scheduledFuture;
                                // The cancelled check only adds a debug line; scheduling follows
                                // either way.
                                if (previousFuture != null && previousFuture.isCancelled()) {
                                    SdkLog.debug("scheduledFuture cancelled, start new one");
                                }
                                SdkLog.debug("tryTriggerUpload --->  start upload task");
                                UploadTask uploadTask = new UploadTask(taskQueueHolder, 0);
                                long interval = taskQueueHolder.uploadQueue.intervalSeconds;
                                TimeUnit unit = TimeUnit.SECONDS;
                                taskQueueHolder.scheduledFuture = Dispatcher.scheduledPool(5).scheduleAtFixedRate(uploadTask, 0L, interval, unit);
                            }
                        } else {
                            SdkLog.warn("tryTriggerUpload --->  record array is null");
                        }
                    } else {
                        SdkLog.ensureInitialized();
                        SdkLog.warn("tryTriggerUpload but ".concat("app background"));
                    }
                }
                break;
            case 8:
                ((JobInfoSchedulerService) formatEvent).jobFinished((JobParameters) or, false);
                break;
            case 9:
                CountDownLatchI420Buffer.a((CountDownLatchI420Buffer) formatEvent, ((Runnable) or));
                break;
            // Flags 9 to 12 forward to static methods of the mediaio render classes; flag 11
            // passes a Runnable and a CountDownLatch rather than a renderer.
            case 10:
                SurfaceEglRender.i((SurfaceEglRender) formatEvent, ((SurfaceView) or));
                break;
            case 11:
                TextureEglRenderer.k((Runnable) formatEvent, (CountDownLatch) or);
                break;
            case 12:
                TextureEglRenderer.i(((TextureEglRenderer) formatEvent), ((TextureView) or));
                break;
            case 13:
                RenderingTask renderingTask = (RenderingTask) formatEvent;
                // Uploads the engine manager's event context at HIGHEST priority and swallows any
                // Exception. The latch in or is counted down after the try whether or not the
                // upload threw, so a thread waiting on it is released either way.
                try {
                    LiveEngineManager liveEngineManager = renderingTask.mEngineManager;
                    EventPriority priority = EventPriority.HIGHEST;
                    EventContext eventContext = ((EventContext) liveEngineManager.eventContext).withPriority(priority);
                    TaskManager.getInstance().uploader.upload(eventContext, 1);
                } catch (Exception ignored) {
                }
                ((CountDownLatch) or).countDown();
                break;
            case 14:
                ByteBufferEncoder byteBufferEncoder = (ByteBufferEncoder) formatEvent;
                // A released encoder ignores new listeners.
                if (byteBufferEncoder.released) {
                    break;
                }
                byteBufferEncoder.listeners.add((RecordListener) or);
                // drain is called at once only when startIndex is zero or more; otherwise the
                // listener is just added.
                if (byteBufferEncoder.startIndex >= 0) {
                    byteBufferEncoder.drain();
                    break;
                } else {
                    break;
                }
            case 15:
                ByteBufferEncoder byteBufferEncoder2 = (ByteBufferEncoder) formatEvent;
                // The semaphore is stored even when nothing is drained; as with flag 14, drain
                // runs only if startIndex is zero or more.
                byteBufferEncoder2.semaphore = (Semaphore) or;
                if (byteBufferEncoder2.startIndex < 0) {
                    break;
                }
                byteBufferEncoder2.drain();
                break;
            case 16:
                SessionItem activeItem = (SessionItem) formatEvent;
                SessionHandle sessionHandle = (SessionHandle) or;
                // onAttach runs before the handle is stored on the item and onHandleChanged runs
                // after it, so code in onAttach can still read the item's previous sessionManager.
                sessionHandle.onAttach.run();
                activeItem.sessionManager = sessionHandle;
                activeItem.onHandleChanged.run();
                break;
            case 17:
                ServiceBuilder serviceBuilder = (ServiceBuilder) formatEvent;
                SessionItem sessionItem = (SessionItem) or;
                synchronized (serviceBuilder) {
                    // The copy is taken before the item is added. Unless the item was already
                    // active, it is dispatched once, ahead of the items that were active before.
                    HashSet snapshot = new HashSet<>((HashSet) serviceBuilder.active);
                    ((HashSet) serviceBuilder.pending).remove(sessionItem);
                    ((HashSet) serviceBuilder.active).add(sessionItem);
                    SessionHandle sessionHandle2 = sessionItem.sessionManager;
                    ApiBridge machineManager;
                    // The handle's key is removed from handleMap when the item has no handle, the
                    // handle has no machine manager, or its state machine is not running. A null
                    // key is never removed.
                    if (sessionHandle2 == null || (machineManager = sessionHandle2.machineManager) == null || !((StateMachine) machineManager.delegate).isRunning()) {
                        SessionHandle currentHandle = sessionItem.sessionManager;
                        if ((currentHandle != null ? currentHandle.getKey() : null) != null) {
                            HashMap handleMap = (HashMap) serviceBuilder.handleMap;
                            SessionHandle keyHandle = sessionItem.sessionManager;
                            handleMap.remove(keyHandle != null ? keyHandle.getKey() : null);
                        }
                    }
                    serviceBuilder.dispatch(sessionItem);
                    for (SessionItem item : (HashSet<SessionItem>) snapshot) {
                        serviceBuilder.dispatch(item);
                    }
                }
                break;
            case 18:
                // Records audio on the thread running this task until the listener stops running.
                // The latch tells the starting thread when setup has finished or failed.
                EncoderListener encoderListener = (EncoderListener) formatEvent;
                final CountDownLatch countDownLatch = (CountDownLatch) or;
                AudioRecorder audioRecorder = null;
                DataWriter dataWriter = null;
                try {
                    // The factory supplies both the writer and the MediaFormat used to configure
                    // the AudioRecorder.
                    Pair open = encoderListener.getWriterFactory().createWriter(encoderListener.context, encoderListener);
                    DataWriter dataWriter2 = (DataWriter) open.getFirst();
                    MediaFormat mediaFormat = (MediaFormat) open.getSecond();
                    audioRecorder = new AudioRecorder(encoderListener.context, mediaFormat);
                    audioRecorder.audioRecord.startRecording();
                    // The writer is only handed to release() once recording has started.
                    dataWriter = dataWriter2;
                    dataWriter2.start();
                    encoderListener.recorder = audioRecorder;
                    encoderListener.onStarted();
                    // Counting down here, once recording and the writer have started, releases a
                    // waiter without waiting for the loop to end. The later countDown in finally
                    // has no effect once the count has reached zero.
                    countDownLatch.countDown();
                    while (encoderListener.isRunning()) {
                        // While paused with a pause listener set, PAUSE is published and the
                        // thread blocks in pauseLock.acquire(). The loop then checks isRunning
                        // again before reading.
                        if (encoderListener.pauseListener != null && encoderListener.paused.get()) {
                            RecordStateHolder stateHolder = encoderListener.stateHolder;
                            RecordState pauseState = RecordState.PAUSE;
                            stateHolder.stateNotifier.notifyState(pauseState);
                            encoderListener.pauseLock.acquire();
                            continue;
                        }
                        byte[] readBytes = audioRecorder.readBytes();
                        // Empty reads are skipped rather than written, and the loop reads again.
                        if (readBytes.length == 0) {
                            continue;
                        }
                        dataWriter2.write(readBytes);
                    }
                } catch (Exception e) {
                    // Any Exception from setup or from the loop is reported through the state
                    // holder instead of propagating out of run.
                    encoderListener.stateHolder.reportError(e);
                } finally {
                    // The finally block releases the latch even when setup failed, clears the
                    // recorder reference and passes whatever was created to release. audioRecorder
                    // is still null if the factory or the AudioRecorder constructor threw.
                    countDownLatch.countDown();
                    encoderListener.recorder = null;
                    encoderListener.release(audioRecorder, dataWriter);
                }
                break;
            case 19:
                JSONObject jsonObject = (JSONObject) or;
                JsBridgeProcessor jsBridgeProcessor = (JsBridgeProcessor) formatEvent;
                try {
                    // Errors while processing the JSON message are logged under the
                    // JsBridgeProcessor tag, and run returns normally.
                    jsBridgeProcessor.process(jsonObject);
                } catch (Exception e) {
                    MDLog.printErrStackTrace("JsBridgeProcessor", e);
                }
                break;
            case 20:
                HashMap hashMap = (HashMap) or;
                // Flags 20 to 24 forward to static helpers in the Flutter plugin classes, with the
                // sink, config or channel as the first argument.
                ImageStreamReader.a((EventChannel.EventSink) formatEvent, hashMap);
                break;
            case 21:
                IllegalStateException illegalStateException = (IllegalStateException) or;
                ImageStreamReader.b((EventChannel.EventSink) formatEvent, illegalStateException);
                break;
            case 22:
                FlutterFirebaseCorePlugin.m((String) formatEvent, (FirebaseResult) or);
                break;
            case 23:
                FlutterFirebasePluginRegistry.b((InstallationConfig) formatEvent, (FirebaseResult) or);
                break;
            case 24:
                JavaScriptChannel.a((JavaScriptChannel) formatEvent, (String) or);
                break;
            case 25:
                Gson gson = ((JsonHolder) or).gson;
                ((MethodChannel.Result) formatEvent).success(gson.toJson(MapsKt.mapOf(new Pair("onCancelled", Boolean.TRUE))));
                break;
            case 26:
                EventChannel.EventSink eventSink = ((EventStreamHandler) formatEvent).eventSink;
                // Bytes are sent only while a listener holds the sink; with a null sink the data
                // is dropped.
                if (eventSink != null) {
                    eventSink.success((byte[]) or);
                    break;
                }
                break;
            case 27:
                EventChannel.EventSink eventSink2 = ((StateStreamHolder) formatEvent).eventSink;
                // Sends the state's value field rather than the enum constant itself.
                if (eventSink2 != null) {
                    eventSink2.success(((RecordState) or).value);
                    break;
                }
                break;
            case 28:
                EventChannel.EventSink eventSink3 = ((StateStreamHolder) formatEvent).eventSink;
                // Reports code "-1" with the exception message and null details; nothing is sent
                // if no sink is attached.
                if (eventSink3 != null) {
                    eventSink3.error("-1", ((Exception) or).getMessage(), null);
                    break;
                }
                break;
            default:
                // Every flag above 28 lands here. The result of awaitResult() is stored as a
                // string, and if that call or toString throws, an empty value is stored instead so
                // the report still gets an entry.
                Collector collector = (Collector) formatEvent;
                String decoded = TaskUtils.decode(new byte[]{});
                DeferredJson deferredJson = (DeferredJson) or;
                JsonReport jsonReport = collector.reporter;
                try {
                    jsonReport.putValue(deferredJson.awaitResult().toString(), "", decoded);
                } catch (Exception e3) {
                    jsonReport.putValue("", "", decoded);
                }
                jsonReport.putStringOrEmpty(TaskUtils.decode(new byte[]{}), new DelegatingHandler(deferredJson, 29));
                break;
        }
    }
}
