package app.events

/** Sends a named event with its arguments on to the Dart side. */
interface EventEmitter {
    fun emit(method: String, arguments: Any?)
}
