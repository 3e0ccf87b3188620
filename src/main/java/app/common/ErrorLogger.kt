/*
 * Function object that logs a throwable's stack trace under the FepPrediction tag.
 */
package app.common

import com.galravan.mdlog.MDLog

class ErrorLogger : (Throwable) -> Unit {
    companion object {
        val instance = ErrorLogger()
    }

    override fun invoke(throwable: Throwable) {
        MDLog.printErrStackTrace("FepPrediction", throwable)
    }
}
