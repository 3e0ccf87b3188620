/*
 * Holds the pending roles of the shared ApiBridge callback class. Each constructor fixes kind and
 * the shape of target: a ModuleState for a Context, a StorageState for kind 3, an empty HashMap
 * for kind 12, and any given object otherwise. Each interface method casts target to the object
 * its role needs. The companion keeps one Context-built instance as a singleton, whose ModuleState
 * file holds a sigQuit resend count: refreshSigQuitState turns native resending off once the count
 * reaches 2, and markResumed raises the count while resending is on. Analytics events become
 * Crashlytics breadcrumbs through buildEventJson.
 */
package app.channel2

import app.auth.OffNumberResult
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import ads.AdEventRouter
import app.inject.scoped.ProviderSource
import crashreporting.DataStoreDefaults
import crashreporting.DataStoreFileProducer
import cn.com.chinatelecom.account.api.ResultListener
import com.alibaba.fastjson.JSON
import com.alipay.face.network.PopNetHelper
import com.alipay.zoloz.toyger.SgomInfoManager
import com.ralnevan.lite.nativecrash.NativeImpl
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.veldavan.face.config.AndroidClientConfig
import com.veldavan.face.config.OSSConfig
import com.veldavan.face.log.RecordService
import com.veldavan.face.network.APICallback
import com.veldavan.face.network.model.NetworkEnv
import com.veldavan.face.network.model.OCRInfo
import com.veldavan.face.utils.LogUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.i4
import com.talvetra.mediacore.coninf.MRtcChannelHandler
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import app.analytics2.AnalyticsEventListener
import app.analytics2.StorageState
import app.webview.BuildInfoProvider
import telecom.TelecomAuth
import fc.ContextHolder
import fc.ValueHolder
import app.media2.DispatchTask
import ga.FirebaseResult
import ga.SuccessCallback
import app.task.DispatchRunnable
import h7.SecurityDeviceLoader
import i.AdCallbackHolder
import i.AtType
import app.codec.MediaEncoder
import app.raltalix.EnhanceUtils
import app.face.CountdownListener
import app.face.MultiLangManager
import ads.async.ConfigApplier
import app.callback2.MMLiveEngine
import n0.CallbackTask
import face.verify.DeviceVerifyResultHandler
import face.verify.InitResultHandler
import face.verify.OcrResultHandler
import face.verify.VerifyHandler
import face.verify.VerifyResultHandler
import o6.VerifyListener
import org.json.JSONException
import org.json.JSONObject
import p6.ValidateParams
import p9.ConnectionCallbacks
import p9.ConnectionFailedListener
import p9.ConnectionManager
import upload2.FileEntry
import upload2.UploadManager
import analytics3.BreadcrumbSource
import errors.ConfigurationException
import ya.AnalyticsEventReceiver
import externalapp.BinderIdResolver
import app.common3.PayTracker
import app.tasks2.BreadcrumbTask
import app.tasks2.CrashlyticsCore
import app.tasks2.DbMode
import app.version.CallbackAdapter
import app.push.TinyDataManager
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.util.Objects

/** Shared implementation of several callback interfaces; [kind] selects the role an instance plays. */
// The verify-server role (verify*, init, validateWithCallback) is built from src/main/java; the other roles wait here.
// Kind 4 (the telecom pre-login onResult) is built from src/main/java too.
class ApiBridge : ProviderSource, ValueHolder, AnalyticsEventListener, ResultListener, SuccessCallback<Void?>, NativeADUnifiedListener, GDTAppDialogClickListener, MRtcChannelHandler, VerifyHandler, ConnectionCallbacks, CountdownListener, BreadcrumbSource, AnalyticsEventReceiver, BinderIdResolver {
    /**
     * Read only by get, where kind 1 returns target unchanged.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable so registerAnalyticsReceiver can swap in the breadcrumb handler after construction.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 0 wraps the context in a ModuleState, and getInstance builds the singleton through this
     * constructor.
     */
    constructor(context: Context) {
        kind = 0
        target = ModuleState(context)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * requireNonNull throws NullPointerException on null, even though the parameter type allows
     * it.
     */
    constructor(storageState: StorageState?) {
        kind = 3
        Objects.requireNonNull(storageState)
        target = storageState
    }

    constructor() {
        kind = 12
        target = HashMap<Any?, Any?>()
    }

    /**
     * Only an empty origin is accepted; any other origin throws. The bundle is logged as an "_err"
     * event with origin "auto", both flags true, and the current wall-clock time.
     */
    override fun logAnalyticsEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty: Boolean = TextUtils.isEmpty(origin)
        val storageState: StorageState = target as StorageState
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        storageState.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun onConnectionResult(result: ConnectionResult) {
        // Error code 0 means success, which leads to a request for the remote service with the
        // manager's scopes. Any other code goes to the failure listener, if one is set.
        val success: Boolean = result.errorCode == 0
        val connectionManager: ConnectionManager = target as ConnectionManager
        if (success) {
            connectionManager.getRemoteService(null, connectionManager.getScopes())
            return
        }
        val failedListener: ConnectionFailedListener? = connectionManager.connectionFailedListener
        if (failedListener != null) {
            failedListener.onConnectionFailed(result)
        }
    }

    @Throws(RemoteException::class)
    override fun readIdFromBinder(iBinder: IBinder?): String? {
        // RemoteException and ConfigurationException pass through unchanged, and every other
        // exception is wrapped in a ConfigurationException.
        return try {
            (target as TinyDataManager).requestWithSignature(iBinder)
        } catch (e: RemoteException) {
            throw e
        } catch (e2: ConfigurationException) {
            throw e2
        } catch (e3: Exception) {
            throw ConfigurationException(e3)
        }
    }





    /**
     * Kind 1 returns the stored object. Any other kind builds a new preferences DataStore for the
     * context in the ContextHolder, and a corrupt file is replaced with the default empty data.
     */
    override fun get(): Any? {
        return when (kind) {
            1 -> target
            else -> {
                val context: Context = (target as ContextHolder).value as Context
                val store: DataStore<*>? = PreferenceDataStoreFactory.create(
                        corruptionHandler = ReplaceFileCorruptionHandler(DataStoreDefaults.emptyData),
                        produceFile = DataStoreFileProducer(context, 0)
                )
                // A null store throws, keeping the provider contract that this method never
                // returns null.
                if (store == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                store
            }
        }
    }




    /** Stores the handler that receives analytics events as breadcrumbs. */
    override fun registerAnalyticsReceiver(firebaseAnalytics: DbMode?) {
        // Replaces whatever target held before, so onEvent starts forwarding breadcrumbs to this
        // handler.
        target = firebaseAnalytics
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
    }

    /**
     * Wraps each loaded native ad for the listener; nothing is delivered when the listener or the
     * list is null.
     */
    override fun onADLoaded(list: List<NativeUnifiedADData>?) {
        MultiLangManager.logDebug("onADLoaded native list = $list list.size = " + if (list != null) list.size else 0)
        val adCallbackHolder: AdCallbackHolder = target as AdCallbackHolder
        if (adCallbackHolder.listener != null && list != null) {
            val sparseArray: SparseArray<Any?> = SparseArray()
            val arrayList: ArrayList<Any?> = ArrayList(list.size)
            for (data in list) {
                // Every ad gets a fresh wrapper that is marked unused and routed by an
                // AdEventRouter of kind 5.
                val atType = AtType()
                atType.used = false
                atType.router = AdEventRouter(atType, 5)
                atType.adData = data
                arrayList.add(atType)
            }
            // The wrapped list goes under key 50015, together with two fixed entries that the
            // listener receives alongside it.
            sparseArray.put(50015, arrayList)
            sparseArray.put(-99999987, 60000)
            sparseArray.put(-99999985, null)
            adCallbackHolder.listener.apply(sparseArray)
        }
    }

    // onCountDownUpdate/onCountdownCompleted (kind 13, the NFC read timeout) stand in src/main/java/app/channel2/ApiBridge.kt.

    override fun onEvent(str: String?, bundle: Bundle?) {
        // Before a handler is registered, target is not a DbMode and events are dropped.
        val handler: DbMode? = target as DbMode?
        if (handler != null) {
            try {
                val breadcrumb = "\$A\$:" + buildEventJson(str, bundle!!)
                val core: CrashlyticsCore = handler.core
                // The breadcrumb time is relative to when the core started. For example, a start
                // of 1000 and a current time of 4500 give 3500.
                val timestamp: Long = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(BreadcrumbTask(core, timestamp, breadcrumb, 1))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onNoAD(adError: AdError?) {
        MultiLangManager.logDebug("onNoAD adError = $adError")
        // The ad error goes to the holder's shared error path, which may be null.
        AdCallbackHolder.notifyError(target as AdCallbackHolder, adError)
    }

    override fun onRequestChannelKey() {
        val handler: Handler? = (target as MMLiveEngine).handler
        // The task is posted to the engine's handler and is silently dropped when there is none.
        if (handler != null) handler.post(DispatchRunnable(this, 16))
    }

    override fun onStreamMessage(i2: Int, i3: Int, bArr: ByteArray?) {
        val handler: Handler? = (target as MMLiveEngine).handler
        // Only the stream id and the bytes are forwarded; i3 is not used.
        if (handler != null) handler.post(DispatchTask(this, i2, bArr))
    }

    /**
     * Stream errors are ignored.
     */
    override fun onStreamMessageError(i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) {}

    override fun onSuccess(result: Void?) {
        ((target as CallbackAdapter).target as FirebaseResult).callback.notifyDone()
    }


    companion object {
        /**
         * Volatile so the double-checked lock in getInstance never hands out a partly built
         * instance.
         */
        @Volatile
        @JvmField
        var instance: ApiBridge? = null

        @JvmStatic
        fun getInstance(context: Context): ApiBridge? {
            if (instance == null) {
                synchronized(ApiBridge::class.java) {
                    if (instance == null) {
                        instance = ApiBridge(context)
                    }
                }
            }
            return instance
        }

        /**
         * Reads the stored resend count; after 2 stuck times resending sigQuit is disabled.
         */
        @JvmStatic
        fun refreshSigQuitState() {
            // Does nothing until getInstance has built the singleton.
            if (instance != null && instance!!.target as ModuleState? != null) {
                val module: ModuleState = instance!!.target as ModuleState
                val sigQuitFile: File = module.sigQuitFile()
                try {
                    // The file holds the count as text, decoded by Integer.decode. "2" disables
                    // resending, while "0" or "1" enables it.
                    module.resendCount = Integer.decode(PayTracker.readFile(sigQuitFile.absolutePath))
                    if (module.resendCount >= 2) {
                        NativeImpl.setResendSigQuit(false)
                        return
                    }
                    NativeImpl.setResendSigQuit(true)
                    return
                } catch (ioe: IOException) {
                    NativeImpl.setResendSigQuit(true)
                    return
                } catch (th: Throwable) {
                    PayTracker.deleteFile(sigQuitFile)
                    return
                }
            }
        }

        /**
         * Record the markResume timestamp.
         */
        @JvmStatic
        fun markResumed() {
            if (instance != null && instance!!.target as ModuleState? != null) {
                val module: ModuleState = instance!!.target as ModuleState
                // While resending is on, the file gets the count plus one. A count of 1 writes
                // "2", which the next refreshSigQuitState reads as the disable threshold.
                if (NativeImpl.isResendSigQuit()) {
                    try {
                        PayTracker.writeFile(module.sigQuitFile(), (module.resendCount + 1).toString(), false)
                    } catch (th2: Throwable) {
                        com.ralnevan.lite.d.f()
                    }
                }
                // Uses the uptime clock, which does not count deep sleep.
                module.lastResumeTime = SystemClock.uptimeMillis()
                module.resumed = true
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(str: String?, bundle: Bundle): String {
            val jSONObject = JSONObject()
            val jSONObject2 = JSONObject()
            for (str2 in bundle.keySet()) {
                jSONObject2.put(str2, bundle.get(str2))
            }
            jSONObject.put("name", str)
            jSONObject.put("parameters", jSONObject2)
            return jSONObject.toString()
        }
    }
}
