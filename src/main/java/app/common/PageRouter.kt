package app.common

import com.galravan.runtime.RuntimeNative

object PageRouter {

    init {
        RuntimeNative.nativeRun64bit()
    }

    @JvmField
    val errorHandler: (Throwable) -> Unit = ErrorLogger.instance

    /**
     * Called when enter a page
     */
    @JvmStatic
    fun enterPage(to: Page) {
        // Only FIRST-view pages take the holder on entry.
        if (to.viewType == EmptyValue.FIRST) {
            DefaultHolder.defaultHolder = to
        }
    }

    /**
     * A left page becomes the holder unless it is already held or has the SECOND view type.
     */
    @JvmStatic
    fun leavePage(page: Page) {
        if (DefaultHolder.defaultHolder == page) {
            return
        }
        if (page.viewType == EmptyValue.SECOND) {
            // pages of this view type never become the current page
            return
        }
        DefaultHolder.defaultHolder = page
    }
}
