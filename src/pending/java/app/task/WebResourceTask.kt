/*
 * Runs one of five actions picked by task: ad-slot preload, package download, app-instance-id
 * lookup, UI event dispatch, or, for 4 and any other value, checking that a local package file
 * matches its stored signatures. Each action casts target, arg and extra to its own types.
 * Verification failures delete the package and post a reload of the web view to the main thread.
 */
package app.task

import android.content.Context
import android.os.RemoteException

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.galravan.mdlog.MDLog
import com.google.android.gms.internal.measurement.j4
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.measurement.internal.zzr
import com.talvetra.mmdns.MomoMainThreadExecutor

import downloadcallback.DownloadCallback
import downloader.ResourceDownloader
import errors.ErrorReporter
import eventdata.UiEvent
import fileio.FileText
import hosts.HostScreen
import mainthread.PostedAction
import measurement.AppInstanceClient
import measurement.ConsentType
import measurement.MeasurementRuntime
import mkutil.MkUtils
import offline.LocalPackage
import offline.PackageInfo
import offline.PackageRegistry
import resources.RemoteResource
import screens.ScreenController

import talvetra.com.mklibrary.core.base.ui.CheckInfo
import talvetra.com.mklibrary.core.base.ui.MKWebView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class WebResourceTask(val task: Int, val target: Any?, val arg: Any?, val extra: Any?) : Runnable {

    /**
     * Fixes task at 4 for file verification: the CheckInfo goes to target, the bid to arg, and the
     * file path to extra.
     */
    constructor(bid: String, str: String?, check: CheckInfo) : this(
        4,
        check,
        bid,
        str
    )

    override fun run() {
        // Any value outside 0 to 3 falls through to verifyLocalFile.
        when (task) {
            0 -> preloadAdSlot()
            1 -> downloadPackage()
            2 -> shouldContinueReporting()
            3 -> dispatchEvent()
            else -> verifyLocalFile()
        }
    }

    private fun verifyLocalFile() {
        val bid = arg as String
        val check = target as CheckInfo
        try {
            // Verification goes ahead only while the CheckInfo still holds a live MKWebView.
            val ref: MKWebView? = check.webViewRef.get() as MKWebView?
            if (check.webViewRef != null && ref != null) {
                val start = System.currentTimeMillis()
                val url: String? = ref.pageState.url as String?
                val digest: LocalPackage? = PackageRegistry.findLocalPackage(bid, url)
                if (digest != null && digest.isValid()) {
                    // Signatures are read from signaturePath once and cached on the package. A
                    // parse error leaves them null, which counts as a failed check.
                    if (digest.signatures == null && digest.isValid()) {
                        try {
                            digest.signatures = JSONObject(FileText.readText(digest.signaturePath))
                        } catch (e2: java.lang.Exception) {
                            e2.printStackTrace()
                        }
                    }
                    val json: JSONObject? = digest.signatures
                    run {
                        // Makes the path relative to the package root; with rootPath "/p" and
                        // extra "/p/js/a.js" the name becomes "js/a.js".
                        val name: String = (extra as String).replace(digest.rootPath + File.separator, "")
                        if (json == null || !MkUtils.verifyFile(digest.rootPath, name, json)) {
                            // When removed is already set, a failure only logs and nothing is
                            // deleted again.
                            if (!check.removed) {
                                MDLog.w("webRsa", "校验本地文件失败, name: %s, 将删除包", name)
                                // Deletes the whole package, then posts PostedAction 16 with the
                                // web view to the main thread after 100 ms.
                                PackageRegistry.deletePackage(PackageInfo(bid))
                                val reference: MKWebView? = check.webViewRef.get() as MKWebView?
                                if (reference != null) {
                                    MomoMainThreadExecutor.postDelayed(
                                        Any(),
                                        PostedAction(
                                            16,
                                            this,
                                            reference,
                                            false
                                        ), 100L
                                    )
                                }
                            } else {
                                MDLog.d("webRsa", "already remove and reload")
                            }
                        } else {
                            // The cost counts from just before the URL was read and includes
                            // signature loading.
                            val end: Long = System.currentTimeMillis() - start
                            MDLog.w(
                                "webRsa",
                                "校验本地文件成功, current cost: %d ms, name: %s",
                                end,
                                name
                            )
                        }
                    }
                }
            }
        } catch (e3: Exception) {
            // Every exception stops here, so verification never throws to the caller.
            e3.printStackTrace()
        }
    }

    private fun dispatchEvent() {
        val handler = (target as ScreenController).handler
        val event = arg as UiEvent
        // The controller's own handler takes priority, then the host's; if both are null the event
        // is dropped.
        if (handler != null) {
            handler.dispatch(event)
        } else {
            val host = extra as HostScreen?
            if (host != null) {
                host.eventHandler().dispatch(event)
            }
        }
    }

    private fun preloadAdSlot() {
        // The preload receives the application context rather than the context that was passed in.
        val context = arg as Context
        val applicationContext = context.applicationContext
        (target as AdSlotPreloader).preload(applicationContext, extra as MediationAdSlotValueSet)
        CompletionNotifier.notifyFinished(WebResourceTask::class.java.name, context.applicationContext)
    }

    private fun downloadPackage() {
        val workDir = (target as ResourceDownloader).workDir
        val dir = File(workDir)
        if (dir.exists()) {
            j4.d(workDir)
        }
        // mkdir creates only the last directory level, and its result is ignored; a failure shows
        // up later when the zip is written.
        dir.mkdir()
        val downloadUrl = (arg as RemoteResource).url as String?
        val outputZip =
            (target as ResourceDownloader).workDir + "/downloading.zip"
        val callback = extra as DownloadCallback
        try {
            val url = URL(downloadUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()
            // Any status other than 200 throws into the catch, which reports the error and clears
            // the downloading flag.
            if (connection.responseCode != 200) {
                throw IOException("Server returned HTTP " + connection.responseCode)
            }
            connection.contentLength
            val file = File(outputZip)
            // Removes a leftover downloading.zip, so the file holds only this download.
            if (file.exists()) {
                file.delete()
            }
            connection.inputStream.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4096)
                    var byteCount: Int
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    while (inputStream.read(buffer).also { byteCount = it } != -1) {
                        outputStream.write(buffer, 0, byteCount)
                    }
                    // onDownloaded runs inside both use blocks, so the output stream is still open
                    // when it is called.
                    callback.onDownloaded()
                }
            }
        } catch (e: Throwable) {
            // Catches every Throwable; onDownloaded is then never called, and only the downloading
            // flag is reset.
            ErrorReporter.report(e)
            (callback.downloader as ResourceDownloader).downloading = false
        }
    }

    private fun shouldContinueReporting() {
        val statier: m0_2 = extra as m0_2
        val bug: AppInstanceClient = target as AppInstanceClient
        var finishedSessionId: String? = null
        try {
            val runtime = bug.runtime as MeasurementRuntime
            val storage = runtime.storage
            MeasurementRuntime.requireComponent(storage)
            // Analytics-storage consent decides whether an id is fetched at all.
            val granted = storage.consentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)
            val current = bug.runtime as MeasurementRuntime
            val logger = runtime.logger
            // Without consent, both the cached id and the stored id are set to null, and null is
            // sent.
            if (!granted) {
                MeasurementRuntime.requireLogger(logger)
                logger.info.log("Analytics storage consent denied; will not get app instance id")
                val idStore = current.identityStore
                MeasurementRuntime.requireStore(idStore)
                idStore.cachedInstanceId.set(null)
                MeasurementRuntime.requireComponent(storage)
                storage.instanceId.update(null)
            } else {
                val deferred = bug.service
                // Without a service, an error is logged and null is sent.
                if (deferred == null) {
                    MeasurementRuntime.requireLogger(logger)
                    logger.error.log("Failed to get app instance id")
                } else {
                    // Only a non-null id is cached and stored, but markServiceUsed runs whether or
                    // not one came back.
                    finishedSessionId = deferred.getAppInstanceId(arg as zzr)
                    if (finishedSessionId != null) {
                        val idStore = current.identityStore
                        MeasurementRuntime.requireStore(idStore)
                        idStore.cachedInstanceId.set(finishedSessionId)
                        MeasurementRuntime.requireComponent(storage)
                        storage.instanceId.update(finishedSessionId)
                    }
                    bug.markServiceUsed()
                }
            }
        } catch (e: RemoteException) {
            // RemoteException is logged here; other exceptions still run the finally block before
            // they propagate.
            val logger = (bug.runtime as MeasurementRuntime).logger
            MeasurementRuntime.requireLogger(logger)
            logger.error.logWithCause(e, "Failed to get app instance id")
        } finally {
            // Once the try has been entered, the result sender always gets finishedSessionId,
            // which may be null, so the caller always receives an answer.
            val sender = (bug.runtime as MeasurementRuntime).resultSender
            MeasurementRuntime.requireComponent(sender)
            sender.sendString(finishedSessionId, statier)
        }
    }
}
