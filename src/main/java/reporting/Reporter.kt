package reporting

/** The app's report sink; report threads call flush() as they start. No report lines are queued in this build. */
class Reporter private constructor() {
    fun flush() {}

    companion object {
        private val INSTANCE = Reporter()

        @JvmStatic
        fun getInstance(): Reporter = INSTANCE
    }
}
