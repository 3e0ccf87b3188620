/*
 * Routes callbacks from many libraries to one shared object chosen at construction. Each override
 * casts target to the type it expects and forwards the call, and where one interface serves
 * several roles, kind picks the branch. A wrong target type fails with ClassCastException at first
 * use. The heaviest paths are get and execute. get builds JSON from device information, collected
 * data or a parsed status. execute runs event-store work inside SQLite transactions: summarising
 * dropped events, purging events past the maximum age, clearing drop records, or scheduling
 * delivery for every transport context that still has events.
 */
package app.dispatch

import android.util.Log
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import backend.DeliveryContext
import captions.CueListener
import checks.StatusParser
import checks.StatusProvider
import collect.JsonCollector
import app.device2.ThrowingValueSupplier
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.talvetra.ttqchat.platform.SDKMomoKitApi
import com.sigmob.sdk.base.common.ac_2
import com.ss.android.ttvecamera.TECameraSettings
import config.CollectOptions
import app.device2.DeviceInfo
import info.InfoSource
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.s_2
import kotlin.collections.t_2
import kotlin.text.Charsets
import metrics.FailureReason
import metrics.MetricsReport
import model.FieldBuilder
import app.sdk.SdkFacade
import netmetrics.SdkNetworkMetrics
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONException
import org.json.JSONObject
import persistence.GuardedTask
import app.dispatch3.TaskHost
import scheduling.UploadRunner
import sessions.EventGdtLogger
import crashreporting.SessionEvent
import sessions.SessionEvents
import storage.EventStore
import strings.StringDecoder
import tasks.TaskContinuation
import transport.PayloadTransformer
import work.TaskFactory

/**
 * Implements many callback interfaces at once: [kind] selects the behaviour and [target] is the object it works on.
 * The sensors_plus sampling-period role (onMethodCall) and kind 2 are built from src/main/java; the rest waits here.
 */
class DelegatingHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    Consumer<Any?>,
    ListenerSet.Event<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    GuardedTask,
    BinarySearchSeeker.SeekTimestampConverter,
    ReorderingSeiMessageQueue.SeiConsumer,
    TaskContinuation,
    WebViewCompat.WebViewStartUpCallback,
    ac_2,
    EventListener.Factory,
    OnCompleteListener<Any?>,
    KeyEventChannel.EventResponseHandler,
    TECameraSettings.ISOCallback,
    PayloadTransformer,
    BasicMessageChannel.MessageHandler<Any?>,
    ThrowingValueSupplier
{
    // Kind 8 hands the cues to SubtitleExtractor.a with the extractor as target. Every other kind
    // treats the target as a CueListener.
    override fun accept(obj: Any?) = when (kind) {
        8 -> SubtitleExtractor.a(target as SubtitleExtractor, obj as CuesWithTiming)
        else -> (target as CueListener).onCues(obj as CuesWithTiming)
    }

    // Encodes the session event with SessionEvents.SESSION_EVENT_ENCODER and returns its UTF-8
    // bytes. The debug log line is the same for every event passed in.
    override fun apply(obj: Any?): Any? {
        val value = obj as SessionEvent
        target as EventGdtLogger
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(value)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    // The selector's result is cast to List<Nothing> to match the Factory<Nothing> declaration.
    // The cast is unchecked, so element types are not verified here.
    @Suppress("UNCHECKED_CAST")
    override fun create(primaryTrackType: Int, param: TrackGroup, values: IntArray): List<Nothing> {
        return DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, primaryTrackType, param, values) as List<Nothing>
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun consume(param: Long, parsableByteArray: ParsableByteArray) {
        SeiReader.a(target as SeiReader, param, parsableByteArray)
    }

    // Maps a seek time in microseconds to a FLAC sample number from the stream metadata, giving
    // the binary search seeker its target value.
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    // Kind 3 reports a MediaSource to the preload listener through BasePreloadManager.a. Any other
    // kind passes a PreloadException through BasePreloadManager.e.
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> BasePreloadManager.a(target as MediaSource, listener as BasePreloadManager.Listener)
            else -> BasePreloadManager.e(target as PreloadException, listener as BasePreloadManager.Listener)
        }
    }

    // Each reported ISO value overwrites the shared AtomicInteger, so a reader sees only the
    // latest one.
    override fun getCurrentISO(iso: Int) {
        (target as AtomicInteger).set(iso)
    }

    // Kind 24 completes a VoidResult through FlutterFirebaseCorePlugin.h. Other kinds complete a
    // value-carrying Result through FlutterFirebaseCorePlugin.o.
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            24 -> FlutterFirebaseCorePlugin.h(target as GeneratedAndroidFirebaseCore.VoidResult, task)
            else -> FlutterFirebaseCorePlugin.o(target as GeneratedAndroidFirebaseCore.Result, task)
        }
    }

    override fun onFrameworkResponse(handled: Boolean) {
        (target as KeyboardManager.Responder.OnKeyEventHandledCallback).onKeyEventHandled(handled)
    }

    // Kind 12 expects a list whose first entry is SdkNetworkMetrics and passes it to
    // reportMetrics. Every other kind delegates the message and reply to SDKMomoKitApi.Companion.a
    // with the target.
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            12 -> {
                (target as SdkFacade).let {
                    val args = message as List<*>
                    val data = args[0] as SdkNetworkMetrics
                    // A reply is sent on both success and failure. After reporting, s_2.b builds
                    // the reply from null. On any exception, t_2.f receives the exception's simple
                    // class name, its text, and a string holding the cause and stack trace.
                    reply.reply(runCatching {
                        it.reportMetrics(data)
                        s_2.b(null)
                    }.getOrElse { e ->
                        t_2.f(e.javaClass.simpleName, e.toString(), "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}")
                    })
                }
            }
            else -> {
                SDKMomoKitApi.Companion.a(target as SDKMomoKitApi, message, reply)
            }
        }
    }

    // Kinds 27 and 28 return a JSONObject, while every other kind returns the JSON as a String.
    // Keys and fixed values throughout come from StringDecoder.decode at run time.
    @Throws(JSONException::class)
    override fun get(): Any? {
        when (kind) {
            27 -> {
                (target as DeviceInfo).let {
                    val json = JSONObject()
                    try {
                        // Null fields are left out. Any exception from put or decoding is dropped,
                        // so a partly filled object can still be returned.
                        if (it.name != null) json.put(StringDecoder.decode(byteArrayOf()), it.name)
                        if (it.detail != null) json.put(StringDecoder.decode(byteArrayOf()), it.detail)
                    } catch (ignored: Exception) { }
                    return json
                }
            }
            28 -> {
                (target as CollectOptions).let {
                    return try {
                        // If collection throws, the fallback object records InfoSource.status and
                        // the exception message instead of passing the failure on. An exception
                        // raised while building the fallback is not caught.
                        JsonCollector.collect(InfoSource.instance, it)
                    } catch (e: Exception) {
                        val json = JSONObject()
                        json.put(StringDecoder.decode(byteArrayOf()), InfoSource.status)
                        json.put(StringDecoder.decode(byteArrayOf()), e.message)
                        json
                    }
                }
            }
            else -> {
                val status = (target as StatusProvider).read()
                val tag = StatusParser.TAG
                val result = JSONObject()
                try {
                    // optInt yields 0 both for a stored 0 and for a missing or non-numeric field.
                    // A status without that field therefore takes the fixed two-value branch and
                    // is never parsed.
                    if (status.optInt(StringDecoder.decode(byteArrayOf())) == 0) {
                        result.put(StringDecoder.decode(byteArrayOf()),
                            StringDecoder.decode(byteArrayOf()))
                        result.put(StringDecoder.decode(byteArrayOf()),
                            StringDecoder.decode(byteArrayOf()))
                    } else {
                        // On the parsed path, parsed.ok picks one of two decoded values and
                        // decides whether StatusParser.details or JSONObject.NULL is stored.
                        val parsed = StatusParser.parse(status)
                        result.put(StringDecoder.decode(byteArrayOf()), parsed.ok)
                        result.put(StringDecoder.decode(byteArrayOf()), parsed.primary)
                        result.put(StringDecoder.decode(byteArrayOf()), parsed.secondary)
                        result.put(StringDecoder.decode(byteArrayOf()),
                            if (parsed.ok) StringDecoder.decode(byteArrayOf())
                            else StringDecoder.decode(byteArrayOf()))
                        if (parsed.ok) {
                            result.put(StringDecoder.decode(byteArrayOf()),
                                StatusParser.details(status))
                        } else {
                            result.put(StringDecoder.decode(byteArrayOf()),
                                JSONObject.NULL)
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure while filling the object is logged under StatusParser.TAG and
                    // recorded as a decoded prefix joined to the exception text. If even that put
                    // fails, the error is ignored and whatever was already stored is returned.
                    val message = StringDecoder.decode(byteArrayOf())
                    Log.e(tag, message, e)
                    try {
                        result.put(StringDecoder.decode(byteArrayOf()),
                            StringDecoder.decode(byteArrayOf()) + e)
                    } catch (ignored: Throwable) { }
                }
                return result.toString()
            }
        }
    }

    override fun onAdClick(clickArea: Boolean, click: com.sigmob.sdk.base.a_2) {
        com.sigmob.sdk.newInterstitial.i_2.v(target as com.sigmob.sdk.newInterstitial.i_2, clickArea, click)
    }

    // Kind 0 returns the result of TaskFactory.call, and the cast to Task makes a non-Task result
    // throw. Other kinds run the Runnable first and then return b4.k(null).
    override fun then(task: Task<*>): Any? {
        return when (kind) {
            0 -> (target as TaskFactory).call() as Task<*>
            else -> {
                (target as Runnable).run()
                b4.k(null)
            }
        }
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, result)
    }

    // Every call receives the same EventListener, the first element of the target list. An empty
    // list throws IndexOutOfBoundsException.
    override fun create(call: Call): EventListener {
        return (target as ArrayList<*>)[0] as EventListener
    }

    // Each branch does its database work between beginTransaction and endTransaction and marks
    // success only after every step finishes. An exception in any statement therefore rolls the
    // whole branch back before it propagates.
    override fun execute(): Any? {
        val taskHost = target
        return when (kind) {
            17 -> {
                (taskHost as EventStore).let { store ->
                    MetricsReport.defaultValue
                    val builder = FieldBuilder('\u0000', 2)
                    builder.first = null
                    builder.items = ArrayList<Any?>()
                    builder.second = null
                    builder.text = ""
                    val map = HashMap<Any?, Any?>()
                    store.database().let { db ->
                        db.beginTransaction()
                        try {
                            // The cursor over log source, reason and dropped count goes through
                            // EventStore.withCursor to a DelegatingFunction of kind 10 holding the
                            // store, map and builder. Its result, cast to MetricsReport, is what
                            // this branch returns.
                            val report = EventStore.withCursor(
                                db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                                DelegatingFunction(10, store, map, builder)
                            ) as MetricsReport
                            db.setTransactionSuccessful()
                            report
                        } finally {
                            db.endTransaction()
                        }
                    }
                }
            }
            18 -> {
                (taskHost as EventStore).let { store ->
                    val time = store.clock.time - store.config.maxAgeMs
                    store.database().let { db ->
                        db.beginTransaction()
                        try {
                            val params = time.toString().let { arrayOf<String>(it) }
                            // Old events are counted per transport and recorded as MESSAGE_TOO_OLD
                            // drops before they are deleted. The count and the delete use the same
                            // cutoff parameter inside one transaction, and the branch returns the
                            // number of deleted rows.
                            db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", params).use { cursor ->
                                while (cursor.moveToNext()) {
                                    val count = cursor.getInt(0)
                                    val transportName = cursor.getString(1)
                                    store.recordDropped(count, FailureReason.MESSAGE_TOO_OLD, transportName)
                                }
                            }
                            val deleted = db.delete("events", "timestamp_ms < ?", params)
                            db.setTransactionSuccessful()
                            deleted
                        } finally {
                            db.endTransaction()
                        }
                    }
                }
            }
            19 -> {
                (taskHost as UploadRunner).let { runner ->
                    val eventStore = runner.store as EventStore
                    eventStore.database().let { db ->
                        db.beginTransaction()
                        try {
                            // Clearing the drop records and stamping last_metrics_upload_ms with
                            // the current clock time happen in one transaction, so either both
                            // take effect or neither does.
                            db.compileStatement("DELETE FROM log_event_dropped").execute()
                            db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.time).execute()
                            db.setTransactionSuccessful()
                            null
                        } finally {
                            db.endTransaction()
                        }
                    }
                }
            }
            else -> {
                (taskHost as TaskHost).let { host ->
                    val contexts = (host.store as EventStore).database().let {
                        it.beginTransaction()
                        try {
                            // Because of distinct, the join yields each transport context that has
                            // at least one stored event exactly once.
                            val found = EventStore.withCursor(
                                it.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>()),
                                androidx.media3.extractor.text.a_2(18)
                            ) as List<*>
                            it.setTransactionSuccessful()
                            found
                        } finally {
                            it.endTransaction()
                        }
                    }
                    // Scheduling runs after the transaction has ended, so no scheduler call
                    // happens inside it. Each context is passed with the arguments 1 and false.
                    for (context in contexts) {
                        host.scheduler.schedule(context as DeliveryContext, 1, false)
                    }
                    null
                }
            }
        }
    }
}
