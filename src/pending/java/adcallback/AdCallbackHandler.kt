/*
 * Routes unrelated callbacks through one object whose delegate field decides which role works. The
 * delegate is passed in, built from a status code by createDelegate, or left null. getInstance
 * lazily creates one shared handler from status 0, which falls to the else branch and gets an
 * empty ArrayList. The reward and video callbacks fill an android SparseArray keyed by integer
 * codes and pass it to an apply call.
 */
package adcallback

import agora.common.TaggedHolder

import android.util.Log
import android.util.SparseArray

import app.push.core.TelemetryClient

import crashreporting.ComponentFactory

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog
import com.veldavan.face.api.IDTUICallBack
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.listeners.ADRewardListener
import com.qq.e.comm.util.AdError

import app.analytics2.InstallReferrerService

import gdtad.AdErrorWrapper
import gdtad.CardCrypto

import ads.ChannelState

import app.face.MultiLangManager

import app.executor2.InstallationConfig

import org.json.JSONObject

import cache.ModelCacheStore

import app.channel3.ForceMobileLogger
import app.channel3.LibraryEntry

import app.session.MediaPipeline

import engine.CoreHolder
import engine.CoreInfo

import app.core3.BusinessConfig
import app.core3.SessionConfig

import inject.ValueHolder
import inject.ValueProvider

import verify.VerifyHost

/**
 * Implements several unrelated callbacks. Each method casts delegate to the type it needs, so a
 * handler must be built with a delegate that matches the callbacks it will get, or the cast
 * throws.
 */
// Its OCR exit-box role (onOK/onCancel over an OCRContentFragment) is built from src/main/java/adcallback.
class AdCallbackHandler : IDTUICallBack.MessageBoxCallBack, ValueProvider,
    NativeExpressMediaListener, ADRewardListener, calvatra.a_2 {

    /**
     * Cast by every role method; sendResult nulls it after forwarding, so it is a var.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * For example, status 12 gives ModelCacheStore(500L) and status 4 gives a SessionConfig with
     * an empty mutable pending list; codes without a branch give an empty ArrayList.
     */
    constructor(status: Int) {
        delegate = createDelegate(status)
    }

    constructor()

    companion object {
        @JvmField
        @Volatile
        var instance: AdCallbackHandler? = null

        // Double-checked locking with the volatile field. The fast path returns an existing
        // handler without locking, and the recheck inside the class lock stops racing callers from
        // each creating one.
        @JvmStatic
        fun getInstance(): AdCallbackHandler =
            instance ?: synchronized(AdCallbackHandler::class.java) {
                instance ?: AdCallbackHandler(0).also { instance = it }
            }

        private fun createDelegate(status: Int): Any {
            return when (status) {
                4 -> {
                    val config = SessionConfig()
                    config.active = false
                    config.source = null
                    config.target = null
                    config.pending = ArrayList()
                    config
                }
                5 -> TelemetryClient(4)
                10 -> {
                    val map = HashMap<Any?, Any?>()
                    HashMap<Any?, Any?>()
                    map
                }
                12 -> ModelCacheStore(500L)
                else -> ArrayList<Any?>()
            }
        }
    }

    /**
     * Hands the result as JSON to a TaggedHolder delegate once. The whole body is in a try, so a
     * delegate of another type makes the cast throw and the exception is only logged.
     */
    fun sendResult(typeTokenUaid: Int, resultCode: Int, resultMsg: String?, resultData: String?, seq: String?) {
        ForceMobileLogger.log("typeTokenUaid=$typeTokenUaid")
        try {
            if ((delegate as TaggedHolder?) == null) return
            // When ForceMobileLogger.isEmpty reports seq empty, a new sequence from
            // LibraryEntry.newSeq is sent.
            val seq2 = if (ForceMobileLogger.isEmpty(seq)) LibraryEntry.newSeq() else seq
            // org.json drops a key that is put with a null value, so resultCode 0, resultMsg "ok",
            // resultData null and seq "s1" yield only resultCode, resultMsg and seq.
            val m = JSONObject().apply {
                put("resultCode", resultCode)
                put("resultMsg", resultMsg)
                put("resultData", resultData)
                put("seq", seq2)
            }
            (delegate as TaggedHolder).handleAuthResponse(m.toString())
            // Makes the handler one-shot: a second call finds null at the check above and returns.
            delegate = null

        } catch (throwable: Exception) {
            ForceMobileLogger.logError(throwable)
        }
    }

    /**
     * Needs a SessionConfig delegate such as status 4 builds; an empty call does nothing, and null
     * entries are added too.
     */
    fun addCallbacks(vararg iCallbacks: BusinessConfig?) {
        if (iCallbacks.isNotEmpty()) {
            (delegate as SessionConfig).pending.addAll(listOf(*iCallbacks))
        }
    }

    /**
     * Needs a MediaPipeline delegate. Each filter whose target is set has that target removed from
     * the renderer, when one exists, and then destroyed; null targets are skipped.
     */
    fun destroyAds() {
        Log.i("rrrr", "onEglDestory: ")
        val session = delegate as MediaPipeline
        session.sessionFilters?.let { filters ->
            val iter = filters.values.iterator()
            while (iter.hasNext()) {
                val adapter = iter.next()
                val adSession = adapter.target
                if (adSession != null) {
                    session.renderer?.removeTarget(adapter.target)
                    adapter.target.destroy()
                }
            }
            // Cleared after the loop, so the iterator stays valid and a repeat call destroys
            // nothing twice.
            session.sessionFilters.clear()
        }
        val level = CoreInfo.level
        CoreHolder.instance.javaClass
    }


    /**
     * Asks android Log whether the logger's tag is loggable at level 3, which is Log.DEBUG.
     */
    fun isLogEnabled(): Boolean {
        val logger = (delegate as InstallReferrerService).logger
        InstallReferrerService.checkInitialized(logger)
        return Log.isLoggable(logger.getLogTag(), 3)
    }

    override fun get(): Any? {
        val firebaseApp = (delegate as ValueHolder).value as InstallationConfig
        return ComponentFactory.create(firebaseApp)
    }

    /**
     * Forwards the arguments unchanged to VerifyHost.callback, as onSuccess does; with no callback
     * set, the event is dropped.
     */
    override fun onError(errorState: Int, message: String?, data: Any?, extra: String?) {
        val callback = (delegate as VerifyHost).callback ?: return
        callback.onError(errorState, message, data, extra)
    }

    /**
     * The ChannelState delegate serves as a MediationBaseAdBridge; nothing is sent when it holds
     * no mGMAd.
     */
    override fun onReward(map: Map<String, Any>?) {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify" )
        val bridge: MediationBaseAdBridge = delegate as ChannelState
        if (bridge.mGMAd != null) {
            val sv = SparseArray<Any>()
            com.bytedance.bae.webrtc.a_2.n(1018, sv, -99999987, -99999985, Void::class.java)
            // After the n call, the same array gets true, the reward amount and the reward name
            // under keys 8017, 8018 and 8019.
            sv.put(8017, true)
            sv.put(8018, bridge.getRewardAmount())
            sv.put(8019, bridge.getRewardName())
            bridge.mGMAd.apply(sv)
        }
    }

    override fun onSuccess(errorState: Int, message: String?, data: Any?, extra: String?) {
        val callback = (delegate as VerifyHost).callback ?: return
        callback.onSuccess(errorState, message, data, extra)
    }

    /**
     * Cached, init, loading, page, pause, ready and start events are no-ops; only complete and
     * error reach the CardCrypto callback.
     */
    override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
        MultiLangManager.logDebug("onVideoComplete nativeExpressADView = $nativeExpressADView")
        val holder = delegate as CardCrypto
        val cb = holder.callback
        if (cb != null) {
            val sv = SparseArray<Any>()
            com.bytedance.bae.webrtc.a_2.n(60005, sv, -99999987, -99999985, Void::class.java)
            cb.apply(sv)
        }
    }

    override fun onVideoError(
        nativeExpressADView: NativeExpressADView?,
        adError: AdError?,
    ) {
        MultiLangManager.logDebug("onVideoError nativeExpressADView = $nativeExpressADView adError = $adError")
        val holder = delegate as CardCrypto
        val cb = holder.callback
        if (cb != null) {
            // Unlike onVideoComplete, the keys -99999987 and -99999985 that the other callbacks
            // pass to n are filled here directly, with 60010 and Void's class, plus the wrapped
            // error under 50006.
            val sv = SparseArray<Any>().apply {
                put(-99999987, 60010)
                put(-99999985, Void::class.java)
                put(50006, AdErrorWrapper(adError))
            }
            cb.apply(sv)
        }
    }

    override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

    override fun onVideoReady(nativeExpressADView: NativeExpressADView?, videoDuration: Long) {
        //Empty
    }

    override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {
        //Empty
    }

}
