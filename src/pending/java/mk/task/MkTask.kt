/*
 * Runs one of three jobs chosen by the type given at construction. Type 0 resolves an update URL
 * from the cached page and, when the page text holds a usable bid, posts a PackageUpdateTask whose
 * MkTaskCallback shares the same URL holder. Type 1 reports an open event, and any other type
 * flushes the page's error logger. For type 0, LogFactory.finish is called at once when there is
 * no usable bid, or later by the callback.
 */
package mk.task

import android.text.TextUtils
import app.executor3.Dispatcher
import app.page.CachedPage
import app.page.LoadingPage
import app.task.PackageUpdateTask
import com.galravan.mdlog.MDLog
import kotlin.jvm.internal.Ref
import log.LogFactory
import offline.ConfigCache
import stats.StatisticsReporter

// type 0: check update, 1: web config open url, other: realtime error log
class MkTask(
        private val config: CachedPage,
        private val type: Int
) {

    private fun finish() {}

    private fun release() {}

    private fun recycle() {}

    fun notifyCallback() {
        val ref = config.callbackRef
        if (ref != null && ref.get() != null) {
            throw ClassCastException()
        }
    }

    fun getConfig() = config
    fun getPriority() = config.priority
    fun getOrder() = config.order
    fun getTag() = LogFactory.tagOf(this)

    /**
     * True only for type 0; every other type value counts as not checking for updates.
     */
    fun isCheckUpdate(): Boolean {
        return when (type) {
            0 -> true
            else -> false
        }
    }

    fun execute() {
        when (type) {
            0 -> {
                // The URL sits in an ObjectRef so that the callback built below reads the value as
                // rewritten by resolveUrl, not the original.
                val url = Ref.ObjectRef<String?>()
                url.element = getConfig().url
                if (getConfig().loaded) {
                    val packageId = getConfig().text
                    // The version is 0 when the text is null or blank, or when no cached package
                    // with a config exists; for example, text "abc" with a cached config at
                    // version 5 passes 5 to resolveUrl.
                    val version = if (!packageId.isNullOrBlank()) {
                        val cached = ConfigCache.getPackage(packageId, url.element)
                        if (cached?.config != null) cached.getVersion() else 0L
                    } else {
                        0L
                    }
                    // If resolveUrl yields a null url, the earlier URL is kept.
                    url.element = StatisticsReporter.getInstance().resolveUrl(version, url.element, getConfig().text, "open_lua_url").url ?: url.element
                }

                MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByCheckUpdate=${url.element}")

                val bid = getConfig().text
                val resolvedUrl = url.element
                // A bid of "0" counts as no bid, so the task is finished immediately and no
                // callback or update request is made.
                val callback = if (!bid.isNullOrBlank() && bid != "0") {
                    MkTaskCallback(this, url, Any())
                } else {
                    LogFactory.finish(this)
                    null
                }
                val validBid = if (!bid.isNullOrBlank() && !TextUtils.equals("0", bid)) bid else null
                if (validBid != null) {
                    // The callback passed here finishes the task once the update succeeds or
                    // fails.
                    Dispatcher.post(3, PackageUpdateTask(validBid, resolvedUrl, callback))
                }
            }
            1 -> {
                MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByWebConfigOpenUrl")
                StatisticsReporter.getInstance().report("open_mk_url", null)
            }
            else -> {
                // The cast below requires config to be a LoadingPage for any type other than 0 or
                // 1.
                MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByRealtimeErrorLog")
                (config as LoadingPage).errorLogger?.flush()
            }
        }
    }

    /**
     * Ends the task through the same LogFactory call used on completion.
     */
    fun stop() {
        LogFactory.finish(this)
    }
}
