/*
 * Runs each task in list order through LogFactory.execute. Type 0, type 1 and any other type all
 * take the same call.
 */
package offline.preload.task

import logging.LogFactory
import mk.task.MkTask

fun executeTasks(needExecute: ArrayList<MkTask>) {
    needExecute.forEach { task ->
        when(task.type) {
            0 -> {
                LogFactory.execute(task)
            }
            1 -> {
                LogFactory.execute(task)
            }
            else -> {
                LogFactory.execute(task)
            }
        }
    }
}
