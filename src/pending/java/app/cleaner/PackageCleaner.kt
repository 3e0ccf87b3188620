/*
 * Deletes offline package folders on disk whose mark or version is no longer valid, gated by a
 * config switch and run at most once per process. handleOfflineMonitor collects the valid marks on
 * the main dispatcher, then on the IO dispatcher removes unmarked folders and passes expired ones
 * to cleanDirectory, which records each deleted path in deletedPaths. reportCleanup later reads
 * deletedPaths, sends it, compares it with the list stored by the previous run and saves the new
 * list. Every failure is caught and sent as a failure event instead of being thrown.
 */
package app.cleaner

import analytics.EventParam
import android.text.TextUtils
import android.util.Log
import app.common2.DeviceInfo
import app.common2.StringUtils
import app.session.StringDecoder
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineUtils
import app.cache3.PageAccessCache as DiskMonitorDatabase
import org.json.JSONArray
import report.BusinessConfigFactory
import settings.Config
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object PackageCleaner {
    fun handleOfflineMonitor(folders: ArrayList<File>?) {
        Result.runCatching {
            // The flag is set before the switch is checked, so later calls in the same process do
            // nothing even when the first one returned early.
            if (!started.compareAndSet(false, true)) {
                return@runCatching
            }
            // offlineMonitorEnabled is read once when the object is initialized, so a config
            // change during the process is not seen here.
            val latestSwitch = offlineMonitorEnabled
            val lastSwitch = Config.getBoolean("key_fep_offline_disk_monitor_switch_Last", false)
            // Example: last true and latest false stores false, clears the disk-monitor database
            // and returns; last false and latest true stores true and goes on to clean.
            if (lastSwitch != latestSwitch) {
                Config.put(latestSwitch, "key_fep_offline_disk_monitor_switch_Last")
                if (!latestSwitch) {
                    Result.runCatching {
                        DiskMonitorDatabase.initDatabase()
                        DiskMonitorDatabase.DaoSession?.deleteAll()
                    }.onFailure { error ->
                        Result.runCatching {
                            BusinessConfigFactory.create("momo-web").apply {
                                eventName = "android_mk_cleaner_fail"
                                addParam(EventParam.errorMsg(Log.getStackTraceString(error)))
                                send()
                            }
                        }
                    }
                    return@runCatching
                }
            }

            // With the switch off and unchanged since the last run, nothing is cleaned.
            if (!latestSwitch) {
                return@runCatching
            }

            // launch returns at once, so the outer runCatching covers only the synchronous part;
            // errors inside the coroutine are caught by this try block instead.
            GlobalScope.launch(Dispatchers.Main) {
                try {

                    // Valid marks are gathered before any deletion, so both cleaning steps judge
                    // folders against the same set.
                    val validMarks = initPackageValidMarks()

                    withContext(Dispatchers.IO) {
                        removeEmptyMarkFolder(validMarks)
                        cleanExpiredPackages(folders, validMarks)
                    }
                } catch (error: Throwable) {
                    Result.runCatching {
                        BusinessConfigFactory.create("momo-web").apply {
                            eventName = "android_mk_cleaner_fail"
                            addParam(EventParam.errorMsg(Log.getStackTraceString(error)))
                            send()
                        }
                    }
                }
            }
        }.onFailure { error ->
            Result.runCatching {
                BusinessConfigFactory.create("momo-web").apply {
                    eventName = "android_mk_cleaner_fail"
                    addParam(EventParam.errorMsg(Log.getStackTraceString(error)))
                    send()
                }
            }
        }
    }


    //删除过期资源
    private fun cleanExpiredPackages(folders: ArrayList<File>?, validMarks: MutableSet<String>) {
        // A folder whose name is not a valid mark is removed as a whole; inside a valid one only
        // subdirectories whose name is not a valid version are removed, and a null list skips
        // everything.
        folders?.forEach { folder ->
            if (!validMarks.contains(folder.name)) {
                cleanDirectory(folder)
            } else {
                folder.listFiles()?.forEach { subFolder ->
                    if (!PackageConfig.getAllValidVersion().contains(subFolder.name) && subFolder.isDirectory) {
                        cleanDirectory(subFolder)
                    }
                }
            }
        }
    }


    //删除没有mark标记的文件夹
    private fun removeEmptyMarkFolder(validMarks: MutableSet<String>) {
        // These folders are removed directly rather than through cleanDirectory, so they are not
        // added to deletedPaths and no failure event is sent for them.
        PackageDir.get()
            .listFiles()
            ?.filter { it.isDirectory && !validMarks.contains(it.name) }
            ?.forEach(DeviceInfo::deleteDir)
    }


    //获取所有有效的mark
    private fun initPackageValidMarks() = hashSetOf<String>().apply {
        add(TRACK_ID)
        add(PACKAGE_ID_DARK)
        add("")

        // Keys from the decoder, like the package marks below, are added only when non-null.
        StringDecoder(this@PackageCleaner).getFlutterKey()?.let(this::add)
        StringDecoder().getFlutterIndex()?.let(this::add)
        StringDecoder().getFlutterSilent()?.let(this::add)

        TemplatePackage.getSrsPackageInfo()?.mark?.let(this::add)
        PackageConfig.getSrsBytesPackageInfo()?.mark?.let(this::add)

        MoSrsPackage.getValidPackageInfos().forEach {
            add(it.mark)
        }
    }


    //isMark 为 true 时删除非数字且非 default 的子目录，否则删除数字版本子目录及目录本身
    @JvmStatic
    fun cleanDirectory(directory: File, isMark: Boolean = false) {
        // Success here only means no exception was thrown; onSuccess records the path even if
        // deleteDir removed nothing.
        Result.runCatching {
            if (isMark) {
                // Example: children 12, default and tmp leave 12 and default in place and delete
                // only tmp.
                directory.listFiles()
                    ?.filter {
                        it.isDirectory && !TextUtils.isDigitsOnly(it.name) && it.name != "default"
                    }
                    ?.forEach {
                        DeviceInfo.deleteDir(it)
                    }
            } else {
                // Example: with children 12, holding a config file, and tmp, folder 12 is deleted
                // first, then deleteDir on the directory removes tmp and the directory itself.
                directory.listFiles()
                    ?.filter { it.isDirectory && TextUtils.isDigitsOnly(it.name) && it.length() > 0 && OfflineUtils.hasConfigFile(it) }
                    ?.forEach { file ->
                        val configFile = File(file, "config.json")
                        if (configFile.exists()) {
                            configFile.delete()
                        }
                        DeviceInfo.deleteDir(file)
                    }
                DeviceInfo.deleteDir(directory)
            }
        }.onSuccess {
            MDLog.i("MKPackageCleaner", "success delete ${directory.absolutePath}")
            deletedPaths.add(directory.absolutePath)
        }.onFailure { error ->
            Result.runCatching {
                BusinessConfigFactory.create("momo-web").apply {
                    eventName = "android_mk_cleaner_fail"
                    addParam(EventParam.errorMsg(Log.getStackTraceString(error)))
                    send()
                }
            }
        }
    }


    /**
     * Flips to true once per process on the first handleOfflineMonitor call.
     */
    @JvmField
    val started = AtomicBoolean(false)

    @JvmField
    val offlineMonitorEnabled = Config.getBoolean("key_fep_offline_disk_monitor_switch", false)


    /**
     * Keeps insertion order and drops duplicates; cleanDirectory appends to it and reportCleanup
     * adds a timestamp entry before saving it.
     */
    @JvmField
    val deletedPaths = LinkedHashSet<String>()

    /**
     * Replaced on each reportCleanup call by the list saved in the previous run.
     */
    @JvmField
    var preCleanedList: Set<String> = emptySet()

    //上报已删除的目录及其与上次记录的交集，并保存本次记录
    @JvmStatic
    fun reportCleanup(cleaner: PackageCleaner) {
        // A saved value that is not a JSON array, or that fails to parse, gives an empty set; for
        // example ["/a","/b"] gives the set of /a and /b.
        preCleanedList = try {
            val savedValue = Config.getString("key_fep_package_cleaner_list_intersect", "[]")
            if (StringUtils.isNotEmpty(savedValue) && savedValue.trim().startsWith("[")) {
                val jsonArray = JSONArray(savedValue)
                HashSet<String>(jsonArray.length()).apply {
                    for (i in 0 until jsonArray.length()) {
                        add(jsonArray.optString(i))
                    }
                }
            } else {
                emptySet()
            }
        } catch (error: Throwable) {
            MDLog.printErrStackTrace("MKPackageCleaner", error)
            emptySet()
        }

        // The success event is sent only while the current time in milliseconds is below this
        // fixed cutoff.
        if (deletedPaths.isNotEmpty() && System.currentTimeMillis() < 1716541863000L) {
            BusinessConfigFactory.create("momo-web").apply {
                eventName = "android_mk_cleaner_success"
                addParam(EventParam.errorMsg(deletedPaths.joinToString(",")))
                send()
            }
        }

        if (deletedPaths.isNotEmpty()) {
            // The intersection holds paths deleted both in this run and in the run whose list was
            // saved, meaning they were deleted again.
            val collectionWithIntersects = preCleanedList.intersect(deletedPaths)

            if (collectionWithIntersects.isNotEmpty()) {
                BusinessConfigFactory.create("momo-web").apply {
                    eventName = "android_mk_cleaner_intersect"
                    addParam(EventParam.errorMsg(collectionWithIntersects.joinToString(",")))
                    addParam(EventParam.info(preCleanedList.lastOrNull()))
                    send()
                }
            }

            // The current time is appended as the last entry, and the list is saved only when
            // something was deleted, so an empty run keeps the previous record.
            deletedPaths.add(System.currentTimeMillis().toString())
            Config.put(JSONArray(deletedPaths).toString(), "key_fep_package_cleaner_list_intersect")
        }
    }
}
