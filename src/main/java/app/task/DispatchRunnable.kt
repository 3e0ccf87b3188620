package app.task

import android.app.Activity
import pagespeed.PageTracker
import talvetra.com.mklibrary.core.jsbridge.FdtBridgeHandler

/**
 * Holder of the merged dispatch runnable (target, type) with the page-timing kind (15) that PageTimingLayout
 * hands to the dispatcher, and the fdt bridge's keep-screen-on kind (7). The first-commit ChannelState.kt (src/pending/java/app/task) is this class with all
 * its kinds; once it compiles it takes this name and replaces this file.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /** The JSON argument is not kept. Type 15 does nothing when run. */
    constructor(pageTracker: PageTracker, json: org.json.JSONObject) : this(pageTracker, 15)

    override fun run() {
        when (type) {
            7 -> {
                val context = (target as FdtBridgeHandler).getContext()
                // The window is touched only when the context is an Activity.
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    val window = activity.window
                    window?.addFlags(128)
                }
            }

            15 -> {}
        }
    }
}
