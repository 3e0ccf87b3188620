/*
 * Wraps a platform channel result so it is answered at most once, posting the answer to the main
 * looper, and shares a main-thread handler and a fixed pool of eight threads.
 */
package image.compress

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Save the platform channel result once.
// After the first successful response, all following responses are terminated.
abstract class ResultReplier(result: MethodChannel.Result?) {
    @JvmField
    var result: MethodChannel.Result? = result
    @JvmField
    var finished: Boolean = false
    fun reply(response: Serializable?) {
        if (finished) return
        // The flag is set and result cleared before posting, so any later reply returns at once
        // and the channel result is not held after answering.
        finished = true
        val r = result
        result = null
        mainHandler.post { r!!.success(response) }
    }
    companion object {
        @JvmField
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        @JvmField
        val executor: ExecutorService = Executors.newFixedThreadPool(8)
    }
}
