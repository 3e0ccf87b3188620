package un

import android.app.Application
import vn.b as Issue

/**
 * An APM plugin (the renamed Matrix plugin base): it is initialised with the application and the
 * listener, started and stopped by the host, and hands each issue it detects to the listener.
 */
abstract class b {

    abstract val tag: String

    var application: Application? = null
        private set

    var listener: c? = null
        private set

    @Volatile
    var isStarted: Boolean = false
        private set

    open fun init(app: Application, listener: c) {
        this.application = app
        this.listener = listener
        listener.onInit(this)
    }

    open fun start() {
        if (isStarted) return
        isStarted = true
        listener?.onStart(this)
    }

    open fun stop() {
        if (!isStarted) return
        isStarted = false
        listener?.onStop(this)
    }

    open fun destroy() {
        stop()
        listener?.onDestroy(this)
    }

    /** Tags the issue with this plugin and reports it to the listener. */
    fun onDetectIssue(issue: Issue) {
        issue.tag = tag
        listener?.onReportIssue(issue)
    }
}
