/*
 * Answers a long list of interfaces from one class, with each instance's behaviour chosen by its
 * kind. Static helpers turn network metrics into track records, which recordNetworkMetrics then
 * submits, and chatTypeOf and messageTypeOf map int codes to enum constants. fetchValue returns
 * one measurement flag per kind, and the FLAG_SUPPLIER constants are ready-made instances for
 * kinds 6 to 18. Other members read a device identifier through a bound service, parse the cookies
 * for a URL into a map, rebuild component registrations with new factories, and delete or replace
 * files, throwing IOException on failure.
 */
package app.sdk

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.fragment.app.FragmentActivity
import app.analytics2.FlagRegistry
import app.analytics2.Hook
import app.callback3.ResultListener2
import app.config2.ConfigHolder
import app.config2.NetworkMetricsData
import app.config4.VerifySession
import app.core.IdentifierProvider
import app.core4.AppHelper
import app.cosmos.push.ChannelConstants
import app.executor3.FepUtils
import app.monitor2.NetworkTrackInfo
import app.push.SchedulerConfig
import app.threading.BaseNode
import app.webview2.JsBridge
import app.webview2.JsCall
import app.webview2.MwcEngine
import app.webview2.ReplyCallback
import baseverify.FaceVerifyLauncher
import binding.DeviceIdConnection
import cache.Key
import com.galravan.mdlog.MDLog
import com.veldavan.face.config.AndroidClientConfig
import com.veldavan.face.config.AndroidDocConfig
import com.veldavan.face.config.ProtocolContent
import com.veldavan.face.log.RecordService
import app.flow.NextFlowCallback
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.t9_2
import com.google.android.gms.internal.measurement.u7_2
import com.google.android.gms.internal.measurement.u8_2
import com.google.android.gms.internal.measurement.u9_2
import com.google.android.gms.internal.measurement.v7
import com.google.android.gms.internal.measurement.v8_2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.internal.measurement.w7_2
import com.google.android.gms.internal.measurement.x8_2
import com.google.firebase.components.ComponentRegistrar
import components.ServiceRegistry
import deviceid.DeviceIdService
import deviceid.DeviceIdStub
import error.callback.CallbackError
import org.json.JSONObject
import pellelix.ChatType
import pellelix.MessageType
import pool.Factory
import reporting.MetricsReporter
import session.CookieProvider
import source.ValueSource
import tasks.MetricsTask
import ui.ErrorInfo
import utils.FragmentHook
import workers.SDKMediaLiveAudioEffectPreset
import java.io.File
import java.io.IOException

/**
 * Members that a given kind has no use for return null, do nothing, or report an error, as each
 * member below shows.
 */
class SdkFacade(@JvmField val kind: Int) : IdentifierProvider, ConfigHolder, FragmentHook, Hook, NextFlowCallback,
    CookieProvider, JsBridge, Factory, MetricsReporter, ValueSource, ChannelConstants {

    companion object {
        // The identifier-query role (getInstance, queryIds, checkIdentifierSupported and their fields) stands built in src/main/java/app/sdk/SdkFacade.kt.
        @JvmField
        var identifierObserver: IdentifierObserver? = null

        // Suppliers for measurement flag values, selected by kind in fetchValue()
        @JvmField
        val FLAG_SUPPLIER_6 = SdkFacade(6)
        @JvmField
        val FLAG_SUPPLIER_7 = SdkFacade(7)
        @JvmField
        val FLAG_SUPPLIER_8 = SdkFacade(8)
        @JvmField
        val FLAG_SUPPLIER_9 = SdkFacade(9)
        @JvmField
        val FLAG_SUPPLIER_10 = SdkFacade(10)
        @JvmField
        val FLAG_SUPPLIER_11 = SdkFacade(11)
        @JvmField
        val FLAG_SUPPLIER_12 = SdkFacade(12)
        @JvmField
        val FLAG_SUPPLIER_13 = SdkFacade(13)
        @JvmField
        val FLAG_SUPPLIER_14 = SdkFacade(14)
        @JvmField
        val FLAG_SUPPLIER_15 = SdkFacade(15)
        @JvmField
        val FLAG_SUPPLIER_16 = SdkFacade(16)
        @JvmField
        val FLAG_SUPPLIER_17 = SdkFacade(17)
        /**
         * Kind 18 has no branch of its own in fetchValue, so it takes the else branch and gets an
         * Int.
         */
        @JvmField
        val FLAG_SUPPLIER_18 = SdkFacade(18)

        /**
         * NetworkMetricsData를 NetworkTrackInfo로 변환합니다.
         *
         * @param metrics 변환할 네트워크 메트릭 정보
         * @return 변환된 NetworkTrackInfo 객체
         */
        @JvmStatic
        fun toNetworkTrackInfo(metrics: NetworkMetricsData): NetworkTrackInfo {
            // Copies fields one to one. traceId reuses requestId, and a null request size becomes
            // "0".
            val ni = NetworkTrackInfo()
            val request = metrics.request
            val response = metrics.response

            ni.method = request.method
            ni.statusCode = response.code.toString()
            ni.protocol = request.protocol
            ni.requestId = request.requestId
            ni.traceId = ni.requestId
            // 시간 정보
            ni.duration = response.duration
            // 크기 정보
            ni.requestSize = (request.size ?: 0L).toString()
            ni.responseSize = (response.size).toString()
            // URL 정보
            ni.url = request.url

            // 에러 정보가 있는 경우에만 설정
            response.errorCode?.let { ni.errorCode = it }
            // A message, when present, always wins. Without one, only a status of 400 or more
            // fills errorMessage: a 404 with no message gives "404", while a 200 leaves it unset.
            response.message?.let {
                ni.errorMessage = it
            } ?: run {
                // 메시지가 없으면 400 이상의 상태 코드를 에러 메시지로 사용
                if (response.code >= 400) {
                    ni.errorMessage = response.code.toString()
                }
            }

            return ni
        }

        @JvmStatic
        fun chatTypeOf(value: Int): ChatType? {
            // Linear scan that returns the first constant whose value matches. An unknown code
            // gives null rather than an exception.
            for (type in ChatType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }

        @JvmStatic
        fun messageTypeOf(value: Int): MessageType? {
            // Same lookup as chatTypeOf, over MessageType.
            for (type in MessageType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }

    override fun getOaid(context: Context): String? {
        val connection = DeviceIdConnection(1)
        val intent = Intent()
        intent.setClassName(
            "com.samsung.android.deviceidservice",
            "com.samsung.android.deviceidservice.DeviceIdService"
        )
        
        // Binding uses BIND_AUTO_CREATE, and the binder is read only when the system accepts the
        // bind. The finally block unbinds whether the read succeeds or throws. When bindService
        // returns false nothing was bound, so null is returned without unbinding.
        return if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Any failure in taking the binder, casting it or reading the value becomes a null
                // result.
                val service = DeviceIdStub.asInterface(connection.takeBinder()) as DeviceIdService
                service.oaidValue
            } catch (e: Exception) {
                null
            } finally {
                context.unbindService(connection)
            }
        } else {
            null
        }
    }

    override fun invoke2(
        worker: JsCall?,
        type: String?,
        n: JSONObject?,
        callback: ResultListener2
    ) {
        // The listener is told of failure at once, with codes -1 and 1, and the call itself is
        // never run.
        callback.onResult(
            CallbackError(
                -1,
                1,
                "reason: call MWCEngineEmptyImpl#trigger"
            )
        )
    }

    override fun configure(request: Key?, response: SchedulerConfig?) {
        // EMPTY
    }

    override fun clear() {
        // EMPTY
    }

    override fun create(): Any? {
        return BaseNode()
    }

    override fun attach(x1: FragmentActivity?) { }

    override fun getFile(key: Key?): File? {
        return null
    }

    // getCurrentFlow and gotoNextFlow (the flow-check role, kind 23) stand built in src/main/java/app/sdk/SdkFacade.kt.

    override fun getValue(key: String?): Any? {
        return null
    }

    override fun bind(dispatcher: ReplyCallback?, options: SDKMediaLiveAudioEffectPreset): JsBridge? {
        // The failure is only logged, with the worker name taken from options. Returning this
        // still gives callers a non-null bridge, whose invoke2 answers with an error.
        MwcEngine.logError(
            "MWCFactory", options.workerName,
            "addWorker failed @error=%s", ErrorInfo(-1, "reason: call MWCEngineEmptyImpl#addWorker")
        )
        return this
    }

    override fun getString(key: String?, defVal: String?): Any? {
        return null
    }

    @Throws(IOException::class)
    fun deleteFile(file: File) {
        // Throws only when the file still exists after a failed delete, so an absent file passes
        // quietly.
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    @Throws(IOException::class)
    fun deleteRecursively(directory: File) {
        directory.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                // Children are handled first so that each subdirectory is already empty when its
                // own delete runs.
                deleteRecursively(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        } ?: throw IOException("not a readable directory: $directory")
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<ServiceRegistry> {
        // Keeps the order of registrar.components and wraps every entry, dropping none.
        val list = ArrayList<ServiceRegistry>()
        for (component in registrar.components) {
            list.add(wrapComponent(component))
        }
        return list
    }

    private fun wrapComponent(target: ServiceRegistry): ServiceRegistry {
        // A component without a name is returned as it is, with no new factory.
        val className = target.name ?: return target
        val factory = androidx.media3.exoplayer.analytics.a_2(className, target, 26)
        val registeredFor = target.publishes
        val events = target.publishedEvents
        val interfaces = target.interfaces
        val dependencies = target.dependencies
        val instantiation = target.instantiation
        // Every other property is carried over unchanged; only the factory is new.
        return ServiceRegistry(className, interfaces, dependencies, instantiation, registeredFor, factory, events)
    }

    @Throws(IOException::class)
    fun replaceFile(source: File, target: File) {
        // The target is removed before the rename. A missing target is fine, but if the rename
        // then fails, the target is already gone.
        deleteFile(target)
        if (!source.renameTo(target)) {
            throw IOException("failed to rename $source to $target")
        }
    }

    override fun fetchValue(): Any? {
        // kind, fixed at construction, picks the branch. Kinds 6 and 15 to 17 return Boolean,
        // kinds 7, 8 and 14 return String, and kinds 9 to 13 return Long. Any other kind, such as
        // 18 or 0, gets the else branch's Long narrowed with toInt, so 4294967297 would come back
        // as 1. Each cast throws ClassCastException if the flag holds another type.
        when(kind) {
            6 -> {
                val flags = u7_2.W.V.V as v7
                val enabled = w7_2.a.b() as Boolean
                return enabled
            }
            7 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.l.b() as String?
            }
            8 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.N.b() as String?
            }
            9 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.S.b() as Long
            }
            10 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.i.b() as Long
            }
            11 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.p0.b() as Long
            }
            12 -> {
                val flags = FlagRegistry.flags
                s8_2.W.get()
                return u8_2.e.b() as Long
            }
            13 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.e0.b() as Long
            }
            14 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.w0.b() as String?
            }
            15 -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return k7_2.c.b() as Boolean
            }
            16 -> {
                val flags = FlagRegistry.flags
                val holder = t9_2.W.V.V as u9_2
                return v9_2.a.b() as Boolean
            }
            17 -> {
                val flags = FlagRegistry.flags
                v8_2.W.get()
                return x8_2.h.b() as Boolean
            }
            else -> {
                val flags = FlagRegistry.flags
                i7_2.W.get()
                return (k7_2.n0.b() as Long).toInt()
            }
        }
    }

    /**
     * 네트워크 메트릭 정보를 SDK 프레임워크에 전송
     *
     * NetworkTrackInfo와 MetricsTask를 활용
     *
     * @param metrics 네트워크 요청/응답의 성능 메트릭 정보
     */
    fun recordNetworkMetrics(metrics: NetworkMetricsData) {
        // Any Exception from conversion or submission is logged under SdkNetworkMetricsImpl and
        // swallowed, so callers never see a failure.
        try {
            Log.d("SdkNetworkMetricsImpl", "Recording network metrics - ${metrics.request.method} ${metrics.request.url}")
            val info = toNetworkTrackInfo(metrics)
            // SDK 프레임워크에 메트릭스 전송 (MetricsTask 활용)
            val task = MetricsTask(info, null, 3)
            // The success line below is logged only after runSafely returns.
            FepUtils.runSafely(task)

            Log.d("SdkNetworkMetricsImpl", "Network metrics submitted successfully via NetworkTrackInfo")
        } catch (e: Exception) {
            Log.e("SdkNetworkMetricsImpl", "Failed to record network metrics", e)
        }
    }

    override fun getCookieMap(url: String?): HashMap<String, String> {
        var cookie: String? = ""
        val map = HashMap<String, String>()
        // An empty or null URL skips the lookup and yields an empty map. A Throwable during the
        // lookup is logged and also leaves the map empty.
        if (!TextUtils.isEmpty(url)) {
            try {
                val context = AppHelper.application
                if (context != null) {
                    // CookieSyncManager is created only when an application context is available,
                    // and always before CookieManager is asked for the cookie.
                    CookieSyncManager.createInstance(context)
                }
                cookie = CookieManager.getInstance().getCookie(url)
            } catch (throwable: Throwable) {
                MDLog.printErrStackTrace("SessionProvider", throwable)
            }
        }
        // Only whether a cookie exists is logged, never its content.
        MDLog.d("MWCEngine", "Cookie present:${!TextUtils.isEmpty(cookie)}")
        if (!TextUtils.isEmpty(cookie)) {
            val cookies = cookie!!.split(";").toTypedArray()
            for (cookieValue in cookies) {
                if (!TextUtils.isEmpty(cookieValue) && cookieValue.contains("=")) {
                    // limit = 2 keeps any further "=" inside the value. For "a=1; b=x=y; c=" the
                    // map becomes a to 1 and b to x=y, while c is dropped for its empty value.
                    val splits = cookieValue.split("=", limit = 2).toTypedArray()
                    if (splits.size == 2) {
                        val key = splits[0].trim { it <= ' ' }
                        val value = splits[1].trim { it <= ' ' }
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            // When a key repeats, the last value seen is kept.
                            map[key] = value
                        }
                    }
                }
            }
        }
        return map
    }
}
