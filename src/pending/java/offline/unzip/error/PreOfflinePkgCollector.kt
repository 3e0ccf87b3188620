/*
 * Collects results into a new list through BrowserActivityHolder.collect, logging any Throwable.
 */
package offline.unzip.error

import app.webview2.MwcEngine
import com.galravan.mdlog.MDLog

fun collectPreOfflinePkgs(files: List<Any>, cb: MwcEngine) {
    val result = arrayListOf<Any>()
    try {
        BrowserActivityHolder.collect(files.toList(), result, cb)
    } catch (e: Throwable) {
        MDLog.printErrStackTrace("MKPreOfflinePkgManager", e)
    } finally {
        // Because this is in finally, cb receives whatever was added before a failure.
        cb.onFinish(result)
    }
}
