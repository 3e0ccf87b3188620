/*
 * Routes several unrelated interfaces through one class, choosing behaviour by kind and casting
 * delegate to whatever that kind stores. The constructors set both values. The Int constructor
 * builds a lazy client (5), leaves delegate null (11), fetches a cached MMKV store (13) or creates
 * an empty list. The other constructors wrap an ad-load handler (kind 3) or an AudioManager (kind
 * 0). The ad listener callbacks treat kind 6 as the AdListenerHolder path and every other kind as
 * the BannerAdWrapper path, and convert splits on kind 7. switchEndpoint, hasCompatiblePlayStore,
 * get and onVideoCached cast delegate without checking kind, so calling a method on an instance
 * whose delegate has another type throws.
 */
package app.device

import android.content.Context
import android.media.AudioManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.SparseArray
import app.analytics2.AdLoadHandler
import app.analytics2.InstallReferrerService
import app.analytics2.PackageInfoWrapper
import app.callback2.MMLiveEngine
import app.channel2.ApiBridge
import app.core3.SdkLog
import app.face.MultiLangManager
import app.inject.scoped.ProviderSource
import app.playback.FrameConverter
import app.session.MediaPipeline
import app.transport.CreationContext
import ads.AdEventRouter
import ads.async.BannerAdWrapper
import codec.StringDecoder
import com.galravan.mdlog.MDLog
import com.talvetra.mediacore.audio.audio_Indicator
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV
import engine.EngineEventSender
import fq.AdEventListener
import nativelib.NativeBuffer
import i.AdCallbackHolder
import i.AdErrorWrapper
import i.AdListenerHolder
import mk.offline.MkWebUtils
import nfc.ValueProvider
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import si.JobServiceHolder
import unnamed.StringUtils
import upload2.FileEntry
import upload2.UploadListener
import upload2.UploadManager
import xr.Lazy2
import xr.LazyKt
import z1.ErrorReporter
import eo.ClientInitializer
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.FileNameMap
import java.net.URLConnection
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import u9.PackageManagerProvider

class DefaultHttpRequester private constructor(val kind: Int, var delegate: Any?) :
    ProviderSource, AdEventListener, UnifiedInterstitialADListener,
    FrameConverter, UnifiedBannerADListener {

    constructor(i: Int) : this(i, null) {
        when (i) {
            5 -> {
                delegate = LazyKt.lazy(ClientInitializer(this, 1))
            }

            11 -> {}
            // Double-checked creation of the shared JobServiceHolder; the second null test inside
            // the lock keeps a thread from replacing an instance another thread installed while it
            // waited.
            13 -> {
                if (JobServiceHolder.instance == null) {
                    synchronized(JobServiceHolder::class.java) {
                        if (JobServiceHolder.instance == null) {
                            JobServiceHolder.instance = JobServiceHolder(0)
                        }
                    }
                }
                val kvider = JobServiceHolder.instance!!
                if (TextUtils.isEmpty("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY")) {
                    throw IllegalStateException("getKV serviceId is null")
                }
                // Stores are cached by id in the holder's kvCache, so kind-13 instances share the
                // cached MMKV object for this id, and mmkvWithID is skipped whenever the cache
                // already holds it.
                val map = kvider.kvCache as ConcurrentHashMap<String, MMKV>
                var mmkv = map.get("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY")
                if (mmkv == null) {
                    mmkv = MMKV.mmkvWithID("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY")
                    map.put("MWC_MMKV_DEFAULT_LOCALSTORAGE_KEY", mmkv)
                }
                this.delegate = mmkv
            }

            else -> {
                delegate = ArrayList<Any>()
            }
        }
    }

    private fun setup() {
    }

    fun getClient(): OkHttpClient {
        // Same precedence as the HTTP client in the main source: the shared MkWebUtils.httpClient
        // wins, otherwise delegate must be the Lazy2 set up for kind 5.
        return MkWebUtils.httpClient ?: (delegate as Lazy2).value as OkHttpClient
    }

    /**
     * Builds a new CreationContext on every call from the Context held by the ApiBridge delegate,
     * with fresh ErrorReporter and ValueProvider objects each time.
     */
    override fun get(): Any {
        val creationContext = (delegate as ApiBridge).delegate as Context
        val errorReporter = ErrorReporter(22)
        return CreationContext(creationContext, errorReporter, ValueProvider(22))
    }

    /**
     * Kind 6 forwards the click only when both the holder and its callback exist. Other kinds
     * forward it to the banner's mGMAd and drop it silently when that is null. Both paths pass a
     * fresh SparseArray and an event code to a_2.n, then hand the array to apply.
     */
    override fun onADClicked() {
        when (kind) {
            6 -> {
                MultiLangManager.logDebug("onADClicked")
                val holder: AdCallbackHolder? = (delegate as AdListenerHolder).callbackHolder
                if (holder != null && holder.callback != null) {
                    val array = SparseArray<Any?>()
                    com.bytedance.bae.webrtc.a_2.n(60004, array, -99999987, -99999985, Void::class.java)
                    holder.callback.apply(array)
                }
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                val ad = wrapper.mGMAd ?: return
                val array = SparseArray<Any>()
                com.bytedance.bae.webrtc.a_2.n(1009, array, -99999987, -99999985, Void::class.java)
                ad.apply(array)
            }
        }
    }

    /**
     * Same dispatch as onADClicked, with event code 60006 for kind 6 and 1014 for the banner path.
     */
    override fun onADClosed() {
        when (kind) {
            6 -> {
                MultiLangManager.logDebug("onADClose")
                val holder: AdCallbackHolder? = (delegate as AdListenerHolder).callbackHolder
                if (holder != null && holder.callback != null) {
                    val array = SparseArray<Any?>()
                    com.bytedance.bae.webrtc.a_2.n(60006, array, -99999987, -99999985, Void::class.java)
                    holder.callback.apply(array)
                }
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                val ad = wrapper.mGMAd ?: return
                val array = SparseArray<Any>()
                com.bytedance.bae.webrtc.a_2.n(1014, array, -99999987, -99999985, Void::class.java)
                ad.apply(array)
            }
        }
    }

    /**
     * Same dispatch as onADClicked, with event code 60009 for kind 6 and 1008 for the banner path.
     */
    override fun onADExposure() {
        when (kind) {
            6 -> {
                MultiLangManager.logDebug("onADExposure")
                val holder: AdCallbackHolder? = (delegate as AdListenerHolder).callbackHolder
                if (holder != null && holder.callback != null) {
                    val array = SparseArray<Any?>()
                    com.bytedance.bae.webrtc.a_2.n(60009, array, -99999987, -99999985, Void::class.java)
                    holder.callback.apply(array)
                }
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                val ad = wrapper.mGMAd ?: return
                val array = SparseArray<Any>()
                com.bytedance.bae.webrtc.a_2.n(1008, array, -99999987, -99999985, Void::class.java)
                ad.apply(array)
            }
        }
    }

    /**
     * Kind 6 ignores this event; the banner path reports event code 1016.
     */
    override fun onADLeftApplication() {
        when (kind) {
            6 -> {
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                val ad = wrapper.mGMAd ?: return
                val array = SparseArray<Any>()
                com.bytedance.bae.webrtc.a_2.n(1016, array, -99999987, -99999985, Void::class.java)
                ad.apply(array)
            }
        }
    }

    override fun onADOpened() {
    }

    /**
     * Kind 6 calls prepare() on the holder before the array is built. It then sends event code
     * 60008 under key -99999987, null under -99999985 and the callback holder under 50005, so the
     * listener gets the holder after prepare() has run.
     */
    override fun onADReceive() {
        when (kind) {
            6 -> {
                MultiLangManager.logDebug("adn onADReceive")
                val holder = delegate as AdListenerHolder
                if (holder.listener != null) {
                    holder.prepare()
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60008)
                    array.put(-99999985, null)
                    array.put(50005, holder.callbackHolder)
                    holder.listener.apply(array)
                }
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                // reported is shared with onNoAD: whichever of the two runs first sets it, so the
                // bidding session is notified about each wrapper at most once.
                if (wrapper.reported) return
                wrapper.reported = true

                val bannerView: UnifiedBannerView? = wrapper.bannerView
                val session = wrapper.session
                if (bannerView != null) {
                    // Client bidding records the exact eCPM, with non-positive values clamped to
                    // 0.0, so -1 becomes 0.0 and 250 becomes 250.0. Multi-bidding records only the
                    // eCPM level. Other modes set neither before success is reported.
                    if (session.bidding.isClientBidding()) {
                        val ecpm: Int = bannerView.getECPM()
                        wrapper.setCpm(if (ecpm > 0) ecpm.toDouble() else 0.0)
                    } else if (session.bidding.isMultiBidding()) {
                        wrapper.setCpmLevel(bannerView.getECPMLevel())
                    }
                }
                session.bidding.notifyAdSuccess(wrapper, wrapper.mGMAd)
            }
        }
    }

    /**
     * Kind 6 sends event code 60001 with the error wrapped in AdErrorWrapper under key 50006; the
     * wrapper is built even when adError is null.
     */
    override fun onNoAD(adError: AdError?) {
        when (kind) {
            6 -> {
                MultiLangManager.logDebug("adnOnError adError = $adError")
                val holder = delegate as AdListenerHolder
                if (holder.listener != null) {
                    val array = SparseArray<Any?>()
                    array.put(-99999987, 60001)
                    array.put(-99999985, null)
                    array.put(50006, AdErrorWrapper(adError))
                    holder.listener.apply(array)
                }
            }

            else -> {
                val wrapper = delegate as BannerAdWrapper
                if (wrapper.reported) return
                wrapper.reported = true

                // A null adError is reported as code -1 with a fixed fallback message.
                wrapper.session.bidding.notifyAdFailed(
                    adError?.getErrorCode() ?: -1,
                    adError?.getErrorMsg() ?: "位置错误"
                )
            }
        }
    }

    override fun onRenderFail() {
    }

    override fun onRenderSuccess() {
    }

    /**
     * Works only when delegate is an AdListenerHolder, as on kind-6 instances. It mirrors the
     * kind-6 path of onADReceive but sends event code 60003.
     */
    override fun onVideoCached() {
        MultiLangManager.logDebug("adn onVideoCached")
        val holder = delegate as AdListenerHolder
        if (holder.listener != null) {
            holder.prepare()
            val array = SparseArray<Any?>()
            array.put(-99999987, 60003)
            array.put(-99999985, null)
            array.put(50005, holder.callbackHolder)
            holder.listener.apply(array)
        }
    }

    /**
     * Ad-load handler role: kind 3, with the handler object as delegate.
     */
    constructor(adLoadHandler: AdLoadHandler) : this(3, adLoadHandler.handler)

    companion object {
        @JvmField
        var fallbackInstance: DefaultHttpRequester? = null

        @JvmField
        var instance: DefaultHttpRequester? = null

    }

    /**
     * Audio role: kind 0, holding the system service whose name StringDecoder produces, cast to
     * AudioManager.
     */
    constructor(context: Context) : this(
        0,
        context.getSystemService(StringDecoder.decode(byteArrayOf(81, 19, 85, 94, 14))) as AudioManager
    )

    /**
     * Always returns the same buffer it received. For any kind but 7, the MediaPipeline delegate
     * passes the buffer's data to the audio indicator when one exists. The buffer then goes to the
     * optional controller and last to the engine, which is called without a null check.
     */
    override fun convert(nativeBuffer: NativeBuffer): NativeBuffer {
        when (kind) {
            7 -> {
                val eventSender: EngineEventSender? = ((delegate as AdEventRouter).target as MMLiveEngine).errorListener
            }

            else -> {
                val mediaPipeline = delegate as MediaPipeline
                val indicator: audio_Indicator? = mediaPipeline.audioIndicator
                if (indicator != null) {
                    indicator.putAudioData(nativeBuffer.data)
                }
                mediaPipeline.controller?.convert(nativeBuffer)
                val engineCallback = mediaPipeline.engine
                engineCallback.convert(nativeBuffer)
            }
        }
        return nativeBuffer
    }

    // postData stands built in src/main/java/app/device/DefaultHttpRequester.kt.
    // postMultipart stands built in src/main/java/app/device/DefaultHttpRequester.kt.

    fun switchEndpoint(i: Int, i2: Int, i3: Int, ossUploadTaskListener: UploadListener?) {
        // i selects the step. 0 runs uploadBatch(1, ...), and 1 chooses between batch 2 and a
        // one-time rerun of batch 1 on backup settings. Any other value calls notifyFinish with an
        // empty message.
        val aliOssUploader = delegate as UploadManager
        if (i == 0) {
            return aliOssUploader.uploadBatch(1, aliOssUploader.taskRunner, ossUploadTaskListener)
        }
        var str: String? = ""
        if (i == 1) {
            // When i2 equals i3, or the backup has already been used, batch 2 runs directly, so
            // useBackup limits the backup switch to once per UploadManager.
            if (i2 == i3) {
                aliOssUploader.uploadBatch(2, aliOssUploader.taskRunner, ossUploadTaskListener)
                return
            } else if (aliOssUploader.useBackup) {
                return aliOssUploader.uploadBatch(
                    2,
                    aliOssUploader.taskRunner,
                    ossUploadTaskListener
                )
            } else {
                var str2: String? = ""
                // Backup bucket and endpoint come only from the first required file's config; with
                // no required files or no config, both stay empty.
                if (aliOssUploader.requiredFiles.size == 0) {
                    str = ""
                } else {
                    val ossConfig = (aliOssUploader.requiredFiles[0] as FileEntry).ossConfig
                    if (ossConfig != null) {
                        str = ossConfig.backupBucketName
                        str2 = ossConfig.backupOssEndPoint
                    } else {
                        str = ""
                    }
                }
                // Missing backup settings are reported to the listener, which must be non-null
                // here, and the flow goes on with batch 2 instead of rerunning batch 1.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    ossUploadTaskListener!!.onErrorMessage(arrayOf("errMsg", "backup config is null"))
                    return aliOssUploader.uploadBatch(
                        2,
                        aliOssUploader.taskRunner,
                        ossUploadTaskListener
                    )
                } else {
                    // Only the first required entry and the first optional entry get the backup
                    // bucket and endpoint. The flag is set before batch 1 reruns, so a later call
                    // with i == 1 goes straight to batch 2.
                    if (aliOssUploader.requiredFiles.size > 0) {
                        val ossConfig2 = (aliOssUploader.requiredFiles[0] as FileEntry).ossConfig
                        if (ossConfig2 != null) {
                            ossConfig2.BucketName = str
                            ossConfig2.OssEndPoint = str2
                        }
                    }
                    if (aliOssUploader.optionalFiles.size > 0) {
                        val ossConfig3 = (aliOssUploader.optionalFiles[0] as FileEntry).ossConfig
                        if (ossConfig3 != null) {
                            ossConfig3.BucketName = str
                            ossConfig3.OssEndPoint = str2
                        }
                    }
                    aliOssUploader.useBackup = true
                    return aliOssUploader.uploadBatch(
                        1,
                        aliOssUploader.taskRunner,
                        ossUploadTaskListener
                    )
                }
            }
        } else {
            aliOssUploader.notifyFinish(ossUploadTaskListener, "")
        }
    }

    // uploadFiles stands built in src/main/java/app/device/DefaultHttpRequester.kt.

    fun hasCompatiblePlayStore(): Boolean {
        // Returns false, after logging why, whenever the Play Store package info cannot be read.
        // Otherwise it returns true only when that package's versionCode reaches the threshold
        // below.
        val service = delegate as InstallReferrerService
        val versionCode: Int
        try {
            val packageInfoWrapper: PackageInfoWrapper? = PackageManagerProvider.from(service.context)
            if (packageInfoWrapper == null) {
                val logger = service.analyticsLogger
                // ensureLogger runs on the logger before its errorLog is used, on both failure
                // paths.
                InstallReferrerService.ensureLogger(logger)
                logger.errorLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageInfoWrapper.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = service.analyticsLogger
            InstallReferrerService.ensureLogger(logger)
            logger.errorLog.logException(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        // The comparison is inclusive: a versionCode of exactly 80837300 passes, while 80837299
        // does not.
        return versionCode >= 80837300
    }
}
