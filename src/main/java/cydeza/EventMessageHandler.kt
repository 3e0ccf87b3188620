/*
 * Decodes one kind of event message from Dart, chosen by the type index fixed at construction, and
 * forwards it to the reporter. Each branch casts the message to a list and reads its arguments by
 * position. It replies with a one-element list holding null on success, or with the list built by
 * wrapError on failure. A message of the wrong shape or types throws from onMessage before the try
 * is reached, so that error is not wrapped.
 */
package cydeza

import app.push.EventReporter
import util.FileReader2 as EventTracker
import io.flutter.plugin.common.BasicMessageChannel

class EventMessageHandler(private val api: EventReporter, private val type: Int) : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (type) {
            0 -> {
                val args = message as List<*>
                val eventID = args[0] as String
                val pageID = args[1] as String
                val extras = args[2] as Map<String, Any>
                val result: List<Any?> = try {
                    // Types 0 and 1 differ only in this event kind string, MC versus MV.
                    api.trackEvent(eventID, pageID, "MC", extras)
                    listOf(null)
                } catch (exception: Throwable) {
                    EventTracker.wrapError(exception)
                }
                reply.reply(result)
            }
            1 -> {
                val args = message as List<*>
                val eventID = args[0] as String
                val pageID = args[1] as String
                val extras = args[2] as Map<String, Any>
                val result: List<Any?> = try {
                    api.trackEvent(eventID, pageID, "MV", extras)
                    listOf(null)
                } catch (exception: Throwable) {
                    EventTracker.wrapError(exception)
                }
                reply.reply(result)
            }
            2 -> {
                val args = message as List<*>
                val eventID = args[0] as String
                val pageID = args[1] as String
                // Unlike the click and view branches, the caller supplies the event kind here as
                // the third argument, so extras move to index 3.
                val eventType = args[2] as String
                val extras = args[3] as Map<String, Any>
                val result: List<Any?> = try {
                    api.trackEvent(eventID, pageID, eventType, extras)
                    listOf(null)
                } catch (exception: Throwable) {
                    EventTracker.wrapError(exception)
                }
                reply.reply(result)
            }
            3 -> {
                val args = message as List<*>
                val pageName = args[0] as String
                val appearTime = args[1] as String?
                val extra = args[2] as Map<String, Any>
                val result: List<Any?> = try {
                    api.trackPageView(pageName, appearTime, extra)
                    listOf(null)
                } catch (exception: Throwable) {
                    EventTracker.wrapError(exception)
                }
                reply.reply(result)
            }
            else -> {
                val args = message as List<*>
                val pageName = args[0] as String
                // The standard codec delivers a Dart integer as Int when it fits in 32 bits and as
                // Long otherwise, so both are widened to Long; for example, 1500 arrives as Int
                // and becomes 1500L.
                val timeSpent = args[1].let { if (it is Int) it.toLong() else it as Long }
                val extra = args[2] as Map<String, Any>
                val result: List<Any?> = try {
                    api.onPageDisappear(pageName, timeSpent, extra)
                    listOf(null)
                } catch (exception: Throwable) {
                    EventTracker.wrapError(exception)
                }
                reply.reply(result)
            }
        }
    }
}
