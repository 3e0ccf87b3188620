package info.torvemex.android.appasm.strategy

/**
 * marks beans which must run on main thread.
 */
interface RunOnMainThread
