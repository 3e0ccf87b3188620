/*
 * Runs the bean behind each DAG node through a supplied config function, timing each run and
 * keeping the timings between runs. A run goes prepare, then the subclass's schedule(), then
 * finish. prepare builds one NodeInfo per index, seeded with the restored costs. schedule() claims
 * ready nodes through scheduleNode. finish saves the latest cost of every node. NodeInfo flags let
 * each node run once and free its successors when all of them are done.
 */
package info.torvemex.android.appasm.strategy

import android.util.Log
import android.util.SparseArray
import info.torvemex.android.appasm.AppAsm
import info.torvemex.android.appasm.DAG
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractScheduleStrategy<T>(private val configExecutor: (bean: T) -> Unit) {
    private var scheduleStrategyListener: ScheduleStrategyListener<T>? = null
    /**
     * Keyed by DAG index; filled in prepare and read by the subclass through getNodeInfo.
     */
    private val nodeInfoList = SparseArray<NodeInfo>()

    @Throws(IOException::class)
    abstract fun restoreScheduleCosts(): Map<Int, Long>;
    @Throws(IOException::class)
    abstract fun saveScheduleCosts(costs: Map<Int, Long>)
    internal abstract fun schedule()

    private fun finish() {
        try {
            // Nodes that never ran still carry lastScheduleCost, so an unrun node seeded with
            // Long.MAX_VALUE is saved with that value.
            saveScheduleCosts((0 until getNodeInfoSize()).map { i ->
                val info = nodeInfoList.valueAt(i)
                info.idx to info.scheduleCost
            }.toMap())
        } catch (ignore: Exception) {
            Log.e("AppAsm", "save schedule costs failed")
        }
        scheduleStrategyListener?.onFinish()
    }

    private fun <V> SparseArray<V>.getOrPut(i: Int, createValue: () -> V): V {
        return this.get(i) ?: run {
            val newValue = createValue()
            this.put(i, newValue)
            newValue
        }
    }

    private fun prepare(dag: DAG) {
        // A restore failure is logged and every node then falls back to the default cost.
        val scheduleCosts: Map<Int, Long> = try {
            restoreScheduleCosts()
        } catch (e: Exception) {
            Log.e("AppAsm", "restore schedule costs failed")
            emptyMap()
        }

        // nodes without a saved cost start with the highest cost
        dag.loop { i ->
            nodeInfoList.getOrPut(i) { NodeInfo(i, scheduleCosts[i] ?: Long.MAX_VALUE, dag) }
        }
        scheduleStrategyListener?.onPrepare(getNodeInfoSize())
    }

    internal fun getNodeInfo(idx: Int): NodeInfo{
        // Any index not created in prepare fails here, so previous and next need prepare to have
        // finished.
        return nodeInfoList.get(idx)?: throw IllegalStateException("")
    }

    internal fun getNodeInfoSize(): Int{
        return nodeInfoList.size()
    }

    fun schedule(dag: DAG) {
        prepare(dag)
        schedule()
        finish()
    }

    fun scheduleAsync(dag: DAG): Future<*> {
        val asyncExecutor = Executors.newSingleThreadExecutor()

        val future = asyncExecutor.submit {
            try {
                prepare(dag)
                schedule()
                finish()
            } finally {
                // The shutdown is queued as a further task, so it runs after this one ends, even
                // when it throws.
                asyncExecutor.submit { asyncExecutor.shutdown() }
            }
        }

        return future
    }

    internal fun scheduleNode(node: NodeInfo): Boolean {
        // The compare-and-set lets only one caller claim a node, even with several threads; later
        // calls get false.
        if (!node.isRunning.compareAndSet(false, true)) {
            return false
        }

        val bean = node.bean
        if (bean != null) {
            scheduleStrategyListener?.onNodeStart(bean)
            val start = System.nanoTime()
            var err: Exception? = null;
            try {
                configExecutor(bean)
            } catch (e: Exception) {
                // The error is passed to onNodeEnd instead of being rethrown, so the node still
                // counts as finished.
                err = e
            }
            val delta = System.nanoTime() - start
            node.scheduleCost = delta
            scheduleStrategyListener?.onNodeEnd(
                bean,
                delta,
                err
            )
        } else {
            // A node without a bean costs 0 and triggers no listener calls.
            node.scheduleCost = 0
        }

        // Set last, so a successor that sees this flag also finds the new cost in place.
        node.isFinished.set(true)

        return true
    }

    fun setScheduleStrategyListener(listener: ScheduleStrategyListener<T>?) {
        this.scheduleStrategyListener = listener
    }

    inner class NodeInfo(val idx: Int, val lastScheduleCost: Long, val dag: DAG) {
        val bean: T? by lazy { AppAsm.getBean(idx) }
        /**
         * Predecessor and successor indices from the DAG are mapped to their NodeInfo entries on
         * first access.
         */
        val previous by lazy { dag.get(idx)!!.previous.map { getNodeInfo(it.toInt()) } }
        val next by lazy { dag.get(idx)!!.next.map { getNodeInfo(it.toInt()) } }

        /**
         * Starts at the restored value; after a run it is overwritten with the nanoseconds
         * measured, e.g. 1500000 becomes 2000000.
         */
        var scheduleCost = lastScheduleCost
        var isRunning = AtomicBoolean(false)
        var isFinished = AtomicBoolean(false)

        fun isReady(): Boolean {
            // A node with no predecessors is ready at once, because all() on an empty list is
            // true.
            return previous.all { it.isFinished.get() }
                    && !isRunning.get()
                    && !isFinished.get()
        }
    }
}
