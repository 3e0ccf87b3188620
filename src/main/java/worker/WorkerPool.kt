package worker

import sqlite.RunnableHolder

/**
 * A worker thread that runs posted tasks one after another (the sqlite plugin's database worker,
 * TaggedHolder kind 2).
 */
interface WorkerPool {
    fun start()

    fun stopThread()

    fun post(task: RunnableHolder)
}
