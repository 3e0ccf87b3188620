/*
 * Device and runtime helpers that sort the current network into type codes, send and route push
 * commands and wake-ups, set up TLS on HTTPS connections, and build length-safe log tags for
 * logging gated by level. handleIntent sets up PushWakeRouter the first time it finds no config on
 * it, then passes the wake-up on according to the kind of context. releaseCodecs takes down a
 * decode/encode pipeline's codecs, EGL objects and surfaces and clears their holders.
 * copyAudioTrack passes one extractor track's samples straight to a SampleWriter.
 */
package activity

import network.TlsSocketFactory
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Surface
import androidx.core.content.ContextCompat
import app.push.DispatchType
import app.push.PushHelper
import app.push.PushMessage2
import app.push.PushWakeRouter
import app.push.core.ConfigManager2
import app.push.core.DeviceIdUtils
import app.calmera.ClientConfig
import app.executor3.FepUtils
import app.common3.AccountInfo
import app.common3.ConfigSyncJob
import app.common3.LiveManager
import app.common3.MessageSender
import app.beauty2.ConstantsRegistry
import media.RuntimeHelper
import media.SampleWriter
import logging.Logger2
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

object SystemUtils {
    @JvmField
    var debugEnabled: Boolean = true

    @JvmField
    var cachedTag: String? = null

    /**
     * Returns "0" for a null context, no active network or any other network type, "1" for mobile,
     * and on Wi-Fi "3" or "2". "3" needs three things: a SIM that is not reported absent,
     * CHANGE_NETWORK_STATE granted, and true from the hidden getMobileDataEnabled reached by
     * reflection. Any failure along that path is logged and gives "2".
     */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        var netType = "0"
        if (context == null) return netType
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connMgr.getActiveNetworkInfo()
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = "1"
            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                try {
                    var simCan = true
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (TelephonyManager.SIM_STATE_ABSENT == tm.simState) {
                        simCan = false
                    }
                    val permissionOk = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    val m = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                    m.setAccessible(true)
                    val mobileDataEnabled = m.invoke(connMgr) as Boolean
                    netType = if (simCan && permissionOk && mobileDataEnabled) {
                        "3"
                    } else {
                        "2"
                    }
                } catch (e: Throwable) {
                    CommonUtils.logThrowable(e)
                    netType = "2"
                }
            }
        }
        return netType
    }

    /**
     * Packs the command number as a decimal string together with the extra info into a
     * PushMessage2 and serializes it. If serialization yields null, nothing is sent.
     */
    @JvmStatic
    fun sendAppCommand(context: Context, command: Int, extraData: String?, extraInfo: String?) {
        val message = PushMessage2()
        message.packageName = extraData
        message.extras = HashMap<String?, String?>()
        message.extras.put("extra_aw_app_online_cmd", command.toString())
        message.extras.put("extra_help_aw_info", extraInfo)
        message.deviceId = DeviceIdUtils.getDeviceId()

        val msgBytes: ByteArray? = PushHelper.serializeThriftObject(message)
        if (msgBytes == null) {
            Logger2.debug("send message fail, because msgBytes is null.")
            return
        }

        val intent = Intent()
        intent.setAction("action_aw_app_logic")
        intent.putExtra("mipush_payload", msgBytes)
        val sender = MessageSender.getInstance(context)
        // With both fill-in flags, the package and component are copied from the sender's base
        // intent, so the broadcast goes to that target.
        intent.fillIn(sender.getBaseIntent(), Intent.FILL_IN_PACKAGE or Intent.FILL_IN_COMPONENT)
        sender.send(intent)
    }

    @JvmStatic
    fun handleIntent(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        val sender = MessageSender.getInstance(context)
        sender.setBaseIntent(sender.getBaseIntent())

        // Setup runs only while the router has no config. Config is assigned last, after appId,
        // packageName and awakeType, so a non-null config marks the router as set up.
        if (PushWakeRouter.getInstance(context.getApplicationContext()).config == null) {
            val router = PushWakeRouter.getInstance(context.getApplicationContext())
            val appId = (LiveManager.getInstance(context.getApplicationContext()).state as AccountInfo).appId
            val packageName = context.getPackageName()
            // Config key 84 supplies the awake type and defaults to 0.
            val awakeType = ConfigManager2.getInstance(context.getApplicationContext()).getInt(84, 0)
            val clientConfig = ClientConfig()
            router.appId = appId
            router.packageName = packageName
            router.awakeType = awakeType
            router.config = clientConfig

            // Register the sync job only once.
            val configManager = ConfigManager2.getInstance(context)
            val syncJob = ConfigSyncJob(context, 1)
            synchronized(configManager) {
                // Duplicates are detected by the HashSet, so by ConfigSyncJob's equals and
                // hashCode. The check and the add happen under the config manager's lock.
                if (!(configManager.syncJobs as HashSet<Any?>).contains(syncJob)) {
                    (configManager.syncJobs as HashSet<Any?>).add(syncJob)
                }
            }
        }

        // An Activity dispatches as ACTIVITY. A Service dispatches as SERVICE_COMPONENT for the
        // WAKEUP action and as SERVICE_ACTION otherwise. Other contexts, or a null intent, stop
        // after setup.
        if (context is Activity && intent != null) {
            PushWakeRouter.getInstance(context.getApplicationContext())
                .handleWakeUp(DispatchType.ACTIVITY, context, intent, null)
        } else if (context is Service && intent != null) {
            if ("com.xiaomi.mipush.sdk.WAKEUP" == intent.getAction()) {
                PushWakeRouter.getInstance(context.getApplicationContext())
                    .handleWakeUp(DispatchType.SERVICE_COMPONENT, context, intent, null)
            } else {
                PushWakeRouter.getInstance(context.getApplicationContext())
                    .handleWakeUp(DispatchType.SERVICE_ACTION, context, intent, null)
            }
        }
    }

    /**
     * Only HTTPS connections are changed. Null key and trust managers and a null random source
     * select the platform defaults, and the resulting socket factory is wrapped in
     * TlsSocketFactory.
     */
    @JvmStatic
    fun enableTls(urlConnection: HttpURLConnection?) {
        if (urlConnection is HttpsURLConnection) {
            try {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, null, null)
                urlConnection.setSSLSocketFactory(TlsSocketFactory(sc.getSocketFactory()))
            } catch (e: Throwable) {
                // On failure the connection keeps its default socket factory.
            }
        }
    }

    /**
     * label is a format string with strValue as its one argument, and formatting only happens when
     * DEBUG is loggable for the built tag.
     */
    @JvmStatic
    fun logDebug(strValue: Any?, tag: String, label: String) {
        val fullTag: String? = buildLogTag(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(label, strValue))
        }
    }

    /**
     * The encoder and decoder are stopped before they are released. If the target's EGL context is
     * current, it is detached first so it can be destroyed, and then the surface and context are
     * destroyed on the display held in target.holder. Clearing every holder field at the end
     * leaves no references to released objects.
     */
    @JvmStatic
    fun releaseCodecs(
        wantedTrack: Int,
        encoder: MediaCodec,
        decoder: MediaCodec,
        target: LiveManager,
        source: RuntimeHelper,
        hwOutputExtractor2: MediaExtractor,
    ) {
        hwOutputExtractor2.unselectTrack(wantedTrack)

        encoder.stop()
        encoder.release()

        decoder.stop()
        decoder.release()

        if (EGL14.eglGetCurrentContext() == target.state as EGLContext?) {
            EGL14.eglMakeCurrent(
                target.holder as EGLDisplay?,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
        }

        EGL14.eglDestroySurface(target.holder as EGLDisplay?, target.store as EGLSurface?)

        EGL14.eglDestroyContext(target.holder as EGLDisplay?, target.state as EGLContext?)

        val targetSurface = target.extra as Surface?
        if (targetSurface != null) {
            targetSurface.release()
        }

        target.holder = null
        target.state = null
        target.store = null
        target.extra = null

        val sourceSurface = source.extra2
        if (sourceSurface != null) {
            sourceSurface.release()
        }

        source.descriptor = null
        source.extra2 = null
        source.extra1 = null
    }

    @JvmStatic
    fun logError(tag: String, label: String, e: Exception) {
        val fullTag: String? = buildLogTag(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, label, e)
        }
    }

    /**
     * Returns the first argument unless it is null, then the second, so (null, "x") gives "x". Two
     * nulls throw NullPointerException.
     */
    @JvmStatic
    fun <T> firstNonNull(varargs: T?, varArgs: T?): T {
        if (varargs != null) {
            return varargs
        } else {
            if (varArgs != null) {
                return varArgs
            } else {
                throw NullPointerException("Both parameters are null")
            }
        }
    }

    /**
     * The prefix takes 9 characters, so before Android 8.0 only the first 14 characters of tag
     * survive. "PushServiceManager" gives a 27-character tag, which is cut to 23.
     */
    @JvmStatic
    fun buildLogTag(tag: String): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before 8.0 log tags are limited to 23 characters.
            val fullTag = "TRuntime." + tag
            return if (fullTag.length > 23) fullTag.substring(0, 23) else fullTag
        }
        return "TRuntime." + tag
    }

    /**
     * Throws NullPointerException while the registry map is still null, and returns null for an
     * unknown key.
     */
    @JvmStatic
    fun lookupConstant(key: String): String? {
        return ConstantsRegistry.constants!!.get(key)
    }

    /**
     * Nothing happens when the track index is negative or skipAudio is true. Otherwise the track's
     * own format is added to the writer, so samples are copied without re-encoding.
     */
    @JvmStatic
    fun copyAudioTrack(
        out: SampleWriter,
        info: MediaCodec.BufferInfo,
        skipAudio: Boolean,
        sourceExtractor: MediaExtractor,
    ) {
        val srcAudioIndex: Int = FepUtils.findTrackIndex(sourceExtractor, false)

        if (srcAudioIndex >= 0 && skipAudio == false) {
            sourceExtractor.selectTrack(srcAudioIndex)
            val inAudioFmt = sourceExtractor.getTrackFormat(srcAudioIndex)
            val dstAudioIndex = out.addTrack(inAudioFmt, true)

            // A missing or non-positive maximum input size falls back to 65,536 bytes.
            var maxRead = inAudioFmt.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            if (maxRead <= 0) {
                maxRead = 65536
            }

            var sampleBuf = ByteBuffer.allocateDirect(maxRead)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val sampleSize = sourceExtractor.getSampleSize()
                // 如果当前 buffer 放不下这一帧，就重新按实际帧大小扩容后再读取。
                if (sampleSize > maxRead) {
                    // With a first sample of 70,000 bytes and maxRead of 65,536, the buffer is
                    // reallocated at 71,024 bytes.
                    sampleBuf = ByteBuffer.allocateDirect((sampleSize + 1024).toInt())
                }
            }
            sourceExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            var eosReached = false
            while (!eosReached) {
                val trackIndex = sourceExtractor.getSampleTrackIndex()
                if (trackIndex == srcAudioIndex) {
                    info.size = sourceExtractor.readSampleData(sampleBuf, 0)
                    if (info.size >= 0) {
                        info.presentationTimeUs = sourceExtractor.getSampleTime()
                        info.offset = 0
                        // Every copied sample is flagged as a key frame.
                        info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME
                        out.writeSample(dstAudioIndex, sampleBuf, info, true)
                        sourceExtractor.advance()
                    } else {
                        info.size = 0
                        eosReached = true
                    }
                } else if (trackIndex == -1) { // no more sample available
                    // The loop also ends when a read returns a negative size.
                    eosReached = true
                }
            }
            sourceExtractor.unselectTrack(srcAudioIndex)
        }
    }
}
