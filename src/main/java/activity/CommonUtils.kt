package activity

import reporting.Reporter

/**
 * The report flush of the app's utility object; the rest of CommonUtils (display, push, AppAsm
 * helpers) waits in src/pending/java under the same name.
 */
object CommonUtils {
    @JvmStatic
    fun flushReports(name: String, value: String) {
        val reporter = Reporter.getInstance()
        reporter.flush()
    }
}
