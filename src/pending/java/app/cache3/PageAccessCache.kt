/*
 * Keeps page-access records in a lazily opened local database. Each public operation returns early
 * while PackageCleaner.offlineMonitorEnabled is false, then opens the database through
 * initDatabase and works on DaoSession. Any exception is caught and reported as an analytics event
 * with the stack trace. It then becomes null or a no-op, so callers never see it.
 */
package app.cache3

import analytics.EventParam
import android.util.Log
import app.bridge.db.BridgeDaoMaster
import app.cleaner.PackageCleaner
import app.cleaner.PackageRecord
import app.core4.AppHelper
import app.database.FrameworkDbHelper
import progress.ProgressConfig
import report.BusinessConfigFactory

/**
 * PageAccess DAO实现
 */
object PageAccessCache {

    val dbExecutor = ProgressConfig(5)

    /**
     * Volatile, so a thread that reads true also sees the DaoSession assigned before the flag was
     * set.
     */
    @Volatile
    var initialized = false

    val initLock = Any()

    var DaoSession: RecordDao? = null

    fun initDatabase() {
        if (initialized) {
            return
        }

        val application = AppHelper.application
        if (initialized) {
            return
        }

        // Double-checked: the unlocked checks keep later calls cheap, and the check under the lock
        // ensures only one thread opens the database.
        synchronized(initLock) {
            if (!initialized) {
                DaoSession = BridgeDaoMaster(
                    FrameworkDbHelper(1, application, "mk_page_access_record", 1).writableDb
                ).newAppDaoSession().recordDao
                initialized = true
            }
        }
    }

    fun getRecordsOlderThan(days: Int): List<PackageRecord?>? {
        return runCatching {
            if (!PackageCleaner.offlineMonitorEnabled) {
                return null
            }
            initDatabase()
            
            // The Long multiplier prevents Int overflow. With days = 2 the cutoff is now minus
            // 172,800,000 ms, and only records accessed strictly before it are returned, oldest
            // first.
            val twoDaysAgo = System.currentTimeMillis() - days * 86400000L
            val queryBuilder = DaoSession?.queryBuilder()
            queryBuilder?.where(RecordProperties.accessTs.lt(twoDaysAgo))?.orderAsc(RecordProperties.accessTs)
            queryBuilder?.list()
        }.onFailure { throwable ->
            runCatching {
                // Reporting runs inside its own runCatching, so a failure while sending cannot
                // escape, and the caller still gets null.
                val builder = BusinessConfigFactory.createBusinessConfig("momo-web")
                builder.eventName = "android_mk_cleaner_fail"
                builder.addParam(EventParam.errorMsg(Log.getStackTraceString(throwable)))
                builder.send()
            }
        }.getOrNull()
    }

    fun getAllRecords(): List<String?>? {
        return runCatching {
            if (!PackageCleaner.offlineMonitorEnabled) {
                return null
            }
            initDatabase()
            val queryBuilder = DaoSession?.queryBuilder()
            // Yields only each record's extra field, in query order.
            queryBuilder?.list()?.map { (it as PackageRecord).extra }
        }.onFailure { throwable ->
            runCatching {
                val builder = BusinessConfigFactory.createBusinessConfig("momo-web")
                builder.eventName = "android_mk_cleaner_fail"
                builder.addParam(EventParam.errorMsg(Log.getStackTraceString(throwable)))
                builder.send()
            }
        }.getOrNull()
    }

    fun insertRecord(record: PackageRecord) {
        runCatching {
            if (!PackageCleaner.offlineMonitorEnabled) {
                return
            }
            val id = record.recordId
            // A record lacking recordId or ts, or with a blank extra or version, is dropped
            // silently; the database is opened only after a record passes these checks.
            if (id == null) {
                return
            }
            val path = record.extra
            if (path.isNullOrBlank()) {
                return
            }
            val key = record.version
            if (key.isNullOrBlank() || record.ts == null) {
                return
            }
            
            initDatabase()
            // insertOrReplace overwrites an existing row with the same key instead of failing on
            // the duplicate.
            DaoSession?.insertOrReplace(record)
        }.onFailure { throwable ->
            runCatching {
                val builder = BusinessConfigFactory.createBusinessConfig("momo-web")
                builder.eventName = "android_mk_cleaner_fail"
                builder.addParam(EventParam.errorMsg(Log.getStackTraceString(throwable)))
                builder.send()
            }
        }
    }
}
