/*
 * Handles a request's outcome in one of two ways, fixed by which constructor built it. The task
 * form holds an MkTask and its shared URL holder. On success it reports the response against the
 * URL as it stands when the response arrives, then finishes the task, and on failure it finishes
 * the task without reporting. The url/bid form only reports successes and ignores failures.
 */
package mk.task

import base.HeapVisitor
import java.io.Serializable
import kotlin.jvm.internal.Ref
import log.LogFactory
import org.json.JSONObject
import stats.StatisticsReporter

class MkTaskCallback : HeapVisitor {

    // 0: check-update callback bound to a task, 1: plain url/bid callback
    private val kind: Int
    private val payload: Any
    private val extra: Serializable

    /**
     * Keeping the ObjectRef rather than its string means onSuccess sees any later change to the
     * URL.
     */
    constructor(task: MkTask, ref: Ref.ObjectRef<String?>, owner: Any) : super(owner) {
        kind = 0
        payload = task
        extra = ref
    }

    /**
     * Stores the URL and bid as given for reporting in onSuccess.
     */
    constructor(owner: Any, url: String, bid: String) : super(owner) {
        kind = 1
        payload = url
        extra = bid
    }

    private fun discard(message: String) {
    }

    public override fun onFailure(message: String) {
        when (kind) {
            1 -> {
                return
            }
            else -> {
                val task = payload as MkTask
                LogFactory.finish(task)
            }
        }
    }

    public override fun onSuccess(json: JSONObject) {
        when (kind) {
            1 -> {
                StatisticsReporter.handleResponse(payload as String, extra as String, json)
            }
            else -> {
                // These casts rely on kind 0 being set only by the task constructor, which stores
                // exactly these types.
                val url = (extra as Ref.ObjectRef<String?>).element
                val task = payload as MkTask
                StatisticsReporter.handleResponse(url, task.getConfig().text, json)
                LogFactory.finish(task)
            }
        }
    }
}
