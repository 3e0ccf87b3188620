/*
 * Declares an abstract operation base with read-only, SQL-building and SQL-text members, plus
 * static helpers that share no state except the throttle timestamp. Trace helpers stamp a builder
 * with account, trace id, process id and, for some points, a network class. They then pass the
 * event to dispatchEvent, which lets through only the first terminal event of each session.
 * reportEvent takes only non-terminal points and reportFailure only failure terminals.
 * buildRecordConfig turns Flutter call arguments into an AudioConfig, mapping strings to platform
 * constants with defaults and version fallbacks. The preference helpers read or write one string
 * in a named private preferences file and swallow exceptions.
 */
package app.sql

// The operation-base role (success/error, method, resultSink, isInTransaction, isNoResult,
// getArgument, toString) stands built in src/main/java/app/sql/SqlOperation.kt; this copy keeps
// its other roles.

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import app.device.ContextHolder
import app.prefs.AudioConfig
import app.prefs.UuidStore
import app.sdk.SdkFacade
import com.ralnevan.lite.d
import com.galravan.photon.im.PelleLixSession
import com.talvetra.ttqchat.platform.`SDKMMSecurityAPIImpl$Companion$initMDevice$1`
import device.identity.MediaUtils
import logging.LogConfig
import sqlite.ResultSink
import upload.trace.UploadStage

abstract class SqlOperation(val operationType: Int) : ResultSink {

    abstract val isReadOnly: Boolean

    abstract fun buildSql(list: ArrayList<*>, sqlCommand: Int, seqHidden: Boolean): String

    abstract val sqlText: String

    companion object {

        /**
         * Holds the elapsedRealtime of the last call that shouldThrottle let through; -1 means
         * none yet. It is public, and only shouldThrottle updates it under the class lock.
         */
        @JvmField
        var last_report_ts: Long = -1L

        // true when called again less than 3 seconds after the last accepted call
        @JvmStatic
        fun shouldThrottle(): Boolean {
            // The class lock makes read-compare-write one step, so two threads cannot both pass
            // inside one window. Example: accepted at 10000 ms, a call at 12500 gives 2500 < 3000
            // and is throttled, while a call at 13000 gives exactly 3000 and passes.
            synchronized(SqlOperation::class.java) {
                // elapsedRealtime is monotonic since boot, so changes to the wall clock cannot
                // open or extend the window.
                val ts = android.os.SystemClock.elapsedRealtime()
                if (ts - last_report_ts < 3000) {
                    return true
                }
                // Only accepted calls move the timestamp, so the window is measured from the last
                // accepted call, not the last attempt.
                last_report_ts = ts
            }
            return false
        }

        /**
         * Returns exactly three strings: the simple class name, toString() of the throwable, and
         * its cause followed by the full stack trace text.
         */
        @JvmStatic
        fun describeThrowable(t: Throwable): List<String> = listOf(
            t.javaClass.simpleName,
            t.toString(),
            "Cause: ${t.cause}, Stacktrace: ${Log.getStackTraceString(t)}"
        )

        /** 构造包含通用字段的事件构建器 */
        @JvmStatic
        fun buildTraceHeader(session: tracing.TraceSession, point: UploadStage): photon.TraceEventBuilder {
            // Defaults are set first; account, trace_id and app_pid are always overwritten below,
            // but net_state stays 0 unless point.needsNetState.
            val b = photon.TraceEventBuilder(0)
            b.trace_id = ""
            b.account = ""
            b.app_pid = -1
            b.net_state = 0
            b.session = session
            b.point = point

            // account
            b.account = ContextHolder.keyName ?: ""

            // trace_id
            b.trace_id = session.uuid ?: ""

            // app_pid — current process ID
            b.app_pid = android.os.Process.myPid()

            // net_state — only for points that need it
            if (point.needsNetState) {
                // Codes: 1 Wi-Fi, 2 to 5 mobile generations, 6 no connection, 7 anything else. A
                // missing context, a missing service, an unknown type or any throwable gives 7.
                // Example: a connected mobile network with subtype LTE gives 4.
                b.net_state = ContextHolder.appContext?.let {
                    try {
                        val cm = it.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                            as android.net.ConnectivityManager?
                        if (cm == null) {
                            7 // OTHER
                        } else {
                            // A null active network or one that is not connected falls through to
                            // 6.
                            val network = cm.activeNetworkInfo
                            if (network != null && network.isConnected) {
                                when (network.type) {
                                    android.net.ConnectivityManager.TYPE_WIFI -> 1 // WIFI
                                    android.net.ConnectivityManager.TYPE_MOBILE -> when (network.subtype) {
                                        android.telephony.TelephonyManager.NETWORK_TYPE_NR -> 5 // 5G
                                        android.telephony.TelephonyManager.NETWORK_TYPE_LTE -> 4 // 4G
                                        android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_HSPA,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_UMTS,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD -> 3 // 3G
                                        android.telephony.TelephonyManager.NETWORK_TYPE_EDGE,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_GPRS,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_CDMA,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT,
                                        android.telephony.TelephonyManager.NETWORK_TYPE_IDEN -> 2 // 2G
                                        else -> 7 // OTHER
                                    }
                                    else -> 7 // OTHER
                                }
                            } else 6 // NO_NET
                        }
                    } catch (e: Throwable) {
                        7 // OTHER
                    }
                } ?: 7 // OTHER (no context)
            }

            // Returns the builder, not the event, so reportFailure can add failure fields before
            // build().
            return b
        }

        /**
         * 上报非终态事件点. 自动填充 trace_id/account/app_pid, 需要时填充 net_state.
         */
        @JvmStatic
        fun reportEvent(
            session: tracing.TraceSession,
            point: UploadStage,
        ) {
            // Terminal points are refused here, so this path never sets the session's terminal
            // flag.
            if (rejectIfTerminal(point, "event")) return
            // No throttle applies here; every non-terminal call with a listening session reaches
            // the event handler.
            dispatchEvent(session, buildTraceHeader(session, point).build())
        }

        @JvmStatic
        fun buildRecordConfig(call: io.flutter.plugin.common.MethodCall, appContext: android.content.Context): AudioConfig {
            // androidConfig may be absent; every read from it below uses ?. so a missing map
            // yields the defaults.
            val androidConfig = call.argument<Map<String, Any>>("androidConfig")
            // Unknown or missing names give DEFAULT. voicePerformance needs API 29 (Q) and also
            // falls back to DEFAULT below that.
            val audioSource = when (androidConfig?.get("audioSource")) {
                "defaultSource" -> MediaRecorder.AudioSource.DEFAULT
                "mic" -> MediaRecorder.AudioSource.MIC
                "voiceUplink" -> MediaRecorder.AudioSource.VOICE_UPLINK
                "voiceDownlink" -> MediaRecorder.AudioSource.VOICE_DOWNLINK
                "voiceCall" -> MediaRecorder.AudioSource.VOICE_CALL
                "camcorder" -> MediaRecorder.AudioSource.CAMCORDER
                "voiceRecognition" -> MediaRecorder.AudioSource.VOICE_RECOGNITION
                "voiceCommunication" -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
                "remoteSubMix" -> MediaRecorder.AudioSource.REMOTE_SUBMIX
                "unprocessed" -> MediaRecorder.AudioSource.UNPROCESSED
                "voicePerformance" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MediaRecorder.AudioSource.VOICE_PERFORMANCE
                else MediaRecorder.AudioSource.DEFAULT
                else -> MediaRecorder.AudioSource.DEFAULT
            }
            // Unknown names give MODE_NORMAL, as do the call-screening mode below API 30 (R) and
            // both redirect modes below API 33 (TIRAMISU).
            val audioManagerMode = when (androidConfig?.get("audioManagerMode")) {
                "modeNormal" -> AudioManager.MODE_NORMAL
                "modeRingtone" -> AudioManager.MODE_RINGTONE
                "modeInCall" -> AudioManager.MODE_IN_CALL
                "modeInCommunication" -> AudioManager.MODE_IN_COMMUNICATION
                "modeCallScreening" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    AudioManager.MODE_CALL_SCREENING
                else AudioManager.MODE_NORMAL
                "modeCallRedirect" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    AudioManager.MODE_CALL_REDIRECT
                else AudioManager.MODE_NORMAL
                "modeCommunicationRedirect" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    AudioManager.MODE_COMMUNICATION_REDIRECT
                else AudioManager.MODE_NORMAL
                else -> AudioManager.MODE_NORMAL
            }

            // Built only when androidConfig carries a service map. title goes to deviceId and
            // content to uuid. A missing title throws from !!, because the cast is unchecked and
            // does not test the values.
            val service = androidConfig?.get("service")?.let { map ->
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String?>
                val title = map["title"]!!
                UuidStore().apply {
                    deviceId = title
                    uuid = map["content"]
                }
            }
            // Defaults: encoder aacLc, bitRate 128000, sampleRate 44100, numChannels 2,
            // audioInterruption 1, manageBluetooth true, other flags false. Numbers are read as
            // Number and converted with toInt(), so Int or Long from the caller both work.
            return AudioConfig(
                path = call.argument("path"),
                encoder = call.argument("encoder") ?: "aacLc",
                bitRate = call.argument<Number>("bitRate")?.toInt() ?: 128000,
                sampleRate = call.argument<Number>("sampleRate")?.toInt() ?: 44100,
                numChannels = call.argument<Number>("numChannels")?.toInt() ?: 2,
                device = call.argument<Map<String, Any>>("device")?.let { map ->
                    val audioManager = appContext.getSystemService(android.content.Context.AUDIO_SERVICE) as AudioManager
                    // Picks an input source device, skipping telephony, remote submix and echo
                    // reference types. It matches the device id as text; no match, or a missing
                    // device map, leaves device null.
                    audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                        .filter { it.isSource }
                        .filterNot { device ->
                            device.type == AudioDeviceInfo.TYPE_TELEPHONY
                                    || device.type == AudioDeviceInfo.TYPE_REMOTE_SUBMIX
                                    || device.type == AudioDeviceInfo.TYPE_ECHO_REFERENCE
                        }
                        .firstOrNull {
                            // map["id"] must be a String equal to the decimal id, for example "12"
                            // matches device 12; a numeric value never equals the string.
                            it.id.toString() == map["id"]
                        }
                },
                autoGain = call.argument("autoGain") ?: false,
                echoCancel = call.argument("echoCancel") ?: false,
                noiseSuppress = call.argument("noiseSuppress") ?: false,
                useLegacy = androidConfig?.get("useLegacy") as Boolean? ?: false,
                startMute = androidConfig?.get("muteAudio") as Boolean? ?: false,
                audioManageBluetooth = (androidConfig?.get("manageBluetooth") as Boolean? ?: true),
                audioManageSpeakerphone = androidConfig?.get("speakerphone") as Boolean? ?: false,
                androidMediaRecorderAudioSource = audioSource,
                androidAudioManagerMode = audioManagerMode,
                service = service,
                audioInterruptionMode = call.argument<Number>("audioInterruption")?.toInt() ?: 1,
                streamBufferSize = call.argument("streamBufferSize"),
            )
        }

        @JvmStatic
        fun getPreference(name: String, key: String): String? = try {
            // Returns null when the key is absent or when anything in the lookup throws, for
            // example if no app context is available.
            val context = MediaUtils.getAppContext()
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            prefs.getString(key, null)
        } catch (e: Exception) {
            // only the log level is read here, nothing is logged
            LogConfig.level
            null
        }

        // toConversations, toConversation and toPhotonSession are built in src/main/java/app/sql/MkUtils.kt.

        // jsonObjectToMap and jsonArrayToList are built in src/main/java/app/sql/SqlOperation.kt.

        @JvmStatic
        fun dispatchEvent(session: tracing.TraceSession?, event: upload.trace.TraceEvent) {
            // A null session or one without a listener returns before the terminal flag is
            // touched, so a terminal event dropped here does not use up the session's one terminal
            // slot.
            val s = session ?: return
            if (s.listener == null) return
            // Session-level idempotency: terminal points are mutually exclusive,
            // compareAndSet ensures only the first terminal event is dispatched.
            if (event.isTerminal && !s.terminalReported.compareAndSet(false, true)) {
                // The duplicate terminal is only logged with the trace id and point; it is never
                // delivered.
                android.util.Log.w("TraceReporter",
                    "⚠️ CONTRACT VIOLATION: trace_id=${s.traceId} already has terminal event; dropping point=${event.point}")
                return
            }
            try {
                // The event goes to the onEvent of `SDKMMSecurityAPIImpl$Companion$initMDevice$1`;
                // s.listener is only checked for null above.
                `SDKMMSecurityAPIImpl$Companion$initMDevice$1`.onEvent(event)
            } catch (t: Throwable) {
                // A throw from the handler is logged and swallowed, and the terminal flag stays
                // set, so that session cannot send another terminal event.
                android.util.Log.w("ListenerChannel", "listener threw on onEvent", t)
            }
        }

        @JvmStatic
        fun rejectIfTerminal(point: UploadStage, apiName: String): Boolean {
            // Returns true to tell the caller to skip the point, after logging which API received
            // it.
            if (point.isTerminal) {
                android.util.Log.w("TraceReporter", "terminal point passed to $apiName, use terminalXxx() instead, skip: $point")
                return true
            }
            return false
        }

        /**
         * 上报失败终态点. point 必须是失败终态.
         * 自动填充 net_state, errno/data/extra/throwable. terminal 自动幂等.
         */
        @JvmStatic
        fun reportFailure(
            session: tracing.TraceSession,
            point: UploadStage,
            errno: Int,
            errData: Int,
            extra: String?,
            throwable: Throwable?,
        ) {
            // Wrong points are logged and dropped before any builder is made, and the session's
            // terminal flag stays unset.
            if (!point.isTerminal || point.resultKind != 3) { // not a fail terminal
                android.util.Log.w("TraceReporter", "non-fail-terminal point passed to terminalFail, skip: $point")
                return
            }
            // The common header is filled first; the failure fields then go on the same builder,
            // so both sets of fields end up in one event.
            val b = buildTraceHeader(session, point)
            b.setFailure(errno, errData, extra, throwable)
            dispatchEvent(session, b.build())
        }

        @JvmStatic
        fun putPreference(name: String, key: String, value: String?) {
            try {
                val context = MediaUtils.getAppContext()
                val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                // commit() writes synchronously and its boolean result is ignored. On Android, a
                // null value removes the key instead of storing null.
                prefs.edit().putString(key, value).commit()
            } catch (e: Exception) {
                // only the log level is read here, nothing is logged
                LogConfig.level
            }
        }
    }
}
