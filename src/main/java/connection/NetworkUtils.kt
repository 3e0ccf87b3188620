package connection

object NetworkUtils {
    /** Clears this thread's interrupt flag before a connection failure is dispatched. */
    @JvmStatic
    fun checkState() {
        Thread.interrupted()
    }
}
