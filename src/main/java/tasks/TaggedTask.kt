package tasks

/** A task with a tag; TaskUtils.postTask runs tasks tagged "log" on its single log thread. */
interface TaggedTask : Runnable {
    val tag: String?
}
