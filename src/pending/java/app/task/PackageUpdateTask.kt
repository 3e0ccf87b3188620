package app.task

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import android.util.Log

import async.CompletionSource
import callbacks.UpdateCallback
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.google.android.gms.measurement.internal.zzbg

import logfields.LogFields
import logswitch.LogSwitch
import measurement.EventServiceBridge
import mkutil.MkUtils
import offline.DownloadFailure
import offline.DownloadSuccess
import offline.LocalPackage
import offline.PackageInfo
import offline.PackageRegistry
import outcome.Outcome
import reportdata.CrashReport
import reporting.ReportQueue
import updatecheck.UpdateChecker
import updatedata.UpdateResult
import usagedb.UsageDatabase
import usagestats.UsageStats

import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair

/**
 * The task value picks the action run() performs. target, arg and extra are cast differently for
 * each task, so a mismatched combination throws ClassCastException.
 */
class PackageUpdateTask(val task: Int, val target: Any?, val arg: Any?, val extra: Any?) :
    Runnable {

    constructor(target: EventServiceBridge, running: zzbg, str: String) : this(
        1,
        Objects.requireNonNull(target),
        running,
        str
    )

    /**
     * Task 3 checks a package for updates, and so does any task value outside 0–2.
     */
    constructor(bid: String, str: String?, target: UpdateCallback?) : this(3, target, bid, str)

    override fun run() {
        return when (task) {
            0 -> loadAdSlot()
            1 -> shouldOnReport()
            2 -> shouldContinueReporting()
            else -> checkPackageUpdate()
        }
    }

    private fun loadAdSlot() {
        val loader: AdSlotLoader = target as AdSlotLoader
        loader.load(arg as MediationAdSlotValueSet)
        CompletionNotifier.notifyFinished(PackageUpdateTask::class.java.name, (extra as Context).applicationContext)
    }

    private fun shouldOnReport() {
        val bridge = target as EventServiceBridge
        bridge.manager.ensureInitialized()
        val event = arg as zzbg
        val name = extra as String
        bridge.manager.handleEvent(event, name)
    }

    private fun shouldContinueReporting() {
        val bug: ReportQueue = target as ReportQueue
        val report: CrashReport = arg as CrashReport
        val promise: CompletionSource = extra as CompletionSource
        bug.sendReport(report, promise)
        (bug.onDemandCounter.droppedCount as AtomicInteger).set(0)
        // For example, ratePerMinute 2 gives 30000 ms. With base 2 and exponent 3 that becomes
        // 240000 ms, logged as 240.00 s. Results are capped at 3600000 ms, one hour.
        var delay: Double = 60000.0 / bug.ratePerMinute

        val powExponent: Double = bug.attemptExponent()
        delay *= Math.pow(bug.base, powExponent)
        val maxDelay: Double = Math.min(3600000.0, delay)
        val message = "Delay for: " + String.format(Locale.US, "%.2f", maxDelay / 1000.0) +
            " s for report: " + report.reportId
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
        // This blocks the calling thread. An interrupt ends the wait early without reporting it.
        try {
            Thread.sleep(maxDelay.toLong())
        } catch (ignored: InterruptedException) {
        }
    }

    /**
     * 检查包更新
     */
    private fun checkPackageUpdate() {
        var isStored = false
        // A null digest means no local copy exists, so the check sends version 0 and a null
        // checksum.
        val digest: LocalPackage? = PackageRegistry.findLocalPackage(arg as String, extra as String?)
        var n: UpdateResult? = null
        try {
            if (UpdateChecker.instance == null) {
                UpdateChecker.instance = UpdateChecker()
            }
            val checker = UpdateChecker.instance
            val localVersion = digest?.installedVersion() ?: 0L
            // A null checksum means no local package. An empty one means a package exists but its
            // archive is missing or empty, or it has no config.
            var checksum: String? = null
            if (digest != null) {
                checksum = ""
                val archive = digest.archiveFile
                if (archive != null && archive.exists() && archive.length() > 0L) {
                    val config = digest.config
                    if (config != null) {
                        checksum = config.checksum
                    }
                }
            }
            n = checker!!.checkUpdate(localVersion, arg as String, extra as String?, checksum)

            PackageRegistry.cacheUpdateResult(arg as String, n)
        } catch (e: Exception) {
            e.printStackTrace()
            val bid = arg as String
            // runCatching keeps a logging failure from escaping the catch block.
            runCatching {
                if (LogSwitch.isEnabled()) {
                    val log = Outcome.newRecord("momo-web")
                    log.bid = bid
                    log.errorCode = "ERR_6.1"
                    log.addField(LogFields.tagField(MkUtils.sdkTag))
                    log.addField(LogFields.messageField(e.message ?: ""))
                    log.addField(LogFields.flagField(false.toString()))
                    log.commit()
                }
            }
            MkUtils.logError("MultipleMKPackageManager", "mira----检查更新失败 : " + e.message)
        }

        val result = n
        if (result == null) {
            (target as UpdateCallback?)?.onCheckFailed("离线包检查更新失败")
            return
        }
        val info: Pair<Int, String> = PackageRegistry.resolveInstallTarget(arg as String, result)
        val info2 = PackageInfo(
            info.first,
            result.resolvedVersion,
            digest?.installedVersion() ?: 0L,
            arg as String,
            info.second,
            result.downloadUrl,
            extra as String?
        )
        info2.encryptMode = result.encryptMode
        // Only the local package matching the resolved version gets the new encryption mode, both
        // in memory and in mk_usage.
        val localMultiPackageInfo2 = PackageRegistry.findLocalPackage(arg as String, info2.version)
        if (localMultiPackageInfo2 != null) {
            val mode = info2.encryptMode
            localMultiPackageInfo2.usage?.encryptMode = mode
            val store = PackageRegistry.usageStore
            val key: String? = info2.cacheKey.value
            val storedMode = info2.encryptMode
            // Locking on the store serialises the database open, write and close.
            synchronized(store) {
                // A null or empty key skips persistence, and isStored stays false.
                if (!TextUtils.isEmpty(key)) {
                    try {
                        val database = UsageDatabase.open()
                        val values = ContentValues()
                        values.put("asymEncrypt", storedMode)
                        // A missing row is inserted and an existing one updated. isStored becomes
                        // true only when insert returns a non-negative row id or exactly one row
                        // is updated.
                        if (!UsageDatabase.exists(database, key)) {
                            values.put("_id", key)
                            if (database.insert("mk_usage", null, values) >= 0L) {
                                isStored = true
                            }
                            MkUtils.logInfo("a", "mira----插入数据 " + isStored + "   " + values)
                        } else {
                            if (database.update("mk_usage", values, "_id=?", arrayOf(key)) == 1) {
                                isStored = true
                            }
                            MkUtils.logInfo("a", "mira----更新数据 " + isStored + "   " + values)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The database is closed even when the write throws.
                        UsageDatabase.close()
                    }
                }
            }
            MkUtils.logInfo("MultipleMKPackageManager", "mira------更新检查时间 " + isStored + "  " + info2 + ".bid")
        }
        UsageStats.track(info2.describe())

        // The reset check runs before the version comparison, so a stale package is deleted even
        // when no download follows.
        if (PackageRegistry.needsReset(digest, result)) {
            PackageRegistry.deletePackage(info2)
        }
        // When the latest version equals the resolved one, the package is reported ready and no
        // download happens.
        if (result.latestVersion == result.resolvedVersion) {
            (target as UpdateCallback?)?.onPackageReady(result.message)
            PackageRegistry.markUpToDate(info2)
            return
        }
        // lastCheckTime is set only when a download is about to be attempted.
        if (digest != null) {
            val now = System.currentTimeMillis()
            digest.usage?.lastCheckTime = now
        }

        val outcome = PackageRegistry.downloadPackage(info2)

        // An outcome that is neither success nor failure invokes no callback.
        if (outcome is DownloadSuccess) {
            runOfflineCallback(result)
        }
        if (outcome is DownloadFailure) {
            runOfflineError(outcome.error)
        }
    }

    private fun runOfflineCallback(result: UpdateResult) {
        (target as UpdateCallback?)?.onPackageReady(result.message)
    }

    private fun runOfflineError(error: Any?) {
        (target as UpdateCallback?)?.onCheckFailed(error.toString())
    }
}
