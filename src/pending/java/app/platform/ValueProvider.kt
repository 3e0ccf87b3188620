/*
 * Implements several callback interfaces in one class, where the integer kind chosen at
 * construction decides which measurement flag get reads. The logging methods forward to
 * android.util.Log, the bitmap methods create or recycle bitmaps, and getIdentifier invokes
 * IdentifierManager's cached provider and method by reflection. The media, permission and state
 * callbacks do nothing. The companion holds one shared instance per kind from 6 to 18, plus a
 * static routine that checks MULog settings before posting an offline log file.
 */
package app.platform

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.fragment.app.FragmentManager

import app.analytics2.FlagRegistry
import app.analytics2.Hook
import app.bitmap.BitmapProvider
import app.core.AtType
import app.deviceid.IdentifierManager
import app.host.PermissionHost
import app.identifier.IdSupplier
import app.imaging.BitmapCreator
import app.offlinelog.MULog
import app.permission.PermissionCallback
import app.state.StateListener

import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.g8_2
import com.google.android.gms.internal.measurement.h8_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.i8_2
import com.google.android.gms.internal.measurement.j8_2
import com.google.android.gms.internal.measurement.k7_2
import com.google.android.gms.internal.measurement.k8_2
import com.google.android.gms.internal.measurement.l8_2
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.u8_2
import com.google.android.gms.internal.measurement.v8_2
import com.google.android.gms.internal.measurement.x7_2
import com.google.android.gms.internal.measurement.x8_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import com.mm.rifle.ICrashLog
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

import java.io.File
import java.io.IOException
import java.util.HashMap

/**
 * Shared implementation of several callbacks; [kind] selects what [get] supplies
 * (kinds 6 to 18 read measurement flag values).
 */
class ValueProvider(@JvmField val kind: Int) :
    AtType, PermissionCallback, BitmapProvider, Hook,
    ICrashLog,
    NativeExpressMediaListener,
    IdSupplier,
    BitmapCreator,
    StateListener {

    /**
     * Takes a host and a fragment manager but keeps neither; the instance gets kind 1, which get
     * handles in its else branch.
     */
    constructor(host: PermissionHost, manager: FragmentManager) : this(1)

    /**
     * Each logging method passes a null message as an empty string, so the Log call always gets
     * non-null text.
     */
    override fun i(tag: String?, message: String?) {
        android.util.Log.i(tag, message ?: "")
    }

    override fun v(tag: String?, message: String?) {
        android.util.Log.v(tag, message ?: "")
    }

    override fun d(tag: String?, message: String?) {
        android.util.Log.d(tag, message ?: "")
    }

    override fun f(tag: String?, message: String?) {
        android.util.Log.wtf(tag, message ?: "")
    }

    override fun e(tag: String?, message: String?) {
        android.util.Log.e(tag, message ?: "")
    }

    override fun w(tag: String?, message: String?) {
        android.util.Log.w(tag, message ?: "")
    }

    /**
     * Only the throwable's message is logged, not its stack trace; a null throwable, or one
     * without a message, logs an empty string.
     */
    override fun printError(tag: String?, e: Throwable?) {
        val info = e?.message ?: ""
        android.util.Log.e(tag, info)
    }

    /**
     * Recycles the bitmap at once, so the caller must not draw or read it afterwards.
     */
    override fun release(bitmap: Bitmap) {
        bitmap.recycle()
    }


    /**
     * The video, finish, state and permission callbacks below are all empty, so events delivered
     * through them are dropped.
     */
    override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
    }

    override fun onVideoLoading(view: NativeExpressADView?) {
    }

    override fun onVideoStart(view: NativeExpressADView?) {
    }

    override fun onVideoPause(view: NativeExpressADView?) {
    }

    override fun onVideoComplete(view: NativeExpressADView?) {
    }

    override fun onVideoError(view: NativeExpressADView?, error: AdError?) {
    }

    override fun onVideoInit(view: NativeExpressADView?) {
    }

    override fun onVideoPageOpen(view: NativeExpressADView?) {
    }

    override fun onVideoPageClose(view: NativeExpressADView?) {
    }

    override fun onVideoCached(view: NativeExpressADView?) {
    }

    override fun onFinish() {
    }

    override fun onStateChanged(code: Int) {
    }


    override fun onPermissionsRequested(needPermissions: ArrayList<String>) {

    }

    override fun onPermissionsResult(
        deniedPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        needPermissions: ArrayList<String>
    ) {
    }

    // The flag registry and each flag's source are loaded before the flag itself is read.
    override fun get(): Any? {
        // Results stay Long for kinds 8 to 10, are narrowed with toInt for 7, 11, 12, 13 and 15,
        // are String? for 14, and are Boolean for 6, 16, 17 and every other kind. toInt keeps only
        // the low 32 bits, so 4294967297L becomes 1. Each cast throws ClassCastException if the
        // flag holds another type.
        return when (kind) {
            // Kind 6, like the else branch, reads its flag without touching FlagRegistry.flags
            // first.
            6 -> {
                g8_2.W.V.V as h8_2
                i8_2.a.b() as Boolean
            }
            7 -> {
                FlagRegistry.flags
                i7_2.W.get()
                (k7_2.o0.b() as Long).toInt()
            }
            8 -> {
                FlagRegistry.flags
                i7_2.W.get()
                k7_2.A.b() as Long
            }
            9 -> {
                FlagRegistry.flags
                i7_2.W.get()
                k7_2.Q.b() as Long
            }
            10 -> {
                FlagRegistry.flags
                i7_2.W.get()
                k7_2.y.b() as Long
            }
            11 -> {
                FlagRegistry.flags
                i7_2.W.get()
                (k7_2.o.b() as Long).toInt()
            }
            // Kind 12 loads s8_2 and reads u8_2 instead of the i7_2 and k7_2 pair used by its
            // neighbours.
            12 -> {
                FlagRegistry.flags
                s8_2.W.get()
                (u8_2.d.b() as Long).toInt()
            }
            13 -> {
                FlagRegistry.flags
                i7_2.W.get()
                (k7_2.x.b() as Long).toInt()
            }
            14 -> {
                FlagRegistry.flags
                i7_2.W.get()
                k7_2.b0.b() as String?
            }
            15 -> {
                FlagRegistry.flags
                i7_2.W.get()
                (k7_2.B.b() as Long).toInt()
            }
            16 -> {
                FlagRegistry.flags
                x7_2.W.V.V as y7_2
                z7_2.a.b() as Boolean
            }
            17 -> {
                FlagRegistry.flags
                v8_2.W.get()
                x8_2.b.b() as Boolean
            }
            else -> {
                // Kind 18 (PROVIDER_DEFAULT), kind 1 from the secondary constructor and any value
                // outside 6 to 17 end up here.
                j8_2.W.V.V as k8_2
                l8_2.a.b() as Boolean
            }
        }
    }

    /**
     * obtain and createBitmap share one helper, so both interfaces build bitmaps the same way; a
     * zero or negative size makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    override fun obtain(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return bitmap(width, height, config)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return bitmap(width, height, config)
    }

    private fun bitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap = Bitmap.createBitmap(width, height, config)

    /**
     * Returns null for a null context, when IdentifierManager lacks its provider class, provider
     * or method, or when the invoked method yields null.
     */
    override fun getIdentifier(context: Context?): String? {
        if (context == null) return null
        if (IdentifierManager.providerClass == null || IdentifierManager.provider == null) return null
        // The provider is copied into a local so the null check below still holds at the invoke
        // call.
        val provider = IdentifierManager.provider
        if (provider != null) {
            val method = IdentifierManager.idMethod
            if (method != null) {
                try {
                    val id = method.invoke(provider, context)
                    if (id != null) {
                        // A non-String result throws ClassCastException here, which the catch
                        // below logs before the method returns null.
                        return id as String
                    }
                } catch (e: Exception) {
                    Log.e("IdentifierManager", "invoke exception!", e)
                }
            }
        }
        return null
    }

    /**
     * Callers of a given PROVIDER_ field all share the same object.
     */
    companion object {
    	@JvmField
        val PROVIDER_6 = ValueProvider(6)
    	@JvmField
        val PROVIDER_7 = ValueProvider(7)
    	@JvmField
        val PROVIDER_8 = ValueProvider(8)
    	@JvmField
        val PROVIDER_9 = ValueProvider(9)
    	@JvmField
        val PROVIDER_10 = ValueProvider(10)
    	@JvmField
        val PROVIDER_11 = ValueProvider(11)
    	@JvmField
        val PROVIDER_12 = ValueProvider(12)
        @JvmField
        val PROVIDER_13 = ValueProvider(13)
        @JvmField
        val PROVIDER_14 = ValueProvider(14)
        @JvmField
        val PROVIDER_15 = ValueProvider(15)
        @JvmField
        val PROVIDER_16 = ValueProvider(16)
        @JvmField
        val PROVIDER_17 = ValueProvider(17)
        /**
         * Kind 18 has no branch of its own in get and falls to the else case.
         */
        @JvmField
        val PROVIDER_DEFAULT = ValueProvider(18)

    	/**
    	 * Returns false without sending anything when the session monitor is disabled or the file
    	 * is missing; otherwise the listener's POST result decides the return value.
    	 */
    	@JvmStatic
        @Throws(IOException::class)
        fun uploadOfflineFile(file: File): Boolean {
            if (!MULog.sessionMonitor.isEnabled()) {
                MULog.logWarn("global offline log disabled")
                return false
            }
            if (!file.exists()) {
                if (MULog.debug) MDLog.e("MULog", "file not exist")
                return false
            }
            // The user id from MULog settings is appended as the fr query parameter.
            val url =
                "https://upload.example/offline/api/clientLog/upload?fr=" + MULog.settings.getUserId()
            val params = HashMap<String, String?>()
            params["timestamp"] = "" + System.currentTimeMillis()
            val requester = MULog.listener
            val requestDone = requester.requestPostFile(url, params, file)
            if (requestDone) {
                MULog.logDebug("upload offline file success")
                return true
            } else {
                val reason = "upload offline file failed: " + "path: " + file.absolutePath
                // The failure message with the file path is logged only when MULog.debug is set.
                if (MULog.debug) MDLog.e("MULog", reason)
                return false
            }
        }
    }
}
