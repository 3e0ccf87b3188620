package app.stats

/** A thread made with its name and the kind of the factory that made it (IsolatedThreadFactory: 2). */
class NamedThread(runnable: Runnable?, name: String, val kind: Int) : Thread(runnable, name)
