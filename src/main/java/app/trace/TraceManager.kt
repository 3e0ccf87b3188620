package app.trace

import android.os.Handler
import android.os.Looper
import anr.AnrType
import ho.TraceConfig
import org.json.JSONObject
import un.b
import vn.b as Issue
import java.io.File

/**
 * The trace plugin (renamed Matrix TracePlugin). With ANR on, a watchdog thread posts a tick to the
 * main thread every [ANR_TIMEOUT_MS]; a tick still waiting after that time is an ANR: the main
 * thread's stack is written to the ANR trace file (when enabled) and a "Trace_EvilMethod" issue
 * with detail [AnrType.ANR] is reported.
 */
class TraceManager(val config: TraceConfig) : b() {

    override val tag: String = "Trace"

    private var watchdog: Thread? = null

    override fun start() {
        super.start()
        if (!config.anrEnabled || watchdog != null) return
        val handler = Handler(Looper.getMainLooper())
        watchdog = Thread({
            try {
                while (isStarted) {
                    checkMainThread(handler, ANR_TIMEOUT_MS)
                }
            } catch (e: InterruptedException) {
            }
        }, "radar-anr-watchdog").apply {
            isDaemon = true
            start()
        }
    }

    override fun stop() {
        super.stop()
        watchdog?.interrupt()
        watchdog = null
    }

    /**
     * One watch: posts a tick to [handler] and waits [timeoutMs]. Returns true and reports an ANR
     * when the tick has not run by then.
     */
    fun checkMainThread(handler: Handler, timeoutMs: Long): Boolean {
        val tick = Tick()
        handler.post(tick)
        Thread.sleep(timeoutMs)
        if (tick.ran) return false
        handler.removeCallbacks(tick)
        reportAnr(handler.looper.thread)
        return true
    }

    private fun reportAnr(blocked: Thread) {
        val stack = blocked.stackTrace.joinToString("\n") { "\tat $it" }
        if (config.anrTraceEnabled && config.anrTracePath.isNotEmpty()) {
            try {
                File(config.anrTracePath).writeText("\"${blocked.name}\"\n$stack\n")
            } catch (e: Exception) {
                po.Logger2.log("Matrix.AnrTracer", "write anr trace failed: $e")
            }
        }
        val content = JSONObject()
        content.put("detail", AnrType.ANR)
        content.put("threadStack", stack)
        onDetectIssue(Issue("Trace_EvilMethod", content))
    }

    private class Tick : Runnable {
        @Volatile
        var ran = false

        override fun run() {
            ran = true
        }
    }

    companion object {
        const val ANR_TIMEOUT_MS = 5000L
    }
}
