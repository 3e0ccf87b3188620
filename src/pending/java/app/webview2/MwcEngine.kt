/*
 * Routes many unrelated callback interfaces through one class, and each override casts `target` to
 * the type its role needs, so calling a method on an instance built for another role throws
 * ClassCastException. The script-engine methods (post, subscribe, execute, getValue) expect a
 * MwcRuntime target and run work on that runtime's thread. `call` completes a pending
 * CaptureRequest, `onDeepLinkResponse` handles a deferred deep link reply, and the ad and unzip
 * callbacks forward to their targets. The companion holds process-wide services: `initialize`
 * stores them, then `getInstance` lazily builds the shared engine, and the static log helpers go
 * through the configured logger.
 */
package app.webview2

import app.face.CountdownListener
import android.app.Application
import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import agora.common.TaggedHolder
import app.beauty2.BeautyPipeline
import app.channel2.ApiBridge
import callbacks.EventCallback
import capture.CaptureRequest
import app.cosmos.push.ChannelConstants
import client.SinkClient
import app.session.StringDecoder
import app.config2.ConfigHolder
import app.playback.FrameConverter
import session.CookieProvider
import cookie.DefaultCookieProvider
import engine.EngineEventSender
import app.executor3.Dispatcher
import app.sdk.SdkFacade
import flow.DataCollector
import flow.DataFlow
import flowinternal.SafeDataCollector
import gdt.GdtFullVideoAd
import holder.ContextHolder
import app.analytics2.Hook
import app.device.DefaultHttpRequester
import named.Named
import hubs.DefaultNamed
import app.inject.scoped.ProviderSource
import app.media2.IntentLauncher
import live.LiveEngine
import log.LoggerBase
import app.face.MultiLangManager
import adcallback.AdCallbackHandler
import measurement.MeasurementService
import measurement.ResponseListener
import app.channel3.ForceMobileConfig
import app.channel3.ForceMobileLogger
import app.channel3.LibraryEntry
import app.channel3.StatusUtils
import provider.CancelHolder
import provider.ConfigSource
import errors.EventSink
import app.tasks.RadarHelper
import report.ErrorReporter
import net.rentarex.JsonRequester
import app.callback3.ResultListener2
import runtime.AppRuntime
import app.bridge2.Sink
import source.Source
import sources.DefaultSource
import store.CustomJobStore
import offline.unzip.error.UnzipCallback
import offline.unzip.error.UnzipError

import com.appsflyer.internal.p_2
import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.galravan.photon.push.f0_2
import com.veldavan.face.api.IDTUICallBack
import com.talvetra.mk.bussiness.util.`LaunchOfflinePkgUtil$start$1`
import com.talvetra.mmdns.MDDNSEntrance
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import com.quickjs.r_2

import io.flutter.plugins.webviewflutter.i0_2

import java.io.IOException
import java.net.InetAddress
import java.net.URLDecoder
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.ScheduledExecutorService

import kotlin.coroutines.coroutineContext

import okhttp3.Dns

import org.json.JSONException
import org.json.JSONObject

// Kind 1 (the OCR "photo required" box: onOK/onCancel) is built from src/main/java/app/webview2.
class MwcEngine(@JvmField val target: Any?, @JvmField val kind: Int) :
    Engine, IDTUICallBack.MessageBoxCallBack, ConfigSource,
    ResponseListener, Dns,
    ProviderSource, NativeADEventListener, FrameConverter,
    UnifiedInterstitialMediaListener, UnzipCallback,
    DataFlow, EventSink {

    /**
     * The no-argument form makes a fresh MwcRuntime its target with kind 0; getInstance uses it,
     * and post, execute and getValue depend on that runtime target.
     */
    constructor() : this(MwcRuntime(), 0)

    /**
     * Wraps the context in a ContextHolder and tags the instance with kind 11; get() sends every
     * kind other than 2 down its else branch.
     */
    constructor(context: Context) : this(ContextHolder(context), 11)

    /**
     * Stores the suspend block itself as target with kind 15; collect later runs it against a
     * wrapped collector.
     */
    constructor(function: suspend (DataCollector) -> Unit) : this(function, 15)

    /**
     * Completes the CaptureRequest held in target: it parses the reply, reports it once to the
     * request's AdCallbackHandler, then clears the handler and stops the request's executor.
     * Everything runs under the request's lock, so a later reply for the same request finds the
     * handler null and returns.
     */
    fun call(
        callbackId: Int,
        event: Int,
        data: String,
    ) {
        val request = target as CaptureRequest
        synchronized(request) {
            // A null handler means there is nothing to report; the return also skips the executor
            // shutdown at the end.
            if (request.handler as AdCallbackHandler? == null) {
                return
            }
            // Event 1 carries a JSON reply. Any other event value is passed on as the result code,
            // with data placed in the message slot and a new seq.
            if (event == 1) {
                try {
                    val jSONObject = JSONObject(data)
                    val responseCode = jSONObject.optInt("code")
                    var responseMsg = jSONObject.optString("msg")
                    val responseData = jSONObject.optString("data")
                    var responseSeq = jSONObject.optString("seq")
                    // A missing seq is replaced by a fresh one, so every reported result carries a
                    // sequence id.
                    if (ForceMobileLogger.isEmpty(responseSeq)) {
                        responseSeq = LibraryEntry.newSeq()
                    }
                    // Code 100 means data holds an encrypted payload. Every other code is
                    // forwarded unchanged in the else branch.
                    if (responseCode == 100) {
                        // The key is split into two 16-character halves for decrypt. A key shorter
                        // than 32 characters makes substring throw, and the outer catch then
                        // reports 410002.
                        val d = ForceMobileConfig.getSecretKey()
                        val key1 = d.substring(0, 16)
                        val key2 = d.substring(16, 32)

                        val debugEnabled = StatusUtils.enabled
                        var aesDecoded: String? = null
                        // A decrypt failure is only logged and leaves aesDecoded null.
                        // URLDecoder.decode then throws on null, so this case also ends in the
                        // outer catch as a 410002 result.
                        try {
                            aesDecoded = ForceMobileLogger.decrypt(responseData, key1, key2)
                        } catch (e: Exception) {
                            ForceMobileLogger.logException(e)
                        }

                        val decodedContent = URLDecoder.decode(aesDecoded, "UTF-8")

                        // Non-empty decoded content goes to the handler's delegate as an auth
                        // response. Empty content is reported through sendResult as 410002.
                        if (!TextUtils.isEmpty(decodedContent)) {
                            ForceMobileLogger.log(
                                2,
                                "$responseMsg\ncontent=$decodedContent\nseq=$responseSeq\n"
                            )
                            val handler = request.handler as AdCallbackHandler
                            try {
                                // Only a present delegate receives the result, and it is nulled
                                // after one delivery so it cannot fire twice. With no delegate,
                                // the content is logged and nothing is sent.
                                if (handler.delegate as TaggedHolder? != null) {
                                    if (ForceMobileLogger.isEmpty(responseSeq)) {
                                        responseSeq = LibraryEntry.newSeq()
                                    }
                                    // Example result:
                                    // {"resultCode":100,"resultMsg":msg,"seq":seq,"resultData":{...}},
                                    // plus "exp" for callbacks 24 and 25.
                                    val result = JSONObject()
                                    result.put("resultCode", 100)
                                    result.put("resultMsg", responseMsg)
                                    result.put("seq", responseSeq)
                                    if (TextUtils.isEmpty(decodedContent)) {
                                        result.put("resultData", "")
                                    } else {
                                        // Content that parses as a JSON object is nested as an
                                        // object. Anything else, including a JSON array or plain
                                        // text, is stored as a string.
                                        try {
                                            result.put("resultData", JSONObject(decodedContent))
                                        } catch (e1: JSONException) {
                                            result.put("resultData", decodedContent)
                                        }
                                        // Callback ids 24 and 25 get an expiry one minute ahead.
                                        // For example, if currentTimeMillis is 1,000,000, exp
                                        // becomes 1,060,000.
                                        if (callbackId == 24 || callbackId == 25) {
                                            result.put(
                                                "exp",
                                                System.currentTimeMillis() + 60 * 1000
                                            )
                                        }
                                    }
                                    (handler.delegate as TaggedHolder).handleAuthResponse(
                                        result.toString()
                                    )
                                    handler.delegate = null
                                }
                            } catch (e2: Exception) {
                                ForceMobileLogger.logException(e2)
                            }
                        } else {
                            ForceMobileLogger.log(
                                2,
                                "$responseMsg\ndata=$responseData\nseq=$responseSeq\n"
                            )
                            val handler = request.handler as AdCallbackHandler
                            // This reports 410002 with an empty message and the still-encrypted
                            // data, keeping the resolved seq.
                            handler.sendResult(
                                callbackId,
                                410002,
                                "",
                                responseData,
                                responseSeq
                            )
                        }
                    } else {
                        // For code -2, the configured extra message is appended with no separator:
                        // "denied" plus "retry" gives "deniedretry".
                        if (responseCode == -2 && !TextUtils.isEmpty(ForceMobileConfig.extraMessage)) {
                            responseMsg += "" + ForceMobileConfig.extraMessage
                        }
                        ForceMobileLogger.log(
                            2,
                            "$responseMsg\ndata=$responseData\nseq=$responseSeq\n"
                        )
                        val handler = request.handler as AdCallbackHandler
                        handler.sendResult(
                            callbackId,
                            responseCode,
                            responseMsg,
                            responseData,
                            responseSeq
                        )
                    }
                } catch (e: Exception) {
                    // Any parse or processing failure is reported as 410002, with the exception
                    // message and the raw reply and an empty seq.
                    ForceMobileLogger.log(2, "\nresponse=$data\n")
                    val result = request.handler as AdCallbackHandler
                    result.sendResult(
                        callbackId,
                        410002,
                        "" + e.message,
                        data,
                        ""
                    )
                }
            } else {
                ForceMobileLogger.log(2, "\nresponse=$data\n")
                val handler = request.handler as AdCallbackHandler
                handler.sendResult(
                    callbackId,
                    event,
                    data,
                    "",
                    LibraryEntry.newSeq()
                )
            }
            // Clearing the handler while still holding the lock is what makes later calls for this
            // request stop at the null check.
            request.handler = null
            // Once a result is out, the executor is shut down with shutdownNow, which interrupts
            // running tasks, and then dropped. A failure here is only logged, because the handler
            // is already cleared.
            try {
                val executor = request.executor as ScheduledExecutorService?
                if (executor != null) {
                    executor.shutdownNow()
                    request.executor = null
                }
            } catch (e2: Exception) {
                ForceMobileLogger.logException(e2)
            }
        }
    }

    /**
     * The bridge call is queued through post, so it is silently dropped when the engine is
     * disabled or the runtime thread is missing or interrupted.
     */
    override fun invoke2(request: BidHelper, s: String, obj: JSONObject, callback: ResultListener2) {
        post(io.flutter.plugins.webviewflutter.h0_2(this, request, s, obj, callback))
    }

    /**
     * Returns value unchanged, but target must still be a Hook wrapping a LiveEngine, or the casts
     * throw.
     */
    override fun convert(value: ChannelConstants): ChannelConstants {
        val sender: EngineEventSender = ((target as Hook).target as LiveEngine).eventSender
        return value
    }

    /**
     * Runs the stored block with a SafeDataCollector bound to the caller's coroutine context. The
     * finally releases the collector's intercepted state even if the block throws or is cancelled.
     */
    override suspend fun collect(collector: DataCollector) {
        val safeCollector = SafeDataCollector(collector, coroutineContext)
        try {
            (target as suspend (DataCollector) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Reports whether the decoded package is installed. getPackageInfo throws for an unknown
     * package and the catch turns that into false; a null target also gives false.
     */
    override fun isEnabled(): Boolean {
        val context = target as Context? ?: return false
        return try {
            (if (context.packageManager.getPackageInfo(
                    StringDecoder.decode(byteArrayOf()),
                    0
                ) != null
            ) 1 else 0) != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sends two intents to decoded component names, each carrying this app's package name as an
     * extra. The first starts a service; the second goes through IntentLauncher with the runtime
     * and a new RadarHelper. Nothing happens when target is null.
     */
    override fun dispatch(runtime: AppRuntime) {
        val context = target as Context?
        if (context != null) {
            try {
                val intent = Intent(StringDecoder.decode(byteArrayOf()))
                intent.setClassName(
                    StringDecoder.decode(byteArrayOf()),
                    StringDecoder.decode(byteArrayOf())
                )
                intent.putExtra(StringDecoder.decode(byteArrayOf()), context.packageName)
                // Below API 26 the service is started directly. From API 26 on, where background
                // service starts are restricted, the start goes through f0_2.r.
                if (Build.VERSION.SDK_INT < 26) {
                    context.startService(intent)
                } else {
                    f0_2.r(context, intent)
                }
            } catch (e: Exception) {
            }
            // The second intent is built outside any try, so unlike the first, an exception here
            // reaches the caller.
            val intentOtherSS = Intent(StringDecoder.decode(byteArrayOf()))
            intentOtherSS.setClassName(
                StringDecoder.decode(byteArrayOf()),
                StringDecoder.decode(byteArrayOf())
            )
            intentOtherSS.putExtra(StringDecoder.decode(byteArrayOf()), context.packageName)
            IntentLauncher.launch(context, intentOtherSS, runtime, RadarHelper())
        }
    }

    /**
     * Handles the deferred deep link reply. On success it records that a link was retrieved,
     * checks that an activity can open it, logs an "auto" event with the click ids, saves the link
     * and timestamp to preferences, and then broadcasts the deep link action. Each failure path
     * logs and returns.
     */
    override fun onDeepLinkResponse(code: Int, error: IOException?, bytes: ByteArray?) {
        val service = target as MeasurementService
        val logger = service.logger
        // Only 200, 204 and 304 count as success. A 500, for example, logs a warning and returns
        // before the retrieved flag is set.
        if (code != 200 && code != 204 && code != 304) {
            MeasurementService.checkInitialized(logger)
            logger.warning.log(code, error, "Network Request for Deferred Deep Link failed. response, exception")
            return
        }
        // A success code paired with a non-null error skips this block and ends in the final
        // warning.
        if (error == null) {
            val settings = service.settings
            MeasurementService.checkRegistered(settings)
            // The flag is set before the body is examined, so an empty or malformed body still
            // counts as retrieved.
            settings.deepLinkRetrieved.set(true)
            if (bytes != null && bytes.isNotEmpty()) {
                val str = String(bytes)
                try {
                    val jSONObject = JSONObject(str)
                    val optString = jSONObject.optString("deeplink", "")
                    if (TextUtils.isEmpty(optString)) {
                        MeasurementService.checkInitialized(logger)
                        logger.verbose.log("Deferred Deep Link is empty.")
                        return
                    }
                    val optString2 = jSONObject.optString("gclid", "")
                    val optString3 = jSONObject.optString("gbraid", "")
                    val optString4 = jSONObject.optString("gad_source", "")
                    // timestamp defaults to 0.0 when the field is absent.
                    val optDouble = jSONObject.optDouble("timestamp", 0.0)
                    val bundle = Bundle()
                    val component = service.component
                    MeasurementService.checkRegistered(component)
                    val componentService = component.service as MeasurementService
                    if (!TextUtils.isEmpty(optString)) {
                        val context = componentService.context
                        // The link is accepted only when some activity resolves an ACTION_VIEW
                        // intent for its URI. Otherwise control drops to the validation warning
                        // below.
                        val list = context.packageManager.queryIntentActivities(
                            Intent("android.intent.action.VIEW", Uri.parse(optString)),
                            0
                        )
                        if (list != null && !list.isEmpty()) {
                            // gbraid and gad_source are added only when non-empty. gclid is always
                            // put, possibly as an empty string.
                            if (!TextUtils.isEmpty(optString3)) {
                                bundle.putString("gbraid", optString3)
                            }
                            if (!TextUtils.isEmpty(optString4)) {
                                bundle.putString("gad_source", optString4)
                            }
                            bundle.putString("gclid", optString2)
                            bundle.putString("", "")
                            service.eventLogger.logEvent(
                                "auto",
                                "",
                                bundle
                            )
                            if (TextUtils.isEmpty(optString)) {
                                return
                            }
                            // commit writes synchronously. A false return stops before the
                            // broadcast, so the broadcast is only sent after the link has been
                            // saved.
                            try {
                                val edit =
                                    context.getSharedPreferences(
                                        "google.analytics.deferred.deeplink.prefs",
                                        0
                                    ).edit()
                                edit.putString("deeplink", optString)
                                // The double is stored as its raw bit pattern, so readers must
                                // convert back with longBitsToDouble. For example, 1.5 is stored
                                // as 0x3FF8000000000000 and 0.0 as 0.
                                edit.putLong(
                                    "timestamp",
                                    java.lang.Double.doubleToRawLongBits(optDouble)
                                )
                                if (!edit.commit()) {
                                    return
                                }
                            } catch (e2: RuntimeException) {
                                val componentLogger = componentService.logger
                                MeasurementService.checkInitialized(componentLogger)
                                componentLogger.error.log(
                                    e2,
                                    "Failed to persist Deferred Deep Link. exception"
                                )
                                return
                            }
                            val intent =
                                Intent("android.google.analytics.action.DEEPLINK_ACTION")
                            val context1 = componentService.context
                            // Below API 34 the broadcast is sent plainly. From API 34 on it goes
                            // through a_2.A with a bundle built from BroadcastOptions.makeBasic().
                            if (Build.VERSION.SDK_INT < 34) {
                                context1.sendBroadcast(intent)
                                return
                            }
                            androidx.privacysandbox.ads.adservices.measurement.a_2.A(
                                context1,
                                intent,
                                androidx.privacysandbox.ads.adservices.measurement.a_2.t(BroadcastOptions.makeBasic())
                                    .toBundle()
                            )
                            return
                        }
                    }
                    MeasurementService.checkInitialized(logger)
                    logger.warning.log(
                        optString2,
                        optString3,
                        optString,
                        "Deferred Deep Link validation failed. gclid, gbraid, deep link"
                    )
                    return
                } catch (e4: JSONException) {
                    // Malformed JSON is logged as an error and ends handling. The retrieved flag
                    // has already been set at this point.
                    MeasurementService.checkInitialized(logger)
                    logger.error.log(
                        e4,
                        "Failed to parse the Deferred Deep Link response. exception"
                    )
                    return
                }
            }
            // Reached when the body is null or zero bytes long.
            MeasurementService.checkInitialized(logger)
            logger.verbose.log("Deferred Deep Link response empty.")
            return
        }
        // Reached when the status code passed but an exception came with it.
        MeasurementService.checkInitialized(logger)
        logger.warning.log(code, error, "Network Request for Deferred Deep Link failed. response, exception")
    }

    /**
     * Builds a new object on every call. Kind 2 needs a CancelHolder target and yields a
     * SinkClient over its backend; any other kind needs an ApiBridge whose delegate is the Context
     * for a CustomJobStore.
     */
    override fun get(): Any? {
        when (kind) {
            2 -> {
                val b = (target as CancelHolder).backend as Sink?
                return SinkClient(b)
            }

            else -> {
                return CustomJobStore(
                    (target as ApiBridge).delegate as Context?,
                    "com.google.android.datatransport.events",
                    CustomJobStore.schemaVersion,
                )
            }
        }
    }

    /**
     * Reads a named value from the runtime's script instance; target must be a MwcRuntime.
     */
    override fun getValue(name: String): Any? {
        return (target as MwcRuntime).instance.getValue(name)
    }

    /**
     * The subscription is registered later, on the runtime thread, unless post runs it inline.
     * Returning this lets callers chain calls.
     */
    override fun subscribe(event: ReplyCallback, callback: EventCallback): Engine {
        post(i0_2(3, this, event, callback))
        return this
    }

    /**
     * A null or empty fileName is replaced by "anonymous" before the script runs on the runtime's
     * instance.
     */
    override fun execute(source: String, fileName: String?): Any? {
        return (target as MwcRuntime).instance.execute(
            r_2.UNKNOWN,
            source,
            if (TextUtils.isEmpty(fileName)) "anonymous" else fileName
        )
    }

    /**
     * Asks MDDNSEntrance for a usable host for the name and, if there is none, falls back to the
     * system resolver. Otherwise all addresses of that host are returned; an IP literal resolves
     * without a network query.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(s: String): List<InetAddress> {
        val ip = MDDNSEntrance.getInstance().getUsableHost(s)
        return if (ip == null) Dns.SYSTEM.lookup(s) else Arrays.asList<InetAddress>(
            *InetAddress.getAllByName(ip)
        )
    }

    /**
     * Logs the click and forwards it to the CountdownListener target.
     */
    override fun onADClicked() {
        MultiLangManager.log("onADClicked")
        (target as CountdownListener).onAdClicked()
    }

    override fun onADError(error: AdError) {
    }

    /**
     * With a listener instance, a SparseArray prepared by a_2.n from 60009 is applied to it.
     * Without one, the exposure is only logged.
     */
    override fun onADExposed() {
        MultiLangManager.log("onADExposed")
        val listener = target as CountdownListener
        if (listener.instance != null) {
            val values = SparseArray<Any?>()
            com.bytedance.bae.webrtc.a_2.n(60009, values, -99999987, -99999985, Void::class.java)
            listener.instance!!.apply<Any?>(values)
        }
    }

    override fun onADStatusChanged() {
    }

    /**
     * Unzip results are forwarded unchanged to the offline-package start callback held in target;
     * the same holds for onFinish.
     */
    override fun onError(error: UnzipError?) {
        (target as `LaunchOfflinePkgUtil$start$1`).onError(error)
    }

    override fun onFinish(list: List<*>?) {
        (target as `LaunchOfflinePkgUtil$start$1`).onFinish(list)
    }

    /**
     * Applies a SparseArray prepared by a_2.n from 1026 to the ad's mGMAd. When mGMAd is null, the
     * event is only logged.
     */
    override fun onVideoComplete() {
        MediationApiLog.i("", "GdtFullVideoLoader onVideoComplete")
        val bridge: MediationBaseAdBridge = target as GdtFullVideoAd
        if (bridge.mGMAd != null) {
            val values = SparseArray<Any?>()
            com.bytedance.bae.webrtc.a_2.n(1026, values, -99999987, -99999985, Void::class.java)
            bridge.mGMAd.apply<Any?>(values)
        }
    }

    /**
     * A null error is ignored. Otherwise the array prepared from 1021 also carries the message
     * under 8015 and the code under 8014.
     */
    override fun onVideoError(error: AdError?) {
        MediationApiLog.i("", "GdtFullVideoLoader onVideoError")
        val bridge: MediationBaseAdBridge = target as GdtFullVideoAd
        if (bridge.mGMAd != null) {
            if (error != null) {
                val values = SparseArray<Any>()
                com.bytedance.bae.webrtc.a_2.n(1021, values, -99999987, -99999985, Void::class.java)
                values.put(8015, error.errorMsg)
                values.put(8014, error.errorCode)
                bridge.mGMAd.apply(values)
            }
        }
    }

    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoPageClose() {
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoReady(expireTime: Long) {
    }

    override fun onVideoStart() {
    }

    /**
     * Runs the runnable on the runtime's thread: inline when the caller is already on it,
     * otherwise through the runtime's handler. If the engine is disabled, or the thread is null or
     * interrupted, the runnable is dropped after an info log, and the caller gets no signal.
     */
    fun post(runnable: Runnable) {
        if (!enabled) {
            info("MWCEngine", null, "MWCEngine disabled, ignore the MWCEngine post event")
            return
        }
        val runtime = target as MwcRuntime
        val thread = runtime.thread
        if (thread == null || thread.isInterrupted) {
            info(
                "MWCEngine",
                null,
                "MWCRuntime isInterrupted, ignore the MWCEngine post event"
            )
        } else if (Thread.currentThread() == runtime.thread) {
            runnable.run()
        } else {
            runtime.handler.post(runnable)
        }
    }

    fun release() {
        if (!TextUtils.isEmpty(null)) {
            target as BeautyPipeline
        }
    }

    companion object {
        /**
         * The companion's service fields are process-wide; initialize fills them from config, or
         * from defaults written back into config.
         */
        @JvmField
        var analyticsHub: Named? = null

        @JvmField
        var logger: LoggerBase? = null

        @JvmField
        var state: Int = 0

        /**
         * Volatile because post reads it on caller threads. While it is false, every posted
         * runnable is dropped.
         */
        @JvmField
        @Volatile
        var enabled: Boolean = false

        /**
         * Set last in initialize, after every service field is stored. Because it is volatile, a
         * thread that sees true in getInstance also sees those fields.
         */
        @JvmField
        @Volatile
        var initialized: Boolean = false

        @JvmField
        var appContext: Context? = null

        @JvmField
        @Volatile
        var instance: Engine? = null

        @JvmField
        var dataStore: JsonRequester? = null

        @JvmField
        var eventBus: AppRuntime? = null

        @JvmField
        var timerFactory: DefaultHttpRequester? = null

        @JvmField
        var sessionStore: CookieProvider? = null

        @JvmField
        var networkClient: Source? = null

        /**
         * Before initialize, it returns a new, uncached SdkFacade(25) on each call. After
         * initialize, double-checked locking builds one MwcEngine; if construction throws, an
         * SdkFacade(25) is cached in its place, so later calls do not retry.
         */
        @JvmStatic
        fun getInstance(): Engine? {
            if (!initialized) {
                return SdkFacade(25)
            } else {
                if (instance == null) {
                    synchronized(MwcEngine::class.java) {
                        if (instance == null) {
                            try {
                                instance = MwcEngine()
                                info("MWCEngine", null, "MWCEngine has started")
                            } catch (throwable: Throwable) {
                                error(
                                    "MWCEngine",
                                    null,
                                    "MWCEngine start exception @instance=%s, @error=%s",
                                    "" + instance,
                                    throwable
                                )
                                if (instance == null) {
                                    instance = SdkFacade(25)
                                }
                            }
                        }
                    }
                }
                return instance
            }
        }

        /**
         * Creates an AppRuntime(27) logger when none is set, so the log helpers work even before
         * initialize. initialize then replaces it with the configured logger.
         */
        @JvmStatic
        fun getLogger(): LoggerBase {
            if (logger == null) {
                synchronized(MwcEngine::class.java) {
                    logger = AppRuntime(27)
                }
            }
            return logger!!
        }

        @JvmStatic
        fun info(tag: String, msg: String?, format: String) {
            getLogger().info(tag, msg, format)
        }

        @JvmStatic
        fun logVerbose(tag: String, msg: String?, format: String, vararg args: Any?) {
            getLogger().verbose(tag, msg, format, *args)
        }

        @JvmStatic
        fun warning(tag: String, msg: String?, format: String, vararg args: Any?) {
            getLogger().warning(tag, msg, format, *args)
        }

        @JvmStatic
        fun error(tag: String, msg: String?, format: String, vararg args: Any?) {
            getLogger().error(tag, msg, format, *args)
        }

        /**
         * Runs once; repeat calls return at once. Each missing service is defaulted and written
         * back into config, so config and the companion end up holding the same objects. The
         * logger is stored before the first info call.
         */
        @JvmStatic
        fun initialize(application: Application, config: ConfigHolder) {
            if (initialized) {
                return
            }
            val application2 = application.applicationContext
            appContext = application2
            if (config.dataStore == null) {
                config.dataStore = ErrorReporter(25)
            }
            dataStore = config.dataStore as JsonRequester?
            if (config.eventBus == null) {
                config.eventBus = AppRuntime(29)
            }
            eventBus = config.eventBus as AppRuntime?
            if (config.sessionStore == null) {
                config.sessionStore = DefaultCookieProvider()
            }
            sessionStore = config.sessionStore as CookieProvider?
            if (config.timerFactory == null) {
                config.timerFactory = DefaultHttpRequester(13)
            }
            timerFactory = config.timerFactory as DefaultHttpRequester?
            if (config.networkClient == null) {
                config.networkClient = DefaultSource(26)
            }
            networkClient = config.networkClient as Source?
            if (config.analyticsHub == null) {
                config.analyticsHub = DefaultNamed(28)
            }
            analyticsHub = config.analyticsHub as Named?
            if (config.logger == null) {
                config.logger = AppRuntime(27)
            }
            logger = config.logger as LoggerBase?
            info("MWCEngine", null, "MWCEngine config completed")
            initialized = true
            // Scheduled only after initialized is true, so whatever it runs sees initialize as
            // complete.
            Dispatcher.schedule(2, p_2(10))
        }
    }
}
