/*
 * Starts the report SDK when init is called. It builds the SDK options, sets ReportConfig's
 * appKey, and registers a MomoRequestBridger and a DeviceInfo in BridgeRegistry under their
 * interface class names. It then gets or creates one CydeZaApi per application context, starts a
 * push capture task and sends a launch event. The bridges are registered before the tracker is
 * created and before the launch event is sent. Last, it looks up the shared tracker again, falling
 * back to a NoopTracker, and calls disableTracking on it.
 */
package com.talvetra.ttqchat.sdk_setup

import android.content.Context
import android.os.Build
import app.bridge4.BridgeRegistry
import app.bridge4.DeviceInfo
import app.bridge4.ReportApi
import app.bridge4.StatEvents
import app.capture.CaptureRequest
import app.push.PushCaptureTask
import app.report3.CydeZaApi
import app.report3.MmFileUtils
import app.report3.NoopTracker
import app.report3.ReportConfig
import app.report3.SdkOptions
import app.stats.WindowUtils
import kvstore.GlobalKvStore
import app.tracking.TrackerKeeper
import com.talvetra.ttqchat.oaid.OaidDataHelper
import com.talvetra.ttqchat.platform.SDKMMSecurityAPIImpl
import com.talvetra.ttqchat.util.APPUtil

object SDKHelloCydeZaSetup {

    fun init(context: Context) {
        // These options reach the SDK only when a new CydeZaApi is created below. If one already
        // exists for the application context, it is reused and the options are ignored.
        val sdkOptions = SdkOptions()
        sdkOptions.flags = 29
        sdkOptions.showDebugInfo = true
        sdkOptions.visualizedAutoTrack = true
        sdkOptions.trackDeviceIdDisabled = true
        // ReportConfig is created here only if nothing else has created it, and an existing
        // instance is only given the new appKey.
        if (ReportConfig.instance == null) {
            ReportConfig.instance = ReportConfig()
        }
        ReportConfig.instance.appKey = SDKConfig.HelloCydeZa.SCHEME_NAME
        // false means the bridger's client gets no logging interceptor.
        BridgeRegistry.bridges.put(
            ReportApi::class.java.name,
            MomoRequestBridger(false)
        )
        // Each getter is evaluated when read, so user id, location and OAID reflect current
        // values. deviceId and userId fall back to "" when no value is stored.
        BridgeRegistry.bridges.put(
            DeviceInfo::class.java.name,
            object : DeviceInfo {
                override val deviceModel: String?
                    get() = null

                override val deviceBranch: String?
                    get() = null

                override val deviceId: String
                    get() = SDKMMSecurityAPIImpl.getRaltalixV3(context) ?: ""

                override val userId: String
                    get() = GlobalKvStore.mmkv.decodeString("_app_current_user_") ?: ""

                override val guestId: String
                    get() = ""

                // The build and version reported to the SDK are fixed strings, not read from the
                // package.
                override val appBuildVersion: String
                    get() = "1310"

                override val appVersion: String
                    get() = "1.3.1"

                override val ip: String
                    get() = ""

                override val lat: String
                    get() = APPUtil.currentLat

                override val lng: String
                    get() = APPUtil.currentLng

                override val abTestId: String
                    get() = ""
                override val OAID: String?
                    get() = OaidDataHelper.OAID
                override val platformVersion: String
                    get() = Build.VERSION.RELEASE

            }
        )

        //打开日志
        WindowUtils.debugEnabled = true
        //初始化
        if (context != null) {
            // Any exception is swallowed. A failure in tracker creation, push capture or the
            // launch send skips the steps after it, but the disable step below still runs.
            try {
                val instances = CydeZaApi.sInstances
                // The map is keyed by application context and locked during the check and insert,
                // so callers passing different Activity contexts share one tracker.
                val tracker = synchronized(instances) {
                    val applicationContext = context.applicationContext
                    var created = instances[applicationContext]
                    if (created == null) {
                        created = CydeZaApi(applicationContext, sdkOptions)
                        CydeZaApi.sAppContext = applicationContext
                        instances[applicationContext] = created
                    }
                    created
                }
                // Auto-tracking is switched on only when trackingState.setting is false and the
                // global config flags are non-zero.
                if (!tracker.trackingState.setting && CydeZaApi.sConfig.flags != 0) {
                    tracker.autoTrackEnabled = true
                }
                // 主动采集Push安装登录注册事件
                CaptureRequest.getInstance(context)
                    .capture(PushCaptureTask().apply { this.context = context })
                // 发送launch事件
                TrackerKeeper.dataCollected = true
                // The launch event is stamped with the current wall-clock time in milliseconds.
                MmFileUtils.send(
                    context,
                    StatEvents.buildLaunchEvent(
                        context,
                        System.currentTimeMillis()
                    )
                )
            } catch (e: Exception) {
                //ignore
            }
        }
        //关闭
        val sharedTracker: CydeZaApi = if (CydeZaApi.isConfigMissing()) {
            // A missing SDK config takes precedence. A NoopTracker is also used when no instance
            // was stored for the context, for example if creation above threw, and that case is
            // logged.
            NoopTracker()
        } else if (context == null) {
            NoopTracker()
        } else {
            synchronized(CydeZaApi.sInstances) {
                CydeZaApi.sInstances[context.applicationContext] ?: run {
                    WindowUtils.log(
                        "MAT.MomoCydeZaAPI",
                        "The static method sharedInstance(context, serverURL, debugMode) should be called before calling sharedInstance()"
                    )
                    NoopTracker()
                }
            }
        }
        // Runs after everything above, so init leaves tracking disabled on the tracker it found,
        // even when auto-tracking was just enabled.
        sharedTracker.disableTracking()
    }
}
