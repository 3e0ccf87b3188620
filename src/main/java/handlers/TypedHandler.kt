package handlers

/** A handler registered under its type. */
interface TypedHandler {
    val type: Int
}
