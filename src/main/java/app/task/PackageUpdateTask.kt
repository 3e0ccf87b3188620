/*
 * Asks the server whether one offline package, named by the bid in arg and the string in extra,
 * has a newer version, then acts on the answer. checkPackageUpdate first reads the local copy from
 * ConfigCache to get its version and checksum, passes them to BidHelper.checkUpdate, and caches
 * the reply. It then builds a ResourceRequest, writes its encryption mode to mk_usage while
 * holding ConfigCache.lock, and may delete the local package. Finally it reports an up-to-date
 * result at once, or hands the request to ConfigCache.resolve, whose outcome type picks the
 * callback.
 */
package app.task

import analytics.EventParam
import android.content.ContentValues
import android.text.TextUtils
import base.HeapVisitor
import com.talvetra.mk.bussiness.BrivoVikSetter
import logging.LogFactory
import mk.offline.MkWebUtils
import model.UpdateInfo
import offline.ConfigCache
import offline.ErrorMessage
import offline.OfflineHelper
import offline.OfflinePackage
import offline.ResourceRequest
import session.SessionStore
import update.BidHelper

/**
 * The offline-package update check of the merged task (task 3, and any value outside 0-2): checks
 * the bid's package with the server, keeps its encryption mode in mk_usage, then downloads, patches
 * and unzips a newer version, and answers the [HeapVisitor] target. The other kinds (ad slot,
 * measurement and crash-report roles) wait in src/pending/java under the same name.
 */
class PackageUpdateTask(val task: Int, val target: Any?, val arg: Any?, val extra: Any?) :
    Runnable {

    /**
     * Fixes task at 3, so run() reaches checkPackageUpdate; the bid goes to arg and str to extra.
     */
    constructor(bid: String, str: String?, target: HeapVisitor?) : this(3, target, bid, str)

    override fun run() {
        // Task values 0, 1 and 2 make run() return without doing anything.
        if (task !in 0..2) checkPackageUpdate()
    }

    /**
     * 检查包更新
     */
    private fun checkPackageUpdate() {
        // Becomes true only when the mk_usage insert or update succeeds, and is read only by the
        // log lines.
        var isStored = false
        // Null when there is no local package; later steps then use version 0 and a null checksum.
        val digest: OfflinePackage? = ConfigCache.getPackage(arg as String, extra as String?)
        var n: UpdateInfo? = null
        try {
            // Creates the shared BidHelper on first use, before checkUpdate relies on it.
            if (BidHelper.instance == null) {
                BidHelper.instance = BidHelper()
            }
            val localVersion = digest?.version ?: 0L
            // Has three states: null with no local package, empty when the config file is missing
            // or empty or the config is null, and otherwise the config's checksum.
            var checksum: String? = null
            if (digest != null) {
                checksum = ""
                val archive = digest.configFile
                if (archive != null && archive.exists() && archive.length() > 0L) {
                    val config = digest.config
                    if (config != null) {
                        checksum = config.checksum
                    }
                }
            }
            // If checkUpdate throws, control goes to the catch and n stays null, which ends the
            // task with a failure callback.
            n = BidHelper.checkUpdate(localVersion, arg as String, extra as String?, checksum)

            // Caches the reply only when checkUpdate returned without throwing.
            ConfigCache.cacheUpdateResult(arg as String, n)
        } catch (e: Exception) {
            e.printStackTrace()
            val bid = arg as String
            // runCatching keeps a failure while building or uploading the error log inside this
            // block; the log is sent only when the router exists and openMKReportLog returns true.
            runCatching {
                if (BrivoVikSetter.router?.openMKReportLog() == true) {
                    val log = LogFactory.create("momo-web")
                    log.put(EventParam("bid", bid))
                    log.logLevel = "ERR_6.1"
                    log.put(EventParam.category(MkWebUtils.cacheRoot))
                    log.put(EventParam.msg(e.message ?: ""))
                    log.put(EventParam("flag", false.toString()))
                    log.upload()
                }
            }
            MkWebUtils.logWarn("MultipleMKPackageManager", "mira----检查更新失败 : " + e.message)
        }

        val result = n
        // A null reply, whether from an exception or returned by checkUpdate, gives onFailure and
        // stops all later steps.
        if (result == null) {
            (target as HeapVisitor?)?.onFailure("离线包检查更新失败")
            return
        }
        // The pair's first value becomes the request's first argument, and its second value
        // becomes the fifth.
        val info: Pair<Int, String> = ConfigCache.resolveInstallTarget(arg as String, result)
        // Holds both the server's resolved version and the local version, which is 0 when digest
        // is null.
        val info2 = ResourceRequest(
            info.first,
            result.resolvedVersion,
            digest?.version ?: 0L,
            arg as String,
            info.second,
            result.downloadUrl,
            extra as String?
        )
        info2.encryptMode = result.encryptMode
        // Looks the package up again, this time by the request's routingLink rather than by extra;
        // the encryption mode is stored only when it is found.
        val localMultiPackageInfo2 = ConfigCache.getPackage(arg as String, info2.routingLink)
        if (localMultiPackageInfo2 != null) {
            val mode = info2.encryptMode
            localMultiPackageInfo2.forceCheckResult?.checkResult = mode
            val store = ConfigCache.lock
            // A null or empty requestId skips the database write entirely.
            val key: String? = info2.requestId.value as String?
            val storedMode = info2.encryptMode
            // Locking ConfigCache.lock serializes this acquire, write and release against other
            // code that holds the same lock.
            synchronized(store) {
                if (!TextUtils.isEmpty(key)) {
                    try {
                        val database = SessionStore.acquire()
                        val values = ContentValues()
                        values.put("asymEncrypt", storedMode)
                        // Upserts by _id: it inserts when there is no row, otherwise it updates.
                        // isStored is set only for an insert row id of 0 or more, or for exactly
                        // one updated row.
                        if (!SessionStore.hasUsage(database, key)) {
                            values.put("_id", key)
                            if (database.insert("mk_usage", null, values) >= 0L) {
                                isStored = true
                            }
                            MkWebUtils.logInfo("a", "mira----插入数据 " + isStored + "   " + values)
                        } else {
                            if (database.update("mk_usage", values, "_id=?", arrayOf(key)) == 1) {
                                isStored = true
                            }
                            MkWebUtils.logInfo("a", "mira----更新数据 " + isStored + "   " + values)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The store is released in finally, whether the write succeeded or threw.
                        SessionStore.release()
                    }
                }
            }
            MkWebUtils.logInfo("MultipleMKPackageManager", "mira------更新检查时间 " + isStored + "  " + info2 + ".bid")
        }
        MkWebUtils.logInfo("MultipleMKPackageManager", info2.describe())

        // The reset check runs before the version comparison, so a package can be deleted even
        // when the versions then turn out equal.
        if (ConfigCache.needsReset(digest, result)) {
            ConfigCache.deletePackage(info2)
        }
        // Equal versions mean there is nothing to fetch: success is reported, the request is
        // marked up to date, and resolve is never called.
        if (result.latestVersion == result.resolvedVersion) {
            (target as HeapVisitor?)?.onSuccess(result.message)
            ConfigCache.markUpToDate(info2)
            return
        }
        if (digest != null) {
            // lastCheckTime is stamped only on the path that goes on to resolve.
            val now = System.currentTimeMillis()
            digest.forceCheckResult?.lastCheckTime = now
        }

        // Only an OfflineHelper or an ErrorMessage outcome triggers a callback; any other outcome
        // leaves the target uncalled.
        val outcome = ConfigCache.resolve(info2)

        if (outcome is OfflineHelper) {
            runOfflineCallback(result)
        }
        if (outcome is ErrorMessage) {
            runOfflineError(outcome.message)
        }
    }

    private fun runOfflineCallback(result: UpdateInfo) {
        (target as HeapVisitor?)?.onSuccess(result.message)
    }

    /**
     * A null error still reaches onFailure, as the text "null".
     */
    private fun runOfflineError(error: Any?) {
        (target as HeapVisitor?)?.onFailure(error.toString())
    }
}
