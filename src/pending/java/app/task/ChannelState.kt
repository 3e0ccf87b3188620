/*
 * Dispatches a Runnable over a numeric type code: run() casts the held target to the type that
 * code expects and does one short job on it, so a mismatched pair of target and type fails with a
 * ClassCastException. Most codes call straight into the target. Code 11 builds a face verify
 * request in buildVerifyRequest, and code 20 runs the download loop in runDownload. Code 6
 * schedules downloads by creating DownloadTask objects and posting new instances of this class
 * with code 20 to the Dispatcher, which links the scheduler to the downloader. The secondary
 * constructors fix the type to 26 or 15 and do not keep their other argument.
 */
package app.task

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import anr.AnrType
import app.ads.AsyncAd
import app.audio2.AudioFocusController
import app.audio4.MediaEngine
import app.bridge.db.DownloadRecord
import app.bridge2.TaskScheduler
import app.cache.SinkWriter
import app.callback.ResultCallback
import app.callback2.MMLiveEngine
import app.callback2.TokenListener2
import app.channel2.ApiBridge
import app.cleaner.PackageCleaner
import app.codec.MediaEncoder
import app.common2.FileUtils
import app.common3.TinyDataClient
import app.config4.BrowserSessionManager
import app.config4.CaptureTask
import app.config4.VerifySession
import app.database.GreenDaoManager
import app.dirs.AppDirs
import app.download.DownloadManager
import app.executor3.Dispatcher
import face.flow.CountdownCallback
import web.chrome.FlagPair
import app.foreground.ForegroundProvider
import app.gmsclient.Connection
import app.gmsclient.ConnectionFactory
import app.gmsclient.ConnectionTask
import app.issue.Issue
import app.live.LiveReplyCallback
import app.log.LogUtil2
import agora.common.Log2
import matrix.core.MatrixCore
import app.matrixlog.Logger2
import mk.offline.MkWebUtils
import app.raltalix.EnhanceUtils
import app.netutil.DownloadFiles
import pagespeed.PageTracker
import app.process.ProcessUtils
import app.push.core.CallbackTask
import app.push.PushHelper
import app.render.CameraHolderA
import app.render.CameraHolderB
import app.scene.StartedPolicy
import app.session.MediaPipeline
import app.stats.StatisticsReporter
import session.SessionStore
import app.threading.ReferenceHolder
import app.trace.TraceManager
import app.transfer.DownloadTask
import app.verify.RelativeContainer
import app.webview2.MwcEngine
import authinfo.SdkUtils
import face.verify.ValidateParams
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler
import talvetra.com.mklibrary.service.MKPrepareService
import io.flutter.plugin.common.BasicMessageChannel
import offline.ConfigCache
import offline.OfflineUtils
import offline.ResourceRequest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.H5PayActivity
import com.alipay.zoloz.toyger.SgomInfoManager
import com.galravan.mdlog.MDLog
import com.veldavan.face.log.RecordService
import com.veldavan.face.network.model.BisBehavCommon
import com.veldavan.face.network.model.BisBehavLog
import com.veldavan.face.network.model.BisBehavTask
import com.veldavan.face.network.model.BisBehavToken
import com.veldavan.face.network.model.BisClientInfo
import com.veldavan.face.network.model.Blob
import com.veldavan.face.network.model.BlobElem
import com.veldavan.face.network.model.FaceInfo
import com.veldavan.face.network.model.Meta
import com.veldavan.face.network.model.RuntimeInfo
import com.veldavan.face.network.model.ValidateContent
import com.veldavan.face.network.model.ValidateData
import com.veldavan.toyger.base.HandlerThreadPool
import com.veldavan.wish.widget.VoiceView
import com.google.android.gms.internal.measurement.b4
import com.tencent.matrix.trace.tracer.SignalAnrTracer
import com.tencent.mmkv.MMKV
import okio.Okio
import okio.buffer
import okio.source
import org.greenrobot.greendao.AbstractDao
import org.json.JSONException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.ReferenceQueue
import java.net.InetAddress
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch

// Runs one of several small tasks on [target], chosen by [type].
class ChannelState(val target: Any, val type: Int) : Runnable {
    /**
     * Fills validateParams.result from the ValidateParams stored under the validateParams key of
     * the target map, along one of two paths. When the session has an OSS config with
     * useOSSAsPossible, it builds a fresh blob and meta from the params and returns early without
     * writing to the map. Otherwise it reuses rawContent, adds a behaviour log and extern
     * parameters, and also stores the result in the map under data. The target must be a HashMap
     * holding a ValidateParams, or the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildVerifyRequest() {
        // The session singleton is read on every call, so a config set later changes which path
        // the next run takes.
        val ossConfig = VerifySession.getInstance().ossConfig
        if (ossConfig != null && ossConfig.useOSSAsPossible) {
            val validateParams = (target as HashMap<String, Any?>)["validateParams"] as ValidateParams
            val content = validateParams.content
            val voiceFileIds = validateParams.voiceFileIds
            val screenFileIds = validateParams.screenFileIds
            // A single FaceInfo carries the confidence. The rect is set only when the params have
            // one, so a missing rect keeps FaceInfo's default.
            val faceInfo = FaceInfo()
            faceInfo.confidence = validateParams.confidence
            val rect = validateParams.rect
            if (rect != null) {
                faceInfo.rect = rect
            }
            faceInfo.feaVersion = "1.0"
            // One blob element of type face holds the one-item face info list and the content. Its
            // idx is 0 because it is the only element in the blob's array.
            val blobElem = BlobElem()
            blobElem.subType = "Pano"
            blobElem.idx = 0
            blobElem.version = "1.0"
            blobElem.type = "face"
            val arrayList = ArrayList<FaceInfo>()
            blobElem.faceInfos = arrayList
            arrayList.add(faceInfo)
            blobElem.content = content
            val blob = Blob()
            blob.blobVersion = ""
            blob.blobElem = arrayOf(blobElem)
            val meta = Meta()
            meta.serialize = 1
            meta.type = "zface"
            // The score map holds only the quality, under the quality key.
            val hashMap = HashMap<String?, Any?>()
            meta.score = hashMap
            hashMap.put("quality", validateParams.quality)
            meta.collectInfo = HashMap<String, Any>()
            faceverify.e.b(meta, validateParams)
            // Each file id list is added to collectInfo only when it is present, so absent ids
            // leave no key rather than a null entry.
            if (voiceFileIds != null) {
                meta.collectInfo.put("voiceAudioFileIds", voiceFileIds)
            }
            if (screenFileIds != null) {
                meta.collectInfo.put("screenVideoFileIds", screenFileIds)
            }
            if (VerifySession.getInstance().flagEnabled) {
                faceverify.e.a(meta.collectInfo, validateParams)
            }
            faceverify.e.a(meta, validateParams)
            // A failure while building the runtime info is swallowed, so the request is still
            // built without a runtimeInfo entry.
            try {
                val hash = validateParams.hash
                val runtimeInfo = RuntimeInfo()
                runtimeInfo.hash = hash
                runtimeInfo.algVerison = ""
                meta.collectInfo.put("runtimeInfo", runtimeInfo)
            } catch (e: Exception) {
            }
            val validateData = ValidateData()
            validateData.blob = blob
            validateData.meta = meta
            val validateContent = ValidateContent()
            // The blob and meta are serialized to JSON text and stored as a string inside
            // ValidateContent, so the content is JSON nested in the outer message.
            validateContent.content = JSON.toJSONString(validateData)
            val bisBehavLog = BisBehavLog()
            val bisClientInfo = BisClientInfo()
            // Client info reports a fixed client version plus the device model and OS release from
            // Build.
            bisClientInfo.setClientVer("2.3.39")
            bisClientInfo.setModel(Build.MODEL)
            bisClientInfo.setOs("android")
            bisClientInfo.setOsVer(Build.VERSION.RELEASE)
            val protocol = validateParams.protocol
            val bisBehavToken = BisBehavToken()
            // The android client config token is used when it is non-empty, otherwise the protocol
            // token. For example, a config whose token is empty falls back to protocol.token. With
            // no protocol, the behaviour token fields stay unset.
            if (protocol != null) {
                val androidClientConfig = protocol.androidClientConfig
                if (androidClientConfig == null || TextUtils.isEmpty(androidClientConfig.token)) {
                    bisBehavToken.setToken(protocol.token)
                } else {
                    bisBehavToken.setToken(protocol.androidClientConfig.token)
                }
                bisBehavToken.setSampleMode(protocol.sampleMode)
                bisBehavToken.setType(protocol.type)
            }
            val bisBehavCommon = BisBehavCommon()
            bisBehavCommon.setInvtp("normal")
            bisBehavCommon.setTm("")
            bisBehavCommon.setRetry(validateParams.retryTimes.toString())
            val arrayList2 = ArrayList<BisBehavTask>()
            bisBehavLog.setBehavCommon(bisBehavCommon)
            bisBehavLog.setBehavTask(arrayList2)
            bisBehavLog.setBehavToken(bisBehavToken)
            bisBehavLog.setClientInfo(bisClientInfo)
            // The behaviour log is serialized to JSON and then Base64 encoded, and its signature
            // is left empty.
            validateContent.behavLog = MediaEncoder.encodeBase64(JSON.toJSONString(bisBehavLog))
            // The content signature is sent only when uploads are enabled in the session;
            // otherwise it is an empty string.
            if (VerifySession.getInstance().uploadEnabled) {
                validateContent.contentSig =
                    MediaEncoder.encodeBase64(validateParams.contentSig)
            } else {
                validateContent.contentSig = ""
            }
            validateContent.behavLogSig = ""
            validateContent.bisToken = ""
            // bisToken repeats the same token choice as the behaviour token and stays empty when
            // there is no protocol.
            if (protocol != null) {
                val androidClientConfig2 = protocol.androidClientConfig
                if (androidClientConfig2 == null || TextUtils.isEmpty(androidClientConfig2.token)) {
                    validateContent.bisToken = protocol.token
                } else {
                    validateContent.bisToken = protocol.androidClientConfig.token
                }
            }
            // The whole content JSON goes through faceverify.e.a, and its return value becomes the
            // result. Nothing is put into the target map on this path.
            validateParams.result =
                faceverify.e.a(JSON.toJSONString(validateContent))
            return
        }
        val validateParams2 = (target as HashMap<String, Any?>)["validateParams"] as ValidateParams
        val validateContent2 = ValidateContent()
        // On this path the content comes from rawContent. When rawContent is null, an empty
        // content is used and a verifyParamsErr event is recorded, so the request is still built.
        val rawContent = validateParams2.rawContent
        if (rawContent != null) {
            validateContent2.content = String(rawContent)
        } else {
            validateContent2.content = ""
            RecordService.getInstance()
                .recordEvent(4, "verifyParamsErr", "errMsg", "content is null")
        }
        val validateWrapper = JSON.parseObject(
            validateContent2.content,
            faceverify.w_2::class.java
        )
        // The parsed wrapper is rewritten only when it has a meta with collectInfo. With
        // flagEnabled the three faceverify.e calls always run; without it they run only when
        // validateParams.list is non-empty. Content is then replaced with faceverify.e.a applied
        // to the wrapper's JSON; otherwise the raw text is kept.
        if (validateWrapper != null) {
            val meta2 = validateWrapper.a
            if (meta2 != null && meta2.collectInfo != null) {
                if (VerifySession.getInstance().flagEnabled) {
                    faceverify.e.a(validateWrapper.a.collectInfo, validateParams2)
                    faceverify.e.a(validateWrapper.a, validateParams2)
                    faceverify.e.b(validateWrapper.a, validateParams2)
                } else {
                    val list = validateParams2.list
                    if (list != null && list.size > 0) {
                        faceverify.e.a(validateWrapper.a.collectInfo, validateParams2)
                        faceverify.e.a(validateWrapper.a, validateParams2)
                        faceverify.e.b(validateWrapper.a, validateParams2)
                    }
                }
                validateContent2.content =
                    faceverify.e.a(JSON.toJSONString(validateWrapper))
            }
        }
        // Unlike the first path, the content signature is always encoded here, whatever
        // uploadEnabled says.
        validateContent2.contentSig = MediaEncoder.encodeBase64(validateParams2.contentSig)
        val bisBehavLog2 = BisBehavLog()
        val bisClientInfo2 = BisClientInfo()
        bisClientInfo2.setClientVer("2.3.39")
        bisClientInfo2.setModel(Build.MODEL)
        bisClientInfo2.setOs("android")
        bisClientInfo2.setOsVer(Build.VERSION.RELEASE)
        val protocol2 = validateParams2.protocol
        val bisBehavToken2 = BisBehavToken()
        var apdidToken = ""
        if (protocol2 != null) {
            val androidClientConfig3 = protocol2.androidClientConfig
            if (androidClientConfig3 == null || TextUtils.isEmpty(androidClientConfig3.token)) {
                bisBehavToken2.setToken(protocol2.token)
            } else {
                bisBehavToken2.setToken(protocol2.androidClientConfig.token)
            }
            bisBehavToken2.setSampleMode(protocol2.sampleMode)
            bisBehavToken2.setType(protocol2.type)
            // The apdid token comes from SgomInfoManager for the device token. An empty result
            // leaves it as an empty string, and it is set only when a protocol exists.
            val tokenResult = SgomInfoManager.getTokenResult(validateParams2.deviceToken)
            if (!TextUtils.isEmpty(tokenResult)) {
                apdidToken = tokenResult
            }
            bisBehavToken2.setApdidToken(apdidToken)
        }
        val bisBehavCommon2 = BisBehavCommon()
        bisBehavCommon2.setInvtp("normal")
        bisBehavCommon2.setTm("")
        bisBehavCommon2.setRetry(validateParams2.retryTimes.toString())
        val arrayList3 = ArrayList<BisBehavTask>()
        bisBehavLog2.setBehavCommon(bisBehavCommon2)
        bisBehavLog2.setBehavTask(arrayList3)
        bisBehavLog2.setBehavToken(bisBehavToken2)
        bisBehavLog2.setClientInfo(bisClientInfo2)
        // Any exception while hashing or encoding is recorded. behavLog is then left unset, but
        // the rest of the request is still built.
        try {
            val sb = StringBuilder()
            var messageDigest: MessageDigest? = null
            try {
                // The MD5 of the behaviour log JSON is added to
                // HandlerThreadPool.result_image_frame_hash. If MD5 is unavailable, the digest
                // stays null and an empty string is added instead.
                messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(JSON.toJSONString(bisBehavLog2).toByteArray())
            } catch (e2: NoSuchAlgorithmException) {
            }
            if (messageDigest != null) {
                val digest = messageDigest.digest()
                val length = digest.size
                // Each digest byte becomes two upper-case hex digits, so byte 0x0A gives 0A and 16
                // MD5 bytes make 32 characters. The text is lower-cased afterwards, turning 0A
                // into 0a.
                for (i in 0..<length) {
                    sb.append(String.format("%02X", digest[i]))
                }
            }
            val lowerCase = sb.toString().lowercase(Locale.getDefault())
            HandlerThreadPool.result_image_frame_hash.add(lowerCase)
            validateContent2.behavLog =
                MediaEncoder.encodeBase64(JSON.toJSONString(bisBehavLog2).toByteArray())
            validateContent2.behavLogSig = ""
        } catch (e3: Exception) {
            RecordService.getInstance().recordException(e3)
        }
        validateContent2.bisToken = ""
        if (protocol2 != null) {
            val androidClientConfig4 = protocol2.androidClientConfig
            if (androidClientConfig4 == null || TextUtils.isEmpty(androidClientConfig4.token)) {
                validateContent2.bisToken = protocol2.token
            } else {
                validateContent2.bisToken = protocol2.androidClientConfig.token
            }
        }
        // The outer message carries zimId plus the whole ValidateContent as a JSON string in
        // zimData, with extra fields under externParam.
        val jSONString = JSON.toJSONString(validateContent2)
        val jSONObject = JSONObject()
        jSONObject.put("zimId", validateParams2.zimId)
        jSONObject.put("zimData", jSONString)
        val jSONObject2 = JSONObject()
        jSONObject2.put("meta_info", validateParams2.metaInfo)
        // The video path is built as slash, bucket name, slash, file name; bucket b and name v.mp4
        // give /b/v.mp4. The MD5 field is added only together with the path.
        val verifyVideoName = validateParams2.verifyVideoName
        if (!TextUtils.isEmpty(verifyVideoName)) {
            jSONObject2.put(
                "verifyVideo", "/" + VerifySession.getInstance()
                    .requireOssConfig().BucketName + "/" + verifyVideoName
            )
            jSONObject2.put("verifyVideoMd5", validateParams2.verifyVideoMd5)
        }
        val ocrCertBytes = validateParams2.ocrCertBytes
        val ocrInfo = validateParams2.ocrInfo
        // OCR fields are added only when both the OCR info and the certificate image bytes exist,
        // and the image is sent in Base64.
        if (ocrInfo != null && ocrCertBytes != null) {
            jSONObject2.put("cert_name", ocrInfo.name)
            jSONObject2.put("cert_no", validateParams2.ocrInfo.num)
            jSONObject2.put("cert_type", "IDCARD")
            jSONObject2.put("identity_type", "CERT")
            jSONObject2.put("custom_data_type", "BASE64_JPG")
            jSONObject2.put("custom_data", MediaEncoder.encodeBase64(ocrCertBytes))
        }
        // When the navi config asks for the rare character UI, cert_name and cert_no are
        // overwritten with the session's bizToken and sessionId, replacing any OCR values set
        // above. Both session fields are cleared right after, so a later call sees empty values.
        val androidClientConfig5 = VerifySession.getInstance().getAndroidClientConfig()
        if (androidClientConfig5 != null && androidClientConfig5.getNavi() != null && androidClientConfig5.getNavi()
                .isNeedRareCharUi()
        ) {
            jSONObject2.put("cert_name", VerifySession.getInstance().bizToken)
            VerifySession.getInstance().bizToken = ""
            jSONObject2.put("cert_no", VerifySession.getInstance().sessionId)
            VerifySession.getInstance().sessionId = ""
        }
        jSONObject.put("externParam", jSONObject2)
        // The result is written to validateParams and to the target map under data.
        validateParams2.result = jSONObject.toJSONString()
        (target as HashMap<String, Any?>).put("data", validateParams2.result)
    }

    /**
     * Runs one DownloadTask. It merges the task's record with any stored copy, then either reports
     * a status for records whose status is not 0, or walks the record's urls to verify a file.
     * Every return leaves a state or status set, except the early return when the task is
     * disabled. The database is used only when GreenDaoManager.initDatabase returns true;
     * otherwise the record is treated as new and nothing is stored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runDownload() {
        val downloadTask = target as DownloadTask
        if (!downloadTask.isEnabled()) {
            LogUtil2.info("$downloadTask -- toggle false")
            return
        }
        val record = downloadTask.record
        val instance = GreenDaoManager.instance
        val key = record.key
        val databaseReady = instance.initDatabase()
        // storedRecord is null both when the database is unavailable and when no row has this key,
        // and both cases take the insert branch below.
        val storedRecord: DownloadRecord? = if (!databaseReady) {
            null
        } else {
            (instance.daoSession.getDao(DownloadRecord::class.java) as AbstractDao<DownloadRecord, String>).load(key)
        }
        if (storedRecord == null) {
            val record2 = downloadTask.record
            // insertOrReplace stores the incoming record as is, so a later run finds it by key.
            if (instance.initDatabase()) {
                (instance.daoSession.getDao(DownloadRecord::class.java) as AbstractDao<DownloadRecord, String>)
                    .insertOrReplace(record2)
            }
        } else {
            val tempFile = DownloadFiles.getTempFile(storedRecord)
            val targetFile = DownloadFiles.getTargetFile(storedRecord)
            // When neither the temp file nor the target file exists, the incoming expiry replaces
            // the expiry on the in-memory stored copy.
            if (!tempFile.exists() && !targetFile.exists()) {
                storedRecord.expireTime = downloadTask.record.expireTime
            }
            val record3 = downloadTask.record
            // The merge runs only when both records share a non-empty key. Each empty text field,
            // each time not above zero and an empty route list on the incoming record is filled
            // from the stored record. For example, incoming expireTime 0 and stored 500 gives 500,
            // while an incoming 300 is kept.
            if (!TextUtils.isEmpty(storedRecord.key) && storedRecord.key == record3.key) {
                if (TextUtils.isEmpty(record3.signature)) {
                    record3.signature = storedRecord.signature
                }
                if (TextUtils.isEmpty(record3.localPath)) {
                    record3.localPath = storedRecord.localPath
                }
                if (TextUtils.isEmpty(record3.remotePath)) {
                    record3.remotePath = storedRecord.remotePath
                }
                if (record3.expireTime <= 0L) {
                    record3.expireTime = storedRecord.expireTime
                }
                if (record3.loadedTime <= 0L) {
                    record3.loadedTime = storedRecord.loadedTime
                }
                // lastCheckTime is copied whenever the stored value is positive, even over a
                // positive incoming value, unlike the other times.
                val lastCheckTime = storedRecord.lastCheckTime
                if (lastCheckTime > 0L) {
                    record3.lastCheckTime = lastCheckTime
                }
                val routes = record3.routes
                if (routes == null || routes.isEmpty()) {
                    record3.routes = storedRecord.routes
                }
            }
        }
        LogUtil2.info("Downloader START:")
        // State 1 is set before any network work, so observers see the task as started.
        downloadTask.setState(1)
        val record4 = downloadTask.record
        downloadTask.startTime = record4.expireTime
        // Records with a status other than 0 skip the url loop entirely.
        if (record4.status != 0) {
            // When nothing was loaded, the HTTP response code is probed and reported negated, so
            // 404 gives state -404. With no connection, or a code that negates to 0, the state is
            // -8. The connection is closed in finally even if reading the code throws.
            var errorCode = 0
            if (record4.loadedTime <= 0L) {
                val connection = downloadTask.connection()
                if (connection != null) {
                    try {
                        errorCode = -connection.responseCode
                    } finally {
                        connection.close()
                    }
                }
            }
            val record5 = downloadTask.record
            if (record5.loadedTime <= 0L) {
                downloadTask.setState(if (errorCode == 0) -8 else errorCode)
                return
            }
            // A loaded record with status 1 keeps status 1; any other non-zero status becomes
            // status 3.
            if (record5.status == 1) {
                downloadTask.setStatus(1)
                return
            }
            downloadTask.setStatus(3)
            return
        }
        var succeeded = true
        var index = 0
        val startUrls = downloadTask.record.urls
        // A missing or empty url list fails with state -6 before the loop starts.
        if (startUrls == null || startUrls.isEmpty()) {
            downloadTask.setState(-6)
            return
        }
        // index counts attempts, so each url is tried at most once per run. The list size is read
        // again from the record on each pass.
        while (index < downloadTask.record.urls.size) {
            if (!downloadTask.isEnabled()) {
                LogUtil2.debug("$downloadTask -- toggle false")
                break
            }
            val record7 = downloadTask.record
            val urls = record7.urls
            var nextUrl = record7.currentUrl
            // Move to the address after the current one, wrapping to the first.
            if (urls != null && urls.isNotEmpty()) {
                // With urls [A, B, C], current B moves to C, current C wraps to A, and an empty
                // current starts at A. A current url not in the list runs position up to 3, so it
                // also wraps to A.
                if (!TextUtils.isEmpty(nextUrl)) {
                    var position = 0
                    while (position < urls.size && nextUrl != urls[position]) {
                        position++
                    }
                    nextUrl = if (position + 1 < urls.size) {
                        urls[position + 1]
                    } else {
                        urls[0]
                    }
                } else {
                    nextUrl = urls[0]
                }
            }
            record7.currentUrl = nextUrl
            // If the chosen url is empty, the run stops with state -6.
            if (TextUtils.isEmpty(downloadTask.record.currentUrl)) {
                downloadTask.setState(-6)
                break
            }
            val downloadConnection = downloadTask.connection()
            if (downloadConnection == null) {
                succeeded = false
            } else {
                val record8 = downloadTask.record
                // Only a record with a positive loadedTime is verified over the network; otherwise
                // the attempt counts as failed.
                if (record8.loadedTime > 0L) {
                    val url = downloadConnection.url()
                    if (url != null) {
                        try {
                            downloadTask.url = url.toString()
                            // The resolved host address is recorded for information only. A lookup
                            // failure is ignored and the check goes on.
                            downloadTask.hostAddress =
                                InetAddress.getByName(url.host).hostAddress
                        } catch (e: Exception) {
                        }
                    }
                    if (!downloadTask.isEnabled()) {
                        LogUtil2.info("$downloadTask -- toggle false")
                    } else {
                        var inputStream: InputStream? = null
                        var matched = false
                        try {
                            // Only an HTTP 200 response is read. The check skips checkOffset bytes
                            // and reads exactly checkLength bytes. A shorter body makes readFully
                            // throw, which is caught and leaves matched false.
                            if (downloadConnection.responseCode == 200) {
                                val stream = downloadConnection.inputStream
                                inputStream = stream
                                val bArr = ByteArray(record8.checkLength)
                                val source = stream.source().buffer()
                                source.skip(record8.checkOffset.toLong())
                                source.readFully(bArr)
                                // The file matches only when the checksum of those bytes equals
                                // the record's expectedCode.
                                val checkCode = FileUtils.checksum(bArr)
                                LogUtil2.info("checkCode --- $checkCode")
                                matched = checkCode == record8.expectedCode
                            }
                        } catch (e2: Exception) {
                        } finally {
                            // The stream and the connection are closed in finally, whether the
                            // check passed, failed or threw.
                            try {
                                inputStream?.close()
                            } catch (ex: IOException) {
                            }
                            downloadConnection.close()
                        }
                        // A match records the check time and sets status 3, and the loop then
                        // stops.
                        if (matched) {
                            record8.lastCheckTime = System.currentTimeMillis()
                            downloadTask.setStatus(3)
                        }
                        succeeded = matched
                    }
                } else {
                    succeeded = false
                }
            }
            if (succeeded) {
                downloadTask.lastTime = System.currentTimeMillis()
                break
            }
            // A failure on the last index ends the run with state -4; earlier failures move on to
            // the next url.
            if (!succeeded && index == downloadTask.record.urls.size - 1) {
                downloadTask.setState(-4)
                break
            }
            LogUtil2.info("\u5730\u5740\u9519\u8bef\uff0c\u5207\u6362\u5230\u4e0b\u4e00\u4e2a")
            // The next pass moves currentUrl on from the url just tried, and succeeded is reset so
            // each attempt starts fresh.
            index++
            succeeded = true
        }
    }

    /**
     * Picks the job by type, and each branch casts target to the type its job needs. Types 0 to 28
     * each have a branch. Any other value falls to the last branch, which treats the target as a
     * CameraHolderB.
     */
    override fun run() {
        when (type) {
            0 -> {
                (target as ChannelManager).flush()
            }

            // The interaction listener is cleared before the reference is dropped. When no ad is
            // held, nothing happens.
            1 -> {
                val messageApi = target as MessageApi
                val ksInterstitialAd = messageApi.interstitialAd
                if (ksInterstitialAd != null) {
                    ksInterstitialAd.setAdInteractionListener(null)
                    messageApi.interstitialAd = null
                }
            }

            // The reward video ad is released the same way as in type 1: its reward listener is
            // cleared, then the reference. Nothing happens when no ad is held.
            2 -> {
                val rewardVideoHolder = target as RewardVideoHolder
                val ksRewardVideoAd = rewardVideoHolder.ad
                if (ksRewardVideoAd != null) {
                    ksRewardVideoAd.setRewardAdInteractionListener(null)
                    rewardVideoHolder.ad = null
                }
            }

            3 -> {
                // The whole loop runs under the pipeline lock, so filter binding does not
                // interleave with other code that locks the same object. With no renderer, each
                // engine's filter goes to the current source renderer as filter and camera filter.
                // With a renderer, no recording and no camera codec configured, it goes to the
                // renderer as filter and camera filter. Otherwise it goes to the renderer as
                // filter and codec filter.
                val mediaPipeline = target as MediaPipeline
                synchronized(mediaPipeline.lock) {
                    for (item in mediaPipeline.filters) {
                        val next = item as MediaEngine
                        Log2.logger.debug(
                            "startRender isCameraCodec()" + next.isRecording() + ",isCameraCodec" + mediaPipeline.config.cameraCodec + "codec:" + next
                        )
                        if (mediaPipeline.renderer == null) {
                            val sourceRenderer = mediaPipeline.currentSource.sourceRenderer
                            sourceRenderer.bindFilter(next.getFilter())
                            mediaPipeline.currentSource.sourceRenderer
                                .bindCameraFilter(next.getFilter())
                        } else if (!next.isRecording() && !mediaPipeline.config.cameraCodec) {
                            mediaPipeline.renderer.bindFilter(next.getFilter())
                            mediaPipeline.renderer.bindCameraFilter(next.getFilter())
                        } else {
                            mediaPipeline.renderer.bindFilter(next.getFilter())
                            mediaPipeline.renderer.bindCodecFilter(next.getFilter())
                        }
                        // After binding, each engine is added as a codec to the render target of
                        // the current source renderer. That target is then refreshed and given the
                        // configured output mode.
                        mediaPipeline.renderManager.getRenderTarget(
                            mediaPipeline.currentSource.sourceRenderer
                        ).addCodec(next)
                        mediaPipeline.renderManager.getRenderTarget(
                            mediaPipeline.currentSource.sourceRenderer
                        ).refresh()
                        mediaPipeline.renderManager.getRenderTarget(
                            mediaPipeline.currentSource.sourceRenderer
                        ).outputMode =
                            mediaPipeline.config.outputMode
                    }
                }
            }

            4 -> {
                // Runs under the writer's monitor, and only when the writer is closed with nothing
                // pending. A failed buffer flush sets writeFailed but does not skip the segment
                // step.
                val sinkWriter = target as SinkWriter
                synchronized(sinkWriter) {
                    if (sinkWriter.isClosed && !sinkWriter.hasPending) {
                        try {
                            sinkWriter.flushBuffer()
                        } catch (e: IOException) {
                            sinkWriter.writeFailed = true
                        }
                        try {
                            // If a segment is due, it is emitted and the buffered count is reset
                            // to 0. A failure sets closeFailed and swaps the sink for a buffered
                            // blackhole, which discards later writes instead of throwing.
                            if (sinkWriter.needsFlush()) {
                                sinkWriter.emitSegment()
                                sinkWriter.bufferedCount = 0
                            }
                        } catch (e2: IOException) {
                            sinkWriter.closeFailed = true
                            sinkWriter.sink = Okio.buffer(Okio.blackhole())
                        }
                    }
                }
            }

            5 -> {
                // Acts only when a listener is attached. The video upload starts only if the
                // session config enables it and no upload task exists yet. In every other case,
                // and when starting the upload throws, error 902 is reported to the manager.
                val browserSessionManager = (target as CaptureTask).target
                if (browserSessionManager.listener != null) {
                    if (BrowserSessionManager.sessionConfig.uploadVideo && browserSessionManager.uploadTask == null) {
                        try {
                            val uploadQueue = browserSessionManager.uploadQueue
                            val verifyListener = faceverify.b(browserSessionManager)
                            faceverify.j_2(
                                uploadQueue,
                                "toyger_verify_video",
                                verifyListener
                            ).b()
                        } catch (th: Throwable) {
                            browserSessionManager.reportError(902)
                        }
                    } else {
                        browserSessionManager.reportError(902)
                    }
                }
            }

            6 -> {
                // The scheduling flag guards against re-entry: a run that finds it set does
                // nothing, and every path below clears it before leaving.
                val downloadQueue = (target as TaskScheduler).queue as DownloadManager
                if (!downloadQueue.scheduling) {
                    downloadQueue.scheduling = true
                    val waitingList = downloadQueue.waitingList
                    if (waitingList.size == 0) {
                        downloadQueue.scheduling = false
                    } else {
                        var downloadRecord: DownloadRecord? = null
                        if (waitingList.size != 0) {
                            try {
                                // Collections.max picks the greatest record by its natural
                                // ordering, so the ordering defined by DownloadRecord decides
                                // which waiting record goes first. An exception here clears the
                                // flag and leaves the record null, so nothing is scheduled.
                                downloadRecord = Collections.max(waitingList) as DownloadRecord?
                            } catch (ex: Exception) {
                                downloadQueue.scheduling = false
                            }
                        }
                        if (downloadRecord != null) {
                            val checkingList = downloadQueue.checkingList
                            val size = checkingList.size
                            val downloadingList = downloadQueue.downloadingList
                            val size2 = downloadingList.size
                            // A record with status 0 starts only when no record is being checked
                            // and fewer than 2 are downloading. A record with any other status
                            // starts only when fewer than 2 are being checked. For example, 0
                            // checking and 1 downloading lets a status 0 record start, while 1
                            // checking blocks it whatever the download count.
                            if (downloadRecord.status == 0) {
                                if (size > 0) {
                                    if (size2 >= 1) {
                                        downloadQueue.scheduling = false
                                        return
                                    }
                                    downloadQueue.scheduling = false
                                    return
                                }
                                if (size2 >= 2) {
                                    downloadQueue.scheduling = false
                                    return
                                }
                            } else if (checkingList.size >= 2) {
                                downloadQueue.scheduling = false
                                return
                            }
                            // The record moves from the waiting list to the downloading or
                            // checking list by the same status test, so the counts above include
                            // it on the next run.
                            waitingList.remove(downloadRecord)
                            if (downloadRecord.status == 0) {
                                downloadingList.add(downloadRecord)
                            } else {
                                checkingList.add(downloadRecord)
                            }
                            val scheduler = downloadQueue.scheduler
                            // The new task starts with zero times and both flags set. It is stored
                            // in taskMap by record key, replacing any earlier task for that key.
                            val downloadTask = DownloadTask()
                            downloadTask.startTime = 0L
                            downloadTask.lastTime = 0L
                            downloadTask.record = downloadRecord
                            val flags = FlagPair()
                            flags.flagOne = true
                            flags.flagTwo = true
                            downloadTask.flags = flags
                            downloadTask.scheduler = scheduler
                            downloadQueue.taskMap.put(downloadRecord.key, downloadTask)
                            if (!downloadTask.isEnabled()) {
                                LogUtil2.info("$downloadTask -- toggle false")
                            } else {
                                // When enabled, the task is posted to dispatcher queue 2 as type
                                // 20, which runs runDownload on it. The queue is updated and the
                                // flag cleared either way.
                                Dispatcher.post(2, ChannelState(downloadTask, 20))
                            }
                            downloadQueue.updateQueue()
                            downloadQueue.scheduling = false
                        }
                    }
                }
            }

            7 -> {
                // Only an Activity context gives a window here. Flag 128 is FLAG_KEEP_SCREEN_ON,
                // which keeps the screen on while that window is shown.
                val context = (target as FdtBridgeHandler).getContext()
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    val window = activity.window
                    window?.addFlags(128)
                }
            }

            8 -> {
                // cleared becomes true only when every file step runs without an exception. A
                // failure clearing the MMKV store is logged on its own and does not stop the
                // steps.
                var cleared = false
                try {
                    // The offline folder is removed through deleteDir when it exists, and again
                    // through deleteRecursively. The backup, download, cache and files folders
                    // follow.
                    val file = AppDirs.subDir("offline")
                    if (file != null && file.exists()) {
                        AppDirs.deleteDir(file)
                    }
                    FileUtils.deleteRecursively(file)
                    FileUtils.deleteRecursively(AppDirs.subDir("backup"))
                    FileUtils.deleteRecursively(AppDirs.subDir("download"))
                    FileUtils.deleteRecursively(AppDirs.cacheDir())
                    FileUtils.deleteRecursively(AppDirs.filesDir())
                    try {
                        (MwcEngine.timerFactory.value as MMKV).clear()
                    } catch (th: Throwable) {
                        MDLog.e("MWCFactory", th.message)
                    }
                    cleared = true
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("OfflineUtils", e)
                }
                // The usage table is wiped under ConfigCache.lock, the same lock type 9 uses,
                // whether or not the files were cleared. acquire and release are paired in
                // finally, so the store is released even when the delete throws.
                synchronized(ConfigCache.lock) {
                    try {
                        val writableDatabase = SessionStore.acquire()
                        if (writableDatabase != null) {
                            writableDatabase.delete("mk_usage", null, null)
                            MkWebUtils.logDebug("a", "mira-----清空所有使用纪录 ")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        SessionStore.release()
                    }
                }
                // The callback result reflects only the file clearing; a failed table delete is
                // only printed.
                val resultCallback = target as ResultCallback
                if (cleared) {
                    resultCallback.onSuccess(null)
                } else {
                    resultCallback.onError("清除失败")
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
                // Deletes one offline package by bid: its file, its backups and its usage row.
                // With an empty bid, no files are touched, but the usage row for the request id is
                // still deleted.
                val resourceRequest = target as ResourceRequest
                val bid = resourceRequest.bid
                val fileType = resourceRequest.getFileType()
                if (!TextUtils.isEmpty(bid)) {
                    // A non-blank file type selects files dir / bid / file type; otherwise the
                    // download file from OfflineUtils is used.
                    val file2: File?
                    if (fileType != null && !fileType.isBlank()) {
                        file2 = File(AppDirs.filesDir(), bid + File.separator + fileType)
                    } else {
                        file2 = OfflineUtils.getDownloadFile(bid, null)
                    }
                    if (file2 != null && file2.exists()) {
                        FileUtils.deleteRecursively(file2)
                    }
                    try {
                        // Backup files whose names start with backup_ followed by the bid are
                        // deleted. Directories and entries with empty names are skipped.
                        val listFiles = AppDirs.subDir("backup").listFiles()
                        if (listFiles != null && listFiles.isNotEmpty()) {
                            for (file3 in listFiles) {
                                if (file3 != null && !file3.isDirectory && !TextUtils.isEmpty(file3.name)) {
                                    val name = file3.name
                                    if (name.startsWith("backup_$bid", false)) {
                                        file3.delete()
                                    }
                                }
                            }
                        }
                        // The zip and 7z backups are then removed by exact path. An IOException in
                        // this part is logged, and the usage row is still cleared.
                        val file4 = OfflineUtils.getBackupFile(bid, ".zip")
                        if (file4.exists()) {
                            file4.delete()
                        }
                        val file5 = OfflineUtils.getBackupFile(bid, ".7z")
                        if (file5.exists()) {
                            file5.delete()
                        }
                    } catch (e2: IOException) {
                        MDLog.printErrStackTrace("OfflineUtils", e2)
                    }
                }
                val obj = ConfigCache.lock
                // requestId.value is cast to String outside the lock, so a value of another type
                // throws before the database is touched.
                val requestId = (target as ResourceRequest).requestId.value as String
                synchronized(obj) {
                    try {
                        // Only the row whose _id equals the request id is deleted, under the same
                        // lock as type 8.
                        val writableDatabase2 = SessionStore.acquire()
                        if (writableDatabase2 != null) {
                            writableDatabase2.delete(
                                "mk_usage", "_id=?",
                                arrayOf(requestId)
                            )
                            MkWebUtils.logDebug("a", "mira-----清空单个离线包使用纪录 " + requestId)
                        }
                    } catch (ex2: Exception) {
                        ex2.printStackTrace()
                    } finally {
                        SessionStore.release()
                    }
                }
            }

            // 8 is View.GONE, so the container is hidden and takes no layout space.
            10 -> {
                (target as RelativeContainer).setVisibility(8)
            }

            11 -> {
                buildVerifyRequest()
            }

            12 -> {
                (target as CountdownCallback).onCountdownCompleted()
            }

            13 -> {
                try {
                    // Delivery errors are logged and do not reach the thread running this task.
                    PushHelper.deliverMessage(target as PushHelper)
                } catch (ex3: Exception) {
                    SdkUtils.logException(ex3)
                }
            }

            14 -> {
                // Reports a win to the ad, passing cpm converted with toInt.
                val asyncAd = (target as AsyncAd)
                asyncAd.ad.sendWinNotification(asyncAd.cpm.toInt())
            }

            15 -> {
            }

            16 -> {
                // Types 16 and 17 both forward an engine event to the Flutter side over a
                // BasicMessageChannel, and only when an error listener is set. Each builds a new
                // channel on the callback API's messenger, using the pigeon channel name and the
                // shared codec. It sends a two-element list: the room id and the converted rtc
                // type.
                val engine = (target as ApiBridge).delegate as MMLiveEngine
                if (engine.errorListener != null) {
                    MMLiveEngine.log("onRequestChannelKey")
                    val listener = engine.errorListener
                    val rtcType = engine.roomConfig.rtcType
                    val roomApi = listener.roomApi
                    Log.d("MMLiveEngineWrapper", "onRequestChannelKey: rtcType=" + rtcType)
                    val callbackApi = roomApi.callbackApi
                    val roomId = roomApi.roomId
                    val rtcTypeArg = b4.n(rtcType)
                    val callback = LiveReplyCallback(24)
                    val channelName =
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onRequestChannelKey"
                    val codec = AudioFocusController.getMessageCodec()
                    val binaryMessenger = callbackApi.binaryMessenger
                    // The reply goes to the LiveReplyCallback through the wrapper built with the
                    // same channel name.
                    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
                    channel.send(
                        listOf(roomId, rtcTypeArg),
                        com.sigmob.sdk.newInterstitial.j_2(10, channelName, callback)
                    )
                }
            }

            17 -> {
                // Follows the same pattern as type 16, sent on the onTokenWillExpire channel.
                val engine2 = (target as TokenListener2).engine
                if (engine2.errorListener != null) {
                    MMLiveEngine.log("onTokenPrivilegeWillExpire")
                    val listener = engine2.errorListener
                    val rtcType = engine2.roomConfig.rtcType
                    val roomApi = listener.roomApi
                    Log.d("MMLiveEngineWrapper", "onTokenWillExpire: rtcType=" + rtcType)
                    val callbackApi = roomApi.callbackApi
                    val roomId = roomApi.roomId
                    val rtcTypeArg = b4.n(rtcType)
                    val callback = LiveReplyCallback(10)
                    val channelName =
                        "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi.onTokenWillExpire"
                    val codec = AudioFocusController.getMessageCodec()
                    val binaryMessenger = callbackApi.binaryMessenger
                    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
                    channel.send(
                        listOf(roomId, rtcTypeArg),
                        com.sigmob.sdk.newInterstitial.j_2(17, channelName, callback)
                    )
                }
            }

            18 -> {
                (target as H5PayActivity).finish()
            }

            // This returns only when its thread is interrupted: it blocks on the reference queue
            // and passes each enqueued holder on. It holds its thread until then.
            19 -> {
                val tinyDataClient = target as TinyDataClient
                while (true) {
                    try {
                        while (true) {
                            tinyDataClient.handleClearedReference(
                                (tinyDataClient.holder as ReferenceQueue<*>).remove() as ReferenceHolder?
                            )
                        }
                    } catch (e3: InterruptedException) {
                        // Restoring the interrupt flag lets the code that owns this thread see the
                        // interruption after return.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            20 -> {
                runDownload()
            }

            21 -> {
                // Reports a lag issue. The scene and foreground state are read first. If a
                // TraceManager component exists, the main thread's current stack is then captured
                // with one frame per line. Nothing is reported when no TraceManager is registered.
                val currentScene = StartedPolicy.currentScene
                val isForeground = (target as ForegroundProvider).isForeground()
                try {
                    val traceManager =
                        MatrixCore.getInstance().findComponent(
                            TraceManager::class.java
                        ) as TraceManager?
                    if (traceManager != null) {
                        val stackTrace = Looper.getMainLooper().getThread().getStackTrace()
                        val sb = java.lang.StringBuilder()
                        for (stackTraceElement in stackTrace) {
                            sb.append(stackTraceElement.toString())
                            sb.append("\n")
                        }
                        val threadStack = sb.toString()
                        val `object` = org.json.JSONObject()
                        Logger2.putProcessInfo(
                            `object`,
                            MatrixCore.getInstance().state as Application?
                        )
                        // The issue is tagged Trace_EvilMethod with detail LAG. A JSONException
                        // while filling it is logged instead of thrown.
                        `object`.put("detail", AnrType.LAG)
                        `object`.put("scene", currentScene)
                        `object`.put("threadStack", threadStack)
                        `object`.put("isProcessForeground", isForeground)
                        val issue = Issue()
                        issue.tag = "Trace_EvilMethod"
                        issue.content = `object`
                        traceManager.onDetectIssue(issue)
                        Logger2.logError(
                            "Matrix.AnrTracer",
                            "happens lag : %s, scene : %s ",
                            threadStack,
                            currentScene
                        )
                    }
                } catch (e4: JSONException) {
                    Logger2.logError(
                        "Matrix.AnrTracer",
                        "[JSONException error: %s",
                        e4
                    )
                }
            }

            22 -> {
                // Each later log measures its duration from the start time stored in
                // SignalAnrTracer.e0. The logs show how long the stack capture, the cgroup read
                // and the foreground check took.
                SignalAnrTracer.e0 = System.currentTimeMillis()
                Logger2.logInfo("SignalAnrTracer", "onANRDumped")
                SignalAnrTracer.b0 = AudioFocusController.getMainThreadStack()
                Logger2.logInfo(
                    "SignalAnrTracer",
                    "onANRDumped, stackTrace = %s, duration = %d",
                    SignalAnrTracer.b0,
                    System.currentTimeMillis() - SignalAnrTracer.e0
                )
                val sb2 = java.lang.StringBuilder()
                try {
                    // The cgroup file is read line by line with newlines kept, and use closes the
                    // reader. Any failure is printed and leaves the text partial or empty.
                    val fileInputStream = FileInputStream("/proc/self/cgroup")
                    val inputStreamReader = InputStreamReader(fileInputStream)
                    BufferedReader(inputStreamReader).use { bufferedReader2 ->
                        var readLine = bufferedReader2.readLine()
                        while (readLine != null) {
                            sb2.append(readLine)
                            sb2.append("\n")
                            readLine = bufferedReader2.readLine()
                        }
                    }
                } catch (th2: Throwable) {
                    th2.printStackTrace()
                }
                Logger2.logInfo(
                    "SignalAnrTracer",
                    "onANRDumped, read cgroup = %s, duration = %d",
                    sb2.toString(),
                    System.currentTimeMillis() - SignalAnrTracer.e0
                )
                SignalAnrTracer.V = ProcessUtils.isInterestingToUser()
                Logger2.logInfo(
                    "SignalAnrTracer",
                    "onANRDumped, isInterestingToUser duration = %d",
                    System.currentTimeMillis() - SignalAnrTracer.e0
                )
                // The latch count-down comes last, so a thread waiting on the latch resumes only
                // after the fields above are set and SignalAnrTracer.b(true) has run.
                SignalAnrTracer.b(true)
                (target as CountDownLatch).countDown()
            }

            23 -> {
                // Statistics and the enhance package are handled first. A failure in the offline
                // monitor step is logged, and isPreparing is still cleared before the service
                // stops itself.
                StatisticsReporter.getInstance().report()
                val mKPrepareService = target as MKPrepareService
                EnhanceUtils.prepareEnhanceJsPackage()
                try {
                    val pendingList = MKPrepareService.getPendingList()
                    PackageCleaner.instance.handleOfflineMonitor(pendingList)
                } catch (e5: Exception) {
                    MDLog.printErrStackTrace("MKPrepareService", e5)
                }
                mKPrepareService.isPreparing = false
                mKPrepareService.stopSelf()
            }

            24 -> {
                (target as Connection).retry()
            }

            25 -> {
                // The target is a CallbackTask wrapping a Connection. The session tag is the
                // client class name followed by a fixed sign-out message.
                val gmsClient = ((target as CallbackTask).target as Connection).client
                gmsClient.setSessionTag(
                    gmsClient.javaClass.name + " disconnecting because it was signed out."
                )
            }

            26 -> {
                throw java.lang.NullPointerException()
            }

            27 -> {
                // Rotates the deque one step by moving its last element to the front, so [1, 2, 3]
                // becomes [3, 1, 2]. It then redraws and posts this same runnable again on H0 with
                // delay e0, so the rotation repeats with each post.
                val voiceView = target as VoiceView
                val last = voiceView.V.pollLast() as Int?
                voiceView.V.addFirst(last)
                voiceView.invalidate()
                voiceView.H0.postDelayed(this, voiceView.e0)
            }

            // Marks the holder cancelled. The else branch does the same for CameraHolderB and
            // catches every unlisted type.
            28 -> {
                (target as CameraHolderA).cancelled = true
            }

            else -> {
                (target as CameraHolderB).cancelled = true
            }
        }
    }

    /**
     * Builds a type 26 task on the ConnectionTask; the factory argument is not used.
     */
    constructor(ignored: ConnectionFactory, t: ConnectionTask) : this(t, 26)

    /**
     * Builds a type 15 task on the tracker, and that type's branch in run does nothing. The JSON
     * argument is not used.
     */
    constructor(pageTracker: PageTracker, json: org.json.JSONObject) : this(
        pageTracker,
        15
    )
}
