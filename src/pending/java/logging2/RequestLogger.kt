/*
 * Routes request removal, package reports and log requests through PreloadScheduler.SINGLETON when
 * the dispatch switch is on, and through a fallback otherwise. The switches are read once from
 * Config, after the init block touches BridgeRegistry, so later Config changes have no effect on
 * this object.
 */
package logging2

import android.text.TextUtils
import app.webconfig.BridgeRegistry
import business.BusinessConfig
import offline.ConfigCache
import config.Config
import app.task.PackageUpdateTask
import preload.PreloadScheduler
import request.LogRequest
import request.ReportRequest
import mk.task.MkTask
import mk.task.MkTaskCallback
import app.executor3.Dispatcher

object RequestLogger {
    val requestMap: HashMap<Any?, Any?> = HashMap()

    init {
        // Touches BridgeRegistry so that it is initialised before the switches below are read
        BridgeRegistry.keys
    }

    val dispatchEnabled: Boolean = Config.getBoolean("key_request_dispatch_enable", false)
    val secondPkgFrequency: Int = Config.getInt("key_mk_second_pkg_frequency", 0)
    val secondPkgUpdateEnabled: Boolean = Config.getBoolean("key_mk_second_pkg_update_enable", false)

    fun removeRequest(reason: String?, force: Boolean) {
        if (dispatchEnabled) {
            val preloadScheduler = PreloadScheduler.SINGLETON
            // The lock on the scheduler guards the shared requests collection. refresh runs after
            // the lock is released, and it runs even when nothing was removed.
            synchronized(preloadScheduler) {
                if (reason != null && PreloadScheduler.requests.size > 0) {
                    PreloadScheduler.requests.remove(reason)
                }
            }
            preloadScheduler.refresh(force)
        }
    }

    fun sendReport(group: String?, name: String?, blob: Boolean?) {
        if (dispatchEnabled) {
            // Report requests get priority 2 and a 500 ms delay, while log requests get 0 and 100
            // ms.
            val request = ReportRequest()
            request.group = group
            request.name = name
            request.blob = blob
            request.prepare()
            request.priority = 2
            request.delayMillis = 500
            PreloadScheduler.SINGLETON.submit(MkTask(request, 0))
        } else {
            // In the fallback path, blob is ignored and the update runs on Dispatcher instead of
            // the scheduler.
            val obj = MkTaskCallback(Any(), group, name)
            ConfigCache.cache
            // An empty or "0" name leaves nothing to run
            var checkedName = name
            if (TextUtils.isEmpty(checkedName) || TextUtils.equals("0", checkedName)) {
                checkedName = null
            }
            if (checkedName != null) {
                Dispatcher.execute(3, PackageUpdateTask(checkedName, group, obj))
            }
        }
    }

    fun logWithLevel(loader: BusinessConfig, logLevel: String) {
        // When dispatch is off or the scheduler is not ready, the loader is completed at once
        // instead of being queued.
        if (!dispatchEnabled || !PreloadScheduler.SINGLETON.isReady) {
            loader.complete()
        } else {
            val preloadScheduler: PreloadScheduler = PreloadScheduler.SINGLETON
            val request = LogRequest()
            request.loader = loader
            request.priority = 0
            request.delayMillis = 100
            preloadScheduler.submit(MkTask(request, 2))
        }
    }
}
