package app.task

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import app.callback2.MMLiveEngine
import app.callback2.TokenListener2
import face.flow.CountdownCallback
import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.b4
import io.flutter.plugin.common.BasicMessageChannel
import medialive.MediaLiveFlutterApi
import mk.offline.MkWebUtils
import offline.ConfigCache
import offline.ResourceRequest
import offline.getBackupFile
import offline.getDownloadFile
import session.SessionStore
import storage.AppDirs
import java.io.File
import java.io.IOException
import pagespeed.PageTracker
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler

/**
 * Holder of the merged dispatch runnable (target, type) with the page-timing kind (15) that PageTimingLayout
 * hands to the dispatcher, the fdt bridge's keep-screen-on kind (7), the face countdown's completion re-posted to the main thread (12), the offline package's delete (9, target: the ResourceRequest; ConfigCache.deletePackage) and the RTC token-will-expire kind (17). The first-commit ChannelState.kt (src/pending/java/app/task) is this class with all
 * its kinds; once it compiles it takes this name and replaces this file. Kind 11, the upload task's verify hook, stays
 * there: it builds another version's zim payload (face.verify.ValidateParams), which the built verify request does not read.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /** The JSON argument is not kept. Type 15 does nothing when run. */
    constructor(pageTracker: PageTracker, json: org.json.JSONObject) : this(pageTracker, 15)

    override fun run() {
        when (type) {
            7 -> {
                val context = (target as FdtBridgeHandler).getContext()
                // The window is touched only when the context is an Activity.
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    val window = activity.window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }

            9 -> {
                MDLog.d(
                    "FepPublishManager",
                    "delete package " + (target as ResourceRequest).bid
                )
                MDLog.d(
                    "webRsa",
                    "delete package " + (target as ResourceRequest).bid
                )
                val resourceRequest = target as ResourceRequest
                val bid = resourceRequest.bid
                val fileType = resourceRequest.getFileType()
                if (!TextUtils.isEmpty(bid)) {
                    val packageFile: File?
                    if (fileType != null && !fileType.isBlank()) {
                        packageFile = File(AppDirs.getPackageRoot(), bid + File.separator + fileType)
                    } else {
                        packageFile = getDownloadFile(bid, "")
                    }
                    if (packageFile != null && packageFile.exists()) {
                        packageFile.deleteRecursively()
                    }
                    try {
                        val listFiles = AppDirs.getDir("backup").listFiles()
                        if (listFiles != null && listFiles.isNotEmpty()) {
                            for (backupFile in listFiles) {
                                if (backupFile != null && !backupFile.isDirectory && !TextUtils.isEmpty(backupFile.name)) {
                                    val name = backupFile.name
                                    if (name.startsWith("backup_$bid", false)) {
                                        backupFile.delete()
                                    }
                                }
                            }
                        }
                        val zipBackup = getBackupFile(resourceRequest.localVersion, bid, ".zip")
                        if (zipBackup.exists()) {
                            zipBackup.delete()
                        }
                        val sevenZipBackup = getBackupFile(resourceRequest.localVersion, bid, ".7z")
                        if (sevenZipBackup.exists()) {
                            sevenZipBackup.delete()
                        }
                    } catch (e: IOException) {
                        MDLog.printErrStackTrace("OfflineUtils", e)
                    }
                }
                val lock = ConfigCache.lock
                // The usage row for requestId is deleted even when bid is empty.
                val requestId = (target as ResourceRequest).requestId.value as String
                synchronized(lock) {
                    try {
                        val database = SessionStore.acquire()
                        if (database != null) {
                            database.delete(
                                "mk_usage", "_id=?",
                                arrayOf(requestId)
                            )
                            MkWebUtils.logDebug("a", "mira-----清空单个离线包使用纪录 " + requestId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        SessionStore.release()
                    }
                }
            }

            12 -> {
                (target as CountdownCallback).onCountdownCompleted()
            }

            15 -> {}

            17 -> {
                val engine = (target as TokenListener2).engine
                if (engine.errorListener != null) {
                    MMLiveEngine.log("onTokenPrivilegeWillExpire")
                    val listener = engine.errorListener!!
                    val rtcType = engine.roomConfig.pushType
                    val roomApi = listener.wrapper
                    Log.d("MMLiveEngineWrapper", "onTokenWillExpire: rtcType=" + rtcType)
                    val callbackApi = roomApi.messenger
                    val roomId = roomApi.engineId
                    val rtcTypeArg = b4.n(rtcType)
                    val callback: (Result<Unit>) -> Unit = { }
                    val channelName =
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onTokenWillExpire"
                    val codec = MediaLiveFlutterApi.codec
                    val binaryMessenger = callbackApi.binaryMessenger
                    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
                    channel.send(
                        listOf(roomId, rtcTypeArg),
                        com.sigmob.sdk.newInterstitial.j_2(17, channelName, callback)
                    )
                }
            }
        }
    }
}
