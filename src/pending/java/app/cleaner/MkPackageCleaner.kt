/*
 * Frees disk space held by offline packages after a 10-second suspend. It runs only when the
 * configured limit is positive and the page-access cache has records older than the configured
 * duration. Pass one cleans the subdirectories of packages whose path is not among the cached
 * records. Pass two cleans the directory of each aged record and may delete that record from the
 * database. Both passes share one counter capped by the limit. Failures go to a business error
 * report instead of propagating.
 */
package app.cleaner

import analytics.EventParam
import android.util.Log
import app.cache3.PageAccessCache
import com.galravan.mdlog.MDLog
import core.AppDirs
import kotlinx.coroutines.delay
import offline.OfflinePackage
import report.BusinessLogs
import settings.Config
import java.io.File

class MkPackageCleaner(private val cleaner: PackageCleaner, private val packages: ArrayList<OfflinePackage>) {
    suspend fun clean() {
        // This is outside the try, so cancellation during the wait propagates to the caller.
        delay(10_000)
        try {
            // Caps the combined number of directories handled by both passes; 0 or less skips
            // everything.
            val maxKeepCount = Config.getInt("key_fep_offline_disk_monitor_delete_count", 10)
            if (maxKeepCount > 0) {
                val dt = Config.getInt("key_fep_offline_disk_monitor_duration", 30)
                val aged = PageAccessCache.getRecordsOlderThan(dt)
                // A null or empty list skips both passes and the final report.
                if (aged?.isNotEmpty() == true) {
                    val keyPackages = PageAccessCache.getAllRecords()
                    val candidates = ArrayList<OfflinePackage>()
                    for (pack in packages) {
                        // If `getAllRecords()` returns null, `== false` fails, so no package
                        // becomes a candidate.
                        if (pack.packageDir.isNotEmpty() && keyPackages?.contains(pack.path) == false) {
                            candidates.add(pack)
                        }
                    }
                    // Example: with a limit of 10 and 7 candidates handled, at most 3 aged records
                    // are processed.
                    var fc = 0
                    for (pack in candidates) {
                        if (fc >= maxKeepCount) break
                        // 遍历包所在的目录
                        val dir = File(AppDirs.offlineRootDir(), pack.path)
                        // Missing directories are skipped without counting toward the limit.
                        if (!dir.exists()) continue
                        // Only subdirectories are cleaned, and files directly inside are left. The
                        // counter still advances when `listFiles()` returns null.
                        val subs = dir.listFiles()
                        if (subs != null) {
                            val dirs = ArrayList<File>()
                            for (dict in subs) {
                                if (dict.isDirectory) {
                                    dirs.add(dict)
                                }
                            }
                            for (ds in dirs) {
                                cleaner.cleanDirectory(ds, false)
                            }
                        }
                        ++fc
                    }

                    for (hp in aged) {
                        if (fc >= maxKeepCount) break
                        // For this version, packId is empty and the directory is just `extra +
                        // "/"`.
                        val fepPack = "9999999991" == hp.version
                        var packId = if (fepPack) "" else hp.oss
                        if (!fepPack && packId.isEmpty()) continue
                        val rawDir = File(AppDirs.offlineRootDir(), hp.extra + "/" + packId)
                        if (!rawDir.exists()) continue
                        // A database failure is reported but does not stop the directory cleanup.
                        if (PackageCleaner.offlineMonitorEnabled) {
                            try {
                                PageAccessCache.initDatabase()
                                PageAccessCache.DaoSession?.delete(hp)
                            } catch (e: Throwable) {
                                reportError(e)
                            }
                        }
                        MDLog.i("MKPackageCleaner", "success delete ${hp.recordId}")
                        cleaner.cleanDirectory(rawDir, fepPack)
                        fc++
                    }
                    // Runs once, after both passes.
                    cleaner.reportCleanup(cleaner)
                }
            }
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    private fun reportError(e: Throwable) {
        try {
            // Any failure while building or sending the report is swallowed, so `reportError`
            // never throws.
            val bizConfig = BusinessLogs.createBusinessConfig("momo-web")
            bizConfig.eventType = "android_mk_cleaner_fail"
            bizConfig.addParam(EventParam.errorMsg(Log.getStackTraceString(e)))
            bizConfig.report()
        } catch (t: Throwable) {
            // A failed report is dropped
        }
    }
}
