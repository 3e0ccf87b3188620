/*
 * Callbacks before a run, at each node's start and end, and when it finishes.
 */
package info.torvemex.android.appasm.strategy

interface ScheduleStrategyListener<T> {
    /* pre-schedule */
    fun onPrepare(nodeCount: Int)

    /* on schedule */
    fun onNodeStart(node: T)

    fun onNodeEnd(node: T, cost: Long, ex: Exception?)

    fun onFinish()
}
