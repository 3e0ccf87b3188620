package monitor

import com.mm.rifle.PageManager

/** The page tracker of the APM reports: its queue is the crash SDK's page history, oldest first. */
object PageMonitor {

    @JvmField
    val tracker = Tracker()

    class Tracker {
        val pageQueue: List<String>
            get() = PageManager.getInstance().activityRecordsCopy.toList()
    }
}
