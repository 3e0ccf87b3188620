/*
 * Holds process-wide web APM state: atomic initialized and started flags, a session id, one
 * pending-task slot, and a debug logger tagged "webApm".
 */
package idle

import com.galravan.mdlog.MDLog
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal object WebApm {

    @Volatile
    var initialized: AtomicBoolean = AtomicBoolean()

    val started = AtomicBoolean()

    var sessionId: String = ""

    val pendingTask = AtomicReference<Any?>(null)

    fun logDebug(msg: String) {
        MDLog.d("webApm", msg)
    }


    var dateFormat: SimpleDateFormat? = null

}
