/*
 * Packs several unrelated roles into one object: each constructor sets kind and fills the untyped
 * index, secondary and primary slots, and each method casts those slots to the types its own role
 * stored there. Kind 1 plays audio through a NonBlockingAudioTrack guarded by a lock that
 * stopTrack reuses. Kind 3 answers permission callbacks through a ResultWrapper, and kind 9 ties
 * an RTC remote stream to a surface. Kind 4 carries an HTTP status line that parseStatusLine
 * builds and toString prints. Methods never check kind, so they depend on their own constructor
 * having filled the slots.
 */
package agora.common

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import app.channel3.ForceMobileLogger
import app.channel3.LibraryEntry
import app.channel3.StatusUtils
import authclient.AuthClient
import callback.ProgressListener
import app.channel.ResultWrapper
import com.talvetra.mediacore.audio.NonBlockingAudioTrack
import com.ss.bytertc.engine.data.RemoteStreamKey
import com.ss.bytertc.engine.data.StreamIndex
import com.ss.bytertc.engine.data.VideoPixelFormat
import com.ss.bytertc.engine.video.RemoteVideoSinkConfig
import effect.ColorEnhanceFilter
import effect.PresetFilter
import files.FileUtils2
import gl.GlFilter
import heap.HeapVisitor
import okhttp3.Protocol
import org.json.JSONException
import org.json.JSONObject
import permissions.PermissionCallback
import plugin.PermissionPlugin
import record.StatusRecord
import app.agoraengine.RtcClient
import app.agoraengine.YuvVideoSink
import security.CallbackSpec
import app.session.SurfaceCallback
import tracking.EventTracker
import worker.WorkerPool
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.ProtocolException

// Its one-tap login role (kind 6: the auth constructor and handleAuthResponse) and its sqlite
// worker role (kind 2: constructor(Int), start, stopThread, post, on worker.WorkerPool with
// sqlite.RunnableHolder for the task) and the status constructor (status, kind, message, protocol)
// are built in src/main/java/agora/common/TaggedHolder.kt;
// merge them back when this file comes in.
class TaggedHolder : WorkerPool, PermissionCallback, SurfaceCallback {
    // Selects the role of this holder; toString() formats kinds 4 and 10.
    @JvmField
    val kind: Int
    /**
     * Meaning depends on the role: channel count for kind 1, the value passed to the permission
     * status query for kind 3, the surface slot given to setVideoSurface and YuvVideoSink for kind
     * 9, the status code for kind 4, and the filter choice after createFilter.
     */
    @JvmField
    var index: Int = 0
    /**
     * Holds the audio track, PermissionPlugin, RtcClient, status message or PresetFilter,
     * depending on the role.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Holds the audio lock, ResultWrapper, remote uid, Protocol, headers map or
     * ColorEnhanceFilter, depending on the role.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Sets only kind; the byte is not read, and the slots keep their defaults.
     */
    constructor(i: Int, b: Byte) {
        this.kind = i
    }

    constructor(sampleRate: Int, channels: Int) {
        this.kind = 1
        // stopTrack synchronizes on this same object, so creating the track and releasing it
        // cannot interleave.
        val lock = Any()
        this.primary = lock
        this.secondary = null
        this.index = channels
        Log.e("AudioLoopBack", " startRecord  AudioLoopBack audioSampleRate:" + sampleRate + ";mSampleChannels:" + channels)
        synchronized(lock) {
            if (secondary as NonBlockingAudioTrack? == null) {
                val track = NonBlockingAudioTrack(sampleRate, channels)
                secondary = track
                // Playback starts at once, inside the lock.
                track.play()
            }
        }
    }

    constructor(resultWrapper: ResultWrapper, permissionPlugin: PermissionPlugin, i: Int, z: Boolean) {
        this.kind = 3
        this.primary = resultWrapper
        this.secondary = permissionPlugin
        this.index = i
    }

    constructor(rtcClient: RtcClient, i: Int, uid: String?) {
        this.kind = 9
        this.secondary = rtcClient
        this.index = i
        this.primary = uid
    }

    /**
     * secondary is cast to a non-null Long, so a holder whose secondary is null or not a Long
     * throws here instead of returning.
     */
    fun build(): StatusRecord {
        var missing = ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return StatusRecord(index, secondary as Long, primary as String?)
    }

    /**
     * Returns true as soon as one signature yields a public key that differs from the expected key
     * in secondary, after reporting a PublicKeyUnmatch event. No signatures, all keys matching, or
     * publicKeyOf returning null all give false. With two signatures where only the second
     * differs, one event is reported and the result is true.
     */
    fun checkSignature(spec: CallbackSpec): Boolean {
        val sigs = (primary as PackageInfo).signatures
        if (sigs != null && sigs.isNotEmpty()) {
            for (sig in sigs) {
                val pubKey = FileUtils2.publicKeyOf(spec, sig.toByteArray())
                if (pubKey != null && !TextUtils.equals(pubKey, secondary as String?)) {
                    EventTracker.report(spec, "biz", "PublicKeyUnmatch", "Got " + pubKey + ", expected " + secondary)
                    return true
                }
            }
        }
        return false
    }

    /**
     * For 1, builds a ColorEnhanceFilter from two asset bitmaps and keeps it in primary. For 2 and
     * 3, stores PresetFilter(2) or PresetFilter(1) in secondary. Any other value returns whatever
     * secondary already holds.
     */
    fun createFilter(context: Context, i: Int): GlFilter? {
        WeakReference(context)
        index = i
        if (i == 1) {
            var bitmapCurve: Bitmap? = null
            var bitmapLut: Bitmap? = null
            // Each asset is opened in its own try, so failing to read one still lets the other
            // load; that bitmap just stays null.
            try {
                context.assets.open("cax_color_enhancement_curve.png").use { `is` -> bitmapCurve = BitmapFactory.decodeStream(`is`) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                context.assets.open("cax_color_enhancement_lookup.png").use { `is` -> bitmapLut = BitmapFactory.decodeStream(`is`) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            primary = ColorEnhanceFilter().apply {
                mTextureCoordinatesLocation = 0
                mPositionCoordinatesLocation = 0
                mTextureLocation = 0
                mLutIntensityLocation = 0
                mClipTexturesLocation = 0
                isReady = false
                mIntensity = 1.0f
                mLutHeight = 0
                mLutWidth = 0
                mCurveBitmap = bitmapCurve
                mLutBitmap = bitmapLut
                // The filter counts as ready only when both the curve and the lookup bitmaps
                // decoded.
                if (bitmapCurve != null && bitmapLut != null) {
                    isReady = true
                }
            }
            return primary as ColorEnhanceFilter
        } else if (i == 2) {
            secondary = PresetFilter(2)
        } else if (i == 3) {
            secondary = PresetFilter(1)
        }
        return secondary as PresetFilter?
    }

    /**
     * Hands the surface to congressUtil under index. When an engine exists, it also registers an
     * I420 YuvVideoSink for the uid's main stream in the current room and stores the sink in
     * remoteSinks under that uid. Registration does not depend on whether the surface is null.
     */
    override fun onSurfaceCreated(surface: Surface?) {
        val rtcClient = secondary as RtcClient
        val resPath = index
        rtcClient.congressUtil?.setVideoSurface(resPath, surface)
        val engine = rtcClient.rtcEngine
        val tag = rtcClient.logger
        // Without an engine, only the surface is passed on and no sink is registered.
        if (engine == null) {
            tag.i("registerVideoSinkForRemoteStream", "mRtcEngine is null")
        } else {
            val sink = YuvVideoSink(rtcClient, resPath)
            val uid = primary as String?
            val key = RemoteStreamKey(rtcClient.roomInfo.roomId, uid, StreamIndex.STREAM_INDEX_MAIN)
            val config = RemoteVideoSinkConfig()
            config.pixelFormat = VideoPixelFormat.I420
            val result = rtcClient.rtcEngine.setRemoteVideoSink(key, sink, config)
            rtcClient.remoteSinks.put(uid, sink)
            tag.i("registerVideoSinkForRemoteStream", "roomid:" + rtcClient.roomInfo.roomId + ", uid:" + uid + ", result:" + result)
        }
        if (surface != null) {
            rtcClient.logger.i("onSurfaceReady surface:valued " + surface.isValid)
        } else {
            rtcClient.logger.i("onSurfaceReady surface:" + surface)
        }
    }

    /**
     * Undoes onSurfaceCreated: it unregisters the uid's sink first, then clears the surface held
     * under index.
     */
    override fun onSurfaceDestroyed(surface: Surface?) {
        val rtcClient = secondary as RtcClient
        val tag = primary as String?
        rtcClient.unregisterVideoSink(tag)
        rtcClient.congressUtil?.clearVideoSurface(index)
        rtcClient.logger.i("onSurfaceDestroyed: uid=$tag, surface cleared")
    }

    /**
     * Does not read the permission lists; it reports the current status from the heapVisitor query
     * for index. It throws if the container has no application.
     */
    override fun onPermissionsResult(deniedPermissions: ArrayList<String>, grantedPermissions: ArrayList<String>, needPermissions: ArrayList<String>) {
        val container = (secondary as PermissionPlugin).container
        val application = container.application as Application?
        val status = (container.heapVisitor as HeapVisitor).query(application!!, index).status
        (primary as ResultWrapper).success(status)
    }

    /**
     * Gives the same answer as onPermissionsResult, so either callback ends the request with the
     * queried status.
     */
    override fun onPermissionsNeeded(needPermissions: ArrayList<String>) {
        val container = (secondary as PermissionPlugin).container
        val application = container.application as Application?
        val status = (container.heapVisitor as HeapVisitor).query(application!!, index).status
        (primary as ResultWrapper).success(status)
    }

    /**
     * primary!! throws on a holder without the audio lock. Setting secondary to null makes a
     * second call do nothing.
     */
    fun stopTrack() {
        synchronized(primary!!) {
            if (secondary != null) {
                (secondary as NonBlockingAudioTrack).stop()
                (secondary as NonBlockingAudioTrack).release()
                secondary = null
            }
        }
    }

    /**
     * For kind 4, a protocol of HTTP_1_0 prints "HTTP/1.0" and anything else prints "HTTP/1.1".
     * Index 404 with message "Not Found" gives "HTTP/1.0 404 Not Found". parseStatusLine always
     * stores a message, so an empty one leaves a trailing space, as in "HTTP/1.1 204 ".
     */
    override fun toString(): String {
        when (kind) {
            4 -> {
                val result = StringBuilder()
                result.append(if (primary as Protocol? == Protocol.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                result.append(' ').append(index)
                if (secondary != null) {
                    result.append(' ').append(secondary as String)
                }
                return result.toString()
            }
            10 -> return java.lang.String.format("resCode = %1\$d, headers = %2\$s, response = %3\$s", index, (primary as HashMap<*, *>).toString(), secondary as String?)
            else -> return super.toString()
        }
    }

    companion object {

        /**
         * Accepts "HTTP/1.x SSS message" or "ICY SSS message". For "HTTP/1.1 200 OK", the protocol
         * is HTTP_1_1, the code is read from chars 9 to 11, and the message is "OK". For "ICY 200
         * OK", the code starts at index 4 and the protocol is HTTP_1_0.
         */
        @JvmStatic
        @Throws(ProtocolException::class)
        fun parseStatusLine(line: String): TaggedHolder {
            var protocol: Protocol
            var statusStart: Int
            if (line.startsWith("HTTP/1.")) {
                if (line.length < 9 || line[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $line")
                }
                // The minor version comes from the single digit at index 7; only 0 and 1 are
                // accepted.
                val httpMinorVersion = line[7] - '0'
                if (httpMinorVersion == 0) {
                    protocol = Protocol.HTTP_1_0
                } else if (httpMinorVersion == 1) {
                    protocol = Protocol.HTTP_1_1
                } else {
                    throw ProtocolException("Unexpected status line: $line")
                }
                statusStart = 9
            } else if (line.startsWith("ICY ")) {
                protocol = Protocol.HTTP_1_0
                statusStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $line")
            }

            // Three characters must follow statusStart for the status code.
            if (line.length < statusStart + 3) {
                throw ProtocolException("Unexpected status line: $line")
            }

            var statusCode: Int
            try {
                statusCode = Integer.parseInt(line.substring(statusStart, statusStart + 3))
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $line")
            }

            var message = ""
            // The message is optional, but any trailing text must begin with a space: "HTTP/1.1
            // 200" gives an empty message, while "HTTP/1.1 2000" throws.
            if (line.length > statusStart + 3) {
                if (line[statusStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $line")
                }
                message = line.substring(statusStart + 4)
            }

            // Builds a kind 4 holder with the status constructor.
            return TaggedHolder(statusCode, 4, message, protocol)
        }
    }

}
