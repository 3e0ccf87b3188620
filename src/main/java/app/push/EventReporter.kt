package app.push

import android.content.Context

/**
 * Holder of EventReporter with the context that SdkFacade's id queries use. The first-commit EventReporter.kt
 * (src/pending/java/app/push) holds the crash and event reporting; it replaces this file when it comes in.
 */
class EventReporter {
    lateinit var context: Context
}
