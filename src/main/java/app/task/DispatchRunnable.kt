package app.task

import pagespeed.PageTracker

/**
 * Holder of the merged dispatch runnable (target, type) with the page-timing kind (15) that PageTimingLayout
 * hands to the dispatcher. The first-commit ChannelState.kt (src/pending/java/app/task) is this class with all
 * its kinds; once it compiles it takes this name and replaces this file.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /** The JSON argument is not kept. Type 15 does nothing when run. */
    constructor(pageTracker: PageTracker, json: org.json.JSONObject) : this(pageTracker, 15)

    override fun run() {
        when (type) {
            15 -> {}
        }
    }
}
