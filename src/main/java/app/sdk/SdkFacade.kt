package app.sdk

import app.push.EventReporter

/**
 * Holder of SdkFacade with the identifier-query state that WorkerHandler mode 2 fills: the reporter whose
 * context queries the id provider, the id read, and the lock its waiter blocks on. The first-commit
 * SdkFacade.kt (src/pending/java/app/sdk) holds the whole facade; it replaces this file when it comes in. The
 * face loading screen stores one of kind 23 (its flow check) on the verify session.
 */
class SdkFacade(@JvmField val kind: Int) {
    companion object {
        @JvmField
        var database: EventReporter? = null
        @JvmField
        var cachedId: String? = null
        @JvmField
        val lock = Object()
    }
}
