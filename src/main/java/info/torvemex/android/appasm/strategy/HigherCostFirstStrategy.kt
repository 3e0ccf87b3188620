/*
 * Runs a node graph on workerNumber worker threads plus the calling thread, always taking the
 * queued node with the highest lastScheduleCost first. After a node is scheduled, its next nodes
 * go either to the origin queue, which only the calling thread drains, or to the shared worker
 * queue. All loops share one isFinished flag, which is set once node idx 1 is finished.
 */
package info.torvemex.android.appasm.strategy

import unnamed.StringUtils
import app.util2.TaskUtils
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * weight higher, prior be scheduled.
 */
abstract class HigherCostFirstStrategy<T>(private val workerNumber: Int, configExecutor: (T) -> Unit)
    : AbstractScheduleStrategy<T>(configExecutor) {

    private fun loop(originQueue: PriorityBlockingQueue<NodeInfo>,
                     workerQueue: PriorityBlockingQueue<NodeInfo>,
                     isFinished: AtomicBoolean,
                     nonBlocking: Boolean = false) {
        while (!isFinished.get()) {
            // The calling thread polls its queue and spins when it is empty, while worker threads
            // block on take.
            val node = if (nonBlocking) originQueue.poll() else workerQueue.take()
            node ?: continue

            if (node.isReady() && scheduleNode(node)) {
                node.next.forEach {
                    if (mustRunOnOriginThread(it)) {
                        originQueue.add(it)
                    } else {
                        workerQueue.add(it)
                    }
                }
            }
            if (node.idx == 1 && node.isFinished.get()) {
                isFinished.set(true)
                // Re-adding the finished node wakes one blocked worker, which repeats this step,
                // so each waiting worker exits in turn.
                workerQueue.add(node)
            }
        }
    }

    override fun schedule() {
        // The negated compare puts higher costs first: for costs 9 and 5, -compare(9,5) = -1, so 9
        // is taken before 5.
        val originQueue = PriorityBlockingQueue<NodeInfo>(getNodeInfoSize() * 2, Comparator { q1, q2 ->
            -java.lang.Long.compare(q1.lastScheduleCost, q2.lastScheduleCost)
        })
        val workerQueue = PriorityBlockingQueue<NodeInfo>(getNodeInfoSize() * 2, Comparator { q1, q2 ->
            -java.lang.Long.compare(q1.lastScheduleCost, q2.lastScheduleCost)
        })
        workerQueue.add(getNodeInfo(0))

        val isFinished = AtomicBoolean(false)
        val threads = (0 until workerNumber).map {
            TaskUtils.startThread(StringUtils.concat(it, "HCF"), { loop(originQueue, workerQueue, isFinished) },
                    7)
        }

        loop(originQueue, workerQueue, isFinished, true)
    }

    open fun mustRunOnOriginThread(next: NodeInfo): Boolean {
        return false
    }
}
