package agora.common

/** The app runtime's trace of media events: each event's name and JSON go to the live log. */
class AppRuntime {
    fun logEvent(name: String, json: String) {
        Log2.instance.record(name, json)
    }

    companion object {
        @JvmField
        val instance = AppRuntime()
    }
}
