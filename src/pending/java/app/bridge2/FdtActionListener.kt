/*
 * Plays several unrelated callback and helper roles in one class, and every role reads its state
 * from the single target field. Each method casts target to the type it needs: a WheelDatePicker,
 * a Wrapper around a Context, a list, an MMKV store, an AudioProcessor, an l_2, a Bitmap, a
 * HashMap of monitor objects or an AdCallback. An instance therefore works only through the
 * methods matching what target holds, and any other method fails its cast with ClassCastException.
 */
package app.bridge2

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.SparseArray
import app.ad.AdCallback
import app.audio3.AudioProcessor
import app.binder.BinderProxy
import app.binder.RemoteService
import app.binder.ServiceDescriptor
import app.callback2.LiveSource
import app.dns.DnsEventListener
import app.face.MultiLangManager
import app.image.CompressOptions
import app.listener.StatusListener
import app.push.Wrapper
import app.session.StringDecoder
import app.wheel.ValueChange
import app.wheel.ValueChangeListener
import com.galravan.mdlog.MDLog
import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import errors.ConfigurationException
import externalapp.BinderIdResolver
import talvetra.com.mklibrary.core.jsbridge.l_2
import talvetra.com.mklibrary.core.jsbridge.n_2
import okhttp3.Call
import okhttp3.EventListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.io.IOException
import unnamed.StringUtils

class FdtActionListener(@JvmField var target: Any?) : Sink, NativeADEventListener, EventListener.Factory, StatusListener, ValueChangeListener, BinderIdResolver {

    /**
     * Calling with no list leaves target null, which create treats as an empty listener list.
     */
    constructor(list: MutableList<Any>? = null) : this(target = list)

    /**
     * value must print as an integer, because toString().toInt() throws for anything else, null
     * included. Nothing changes while V's currentYear is below c0.
     */
    override fun onValueChanged(change: ValueChange?, value: Any?) {
        val wheelDatePicker = target as WheelDatePicker
        wheelDatePicker.V.currentYear.let {
            if (it < wheelDatePicker.c0) {
                return
            }
        }

        // For a value above e0, W's month is set to index d0 - 1 unless currentMonth + 1 is
        // already below d0. For example, d0 = 3 with currentMonth 5 selects index 2.
        if (value.toString().toInt() > wheelDatePicker.e0) {
            if (wheelDatePicker.W.currentMonth + 1 < wheelDatePicker.d0) {
                return
            }
            wheelDatePicker.W.setSelectedMonth(wheelDatePicker.d0 - 1)
        } else {
            // For a value equal to e0, a currentMonth at or above d0 is pulled back to d0 - 1.
            // Values below e0 change nothing.
            if (value.toString().toInt() != wheelDatePicker.e0) {
                return
            }
            if (wheelDatePicker.W.currentMonth >= wheelDatePicker.d0) {
                wheelDatePicker.W.setSelectedMonth(wheelDatePicker.d0 - 1)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun readIdFromBinder(binder: IBinder?): String? {
        // A null binder yields no service object and fails below with ConfigurationException. A
        // local RemoteService is used as is, and any other binder is wrapped in a new BinderProxy.
        val descriptor: RemoteService? = if (binder == null) {
            val descriptor = ServiceDescriptor.descriptor
            null
        } else {
            val iInterface: IInterface? = binder.queryLocalInterface(ServiceDescriptor.descriptor)
            if (iInterface != null && iInterface is RemoteService) {
                iInterface
            } else {
                val binderProxy = BinderProxy()
                binderProxy.remote = binder
                binderProxy
            }
        }

        descriptor ?: throw ConfigurationException(StringDecoder.decode(byteArrayOf()))

        // target must be a Wrapper holding a Context, and its package name is the only argument
        // sent.
        val packageName = ((target as Wrapper<*>).value as Context).packageName
        val binderProxy = descriptor as BinderProxy

        // Both parcels are recycled in finally, so they go back to the pool even when transact or
        // readException throws.
        val parcelResult1: Parcel = Parcel.obtain()
        val parcelResult2: Parcel = Parcel.obtain()

        var text: String?

        try {

            parcelResult1.writeInterfaceToken(
                StringDecoder.decode(byteArrayOf())
            )

            parcelResult1.writeString(packageName)
            // Transaction code 2 with flags 0 is a blocking call. readException rethrows any
            // exception the remote side wrote, before the string result is read.
            binderProxy.remote.transact(2, parcelResult1, parcelResult2, 0)

            parcelResult2.readException()
            text = parcelResult2.readString()
        } finally {
            parcelResult2.recycle()
            parcelResult1.recycle()
        }

        return text
    }

    /**
     * The list cast does not check element types. A null target becomes an empty list.
     */
    override fun create(call: Call): EventListener {
        val list: List<Any>? = target as List<Any>?
        return DnsEventListener(list ?: emptyList<Nothing>())
    }

    /**
     * A null value removes the key and returns true. Supported types return MMKV's encode result,
     * and any other type is logged and returns false without touching the store.
     */
    fun saveValue(any: Any?, key: String): Boolean {
        System.currentTimeMillis()

        val mmkv = target as com.tencent.mmkv.MMKV

        val flag: Boolean = any?.let {

            when (it) {
                is Int -> {
                    mmkv.encode(key, it as Int)
                }

                is Float -> {
                    mmkv.encode(key, it as Float)
                }

                is Double -> {
                    mmkv.encode(key, it as Double)
                }

                is Long -> {
                    mmkv.encode(key, it as Long)
                }

                is Boolean -> mmkv.encode(key, it)

                is String -> mmkv.encode(key, it)

                is MutableSet<*> -> mmkv.encode(key, it as MutableSet<String>)

                else -> {
                    MDLog.e("", "MMKVStorage.save(String key,Object value) error: wrong value type  mmapID=%s, key=%s", mmkv.mmapID(), key)
                    return false
                }
            }
        } ?: run {
            mmkv.removeValueForKey(key)
            true
        }

        System.currentTimeMillis()
        return flag
    }

    /**
     * Forwards player bytes to the processor's output; they are dropped whenever the streamer type
     * is 2.
     */
    override fun onPlayerData(data: ByteArray, offset: Int, length: Int, player: IjkMediaPlayer) {
        val audioProcessor = target as AudioProcessor
        if (audioProcessor.streamer.streamerType != 2) {
            audioProcessor.sendData(audioProcessor.outputId, data)
        }
    }

    /**
     * The code is passed as its decimal string. target must be an l_2 whose W is an n_2 and whose
     * Y is a String, or the casts fail.
     */
    fun notifyCallback(code: Int, message: String) {
        val key = code.toString()
        val task = target as l_2
        val bridgeHandler = task.W
        val value = task.Y
        (bridgeHandler as n_2).insertCallback(value as String, null, message, key)
    }

    @Throws(IOException::class)
    fun compressBitmap(os: java.io.OutputStream, options: CompressOptions) {
        // use closes the stream on every path, including a failed compress. Format 0 selects PNG
        // and any other value JPEG; PNG ignores quality.
        os.use { outputStream ->
            val format = options.format
            val quality = options.quality
            if (format == 0) {
                (target as android.graphics.Bitmap).compress(android.graphics.Bitmap.CompressFormat.PNG, quality, outputStream)
            } else {
                (target as android.graphics.Bitmap).compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, outputStream)
            }
        }
    }

    /**
     * Blocks on the object stored under key until another thread calls notify on it, then returns
     * true. A null key or a missing entry returns false at once, and an interrupt propagates.
     */
    @Throws(InterruptedException::class)
    fun waitForKey(key: String?): Boolean {
        var z = false
        if (key != null) {
            val mutableMap = target as HashMap<String, Any?>
            val obj = mutableMap[key]
            MDLog.d("SYNC-ObjectPool", "waitForKey: $key sync obj: $obj")
            if (obj != null) {
                synchronized(obj) {
                    (obj as java.lang.Object).wait()
                    z = true
                }
            }
        }
        return z
    }

    /**
     * Logs the click, then delegates it to the AdCallback held in target.
     */
    override fun onADClicked() {
        MultiLangManager.logDebug("onADClicked")
        (target as AdCallback).onClick()
    }

    override fun onADError(error: AdError?) {

    }

    /**
     * The SparseArray is built and passed on only when an exposure callback is set; otherwise the
     * exposure is only logged.
     */
    override fun onADExposed() {
        MultiLangManager.logDebug("onADExposed")
        val adCallback = target as AdCallback
        val callback = adCallback.exposureCallback

        if (callback != null) {
            val sparseArray = SparseArray<Any>()
            com.bytedance.bae.webrtc.a_2.n(60009, sparseArray, -99999987, -99999985, Void::class.java)
            callback.apply(sparseArray)
        }
    }

    override fun onADStatusChanged() {

    }
}
