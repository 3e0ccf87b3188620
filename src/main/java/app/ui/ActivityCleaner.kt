package app.ui

import com.ralnevan.lite.ICrashCallback
import java.util.concurrent.CopyOnWriteArrayList

/** The crash context: the callbacks told of each crash (TaskUtils.reportNativeCrash). */
object ActivityCleaner {
    @JvmField val crashContext = CrashContext()

    class CrashContext {
        @JvmField val crashCallbacks: MutableList<ICrashCallback> = CopyOnWriteArrayList()
    }
}
